/*
 * Builds a typed handle onto the views of the mini_player layout so callers use fields instead of
 * id lookups. inflate and inflateWithParent inflate that layout and pass its root to bind. bind
 * looks up fifteen required children in a fixed order, stops at the first one it cannot find, and
 * otherwise hands them all to the private constructor. Every field is final and set once, so an
 * instance stays tied to the one view tree it was bound to, and a fresh tree needs a fresh bind
 * call.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsazo.zyon.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The root is the view
 * passed to bind itself, not a child found by id.
 */
public final class MiniPlayerBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which narrows the declared ViewBinding return type
     * to FrameLayout.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton skipButton;

    @NonNull
    public final ImageButton skipBackButton;

    @NonNull
    public final ImageButton speedButton;

    @NonNull
    public final ImageButton captionsButton;

    @NonNull
    public final ImageButton settingsButton;

    @NonNull
    public final ImageButton fullscreenButton;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final ConstraintLayout controlsRoot;

    /**
     * The one field typed as a Media3 class. It is written fully qualified because the file
     * imports no PlayerView name.
     */
    @NonNull
    public final androidx.media3.ui.PlayerView playerView;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so the only way to get an instance is through bind, which has already null-checked
     * every view. The constructor does no checks of its own and only stores the references.
     */
    private MiniPlayerBinding(@NonNull FrameLayout rootView,
                              @NonNull LinearLayout bottomBarView,
                              @NonNull ImageButton playButtonView,
                              @NonNull ImageButton skipButtonView,
                              @NonNull ImageButton skipBackButtonView,
                              @NonNull ImageButton speedButtonView,
                              @NonNull ImageButton captionsButtonView,
                              @NonNull ImageButton settingsButtonView,
                              @NonNull ImageButton fullscreenButtonView,
                              @NonNull LinearLayout topBarView,
                              @NonNull ConstraintLayout controlsRootView,
                              @NonNull androidx.media3.ui.PlayerView playerViewView,
                              @NonNull SeekBar progressBarView,
                              @NonNull TextView positionTextView,
                              @NonNull TextView durationTextView,
                              @NonNull TextView titleTextView) {
        root = rootView;
        bottomBar = bottomBarView;
        playButton = playButtonView;
        skipButton = skipButtonView;
        skipBackButton = skipBackButtonView;
        speedButton = speedButtonView;
        captionsButton = captionsButtonView;
        settingsButton = settingsButtonView;
        fullscreenButton = fullscreenButtonView;
        topBar = topBarView;
        controlsRoot = controlsRootView;
        playerView = playerViewView;
        progressBar = progressBarView;
        positionText = positionTextView;
        durationText = durationTextView;
        titleText = titleTextView;
    }

    /**
     * Returns the exact view given to bind. The covariant FrameLayout return type lets callers use
     * FrameLayout members without a cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Each field is filled from the snake_case form of its name (bottomBar from bottom_bar), except
     * durationText, which comes from mini_duration_text.
     */
    @NonNull
    public static MiniPlayerBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so when a lookup returns null and control falls out
        // of the nested ifs, id names the first missing view. For example, if bottom_bar is found
        // but play_button is not, the error names play_button and skip_button onward are never
        // searched.
        int id = R.id.bottom_bar;
        // findChildViewById signals "not found" by returning null rather than by throwing, and
        // each nested if depends on that.
        LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar != null) {
            id = R.id.play_button;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton != null) {
                id = R.id.skip_button;
                ImageButton skipButton = ViewBindings.findChildViewById(rootView, id);
                if (skipButton != null) {
                    id = R.id.skip_back_button;
                    ImageButton skipBackButton = ViewBindings.findChildViewById(rootView, id);
                    if (skipBackButton != null) {
                        id = R.id.speed_button;
                        ImageButton speedButton = ViewBindings.findChildViewById(rootView, id);
                        if (speedButton != null) {
                            id = R.id.captions_button;
                            ImageButton captionsButton = ViewBindings.findChildViewById(rootView, id);
                            if (captionsButton != null) {
                                id = R.id.settings_button;
                                ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
                                if (settingsButton != null) {
                                    id = R.id.fullscreen_button;
                                    ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
                                    if (fullscreenButton != null) {
                                        id = R.id.top_bar;
                                        LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
                                        if (topBar != null) {
                                            id = R.id.controls_root;
                                            ConstraintLayout controlsRoot = ViewBindings.findChildViewById(rootView, id);
                                            if (controlsRoot != null) {
                                                id = R.id.player_view;
                                                // The result is assigned through a generic return
                                                // type, so a view of some other class under
                                                // player_view fails here with ClassCastException
                                                // instead of reaching the null check.
                                                androidx.media3.ui.PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                if (playerView != null) {
                                                    id = R.id.progress_bar;
                                                    SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressBar != null) {
                                                        id = R.id.position_text;
                                                        TextView positionText = ViewBindings.findChildViewById(rootView, id);
                                                        if (positionText != null) {
                                                            id = R.id.mini_duration_text;
                                                            TextView durationText = ViewBindings.findChildViewById(rootView, id);
                                                            if (durationText != null) {
                                                                id = R.id.title_text;
                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                if (titleText != null) {
                                                                    // The cast happens only after all lookups, so a root
                                                                    // that is not a FrameLayout throws
                                                                    // ClassCastException.
                                                                    return new MiniPlayerBinding((FrameLayout) rootView, bottomBar, playButton, skipButton, skipBackButton, speedButton, captionsButton, settingsButton, fullscreenButton, topBar, controlsRoot, playerView, progressBar, positionText, durationText, titleText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // full resource name, so the message shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked exception means callers need no try block. Since bind either throws here
        // or returns fully populated, no field of a returned binding is ever null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static MiniPlayerBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true. That way inflate
        // returns the layout's own root, which bind needs, rather than the parent, while parent
        // still supplies layout params when non-null.
        View root = inflater.inflate(R.layout.mini_player, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws NullPointerException.
            parent.addView(root);
        }
        // Binding happens after attaching, so if a required view is missing the exception is
        // thrown with the root already added to parent.
        return bind(root);
    }
}
