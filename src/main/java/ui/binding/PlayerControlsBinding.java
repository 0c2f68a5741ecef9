/*
 * Builds a typed handle onto the views of the player_controls layout. The inflate methods inflate
 * that layout and pass the root to bind. bind checks seventeen ids one after another and either
 * throws on the first missing one or fills the private constructor. Compared with the mini player
 * binding in this package, it also requires lock_button and cast_button, and it reads the duration
 * label from duration_text rather than mini_duration_text. Because the fields are final and
 * public, callers read views directly, and each binding covers exactly one inflated tree.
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
 * A ViewBinding whose root is the FrameLayout given to bind. Every other view is a required
 * descendant found by id.
 */
public final class PlayerControlsBinding implements ViewBinding {
    /**
     * Reached from outside only through getRoot, so the root cannot be swapped once bound.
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

    /**
     * Required like every other button. A layout variant without lock_button or cast_button makes
     * bind throw instead of leaving these fields null.
     */
    @NonNull
    public final ImageButton lockButton;

    @NonNull
    public final ImageButton castButton;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final ConstraintLayout controlsRoot;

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
     * Only bind calls this, after proving each argument non-null. The argument order must match
     * the call in bind exactly, because several parameters share the ImageButton type and a swap
     * would still compile.
     */
    private PlayerControlsBinding(@NonNull FrameLayout rootView,
                                  @NonNull LinearLayout bottomBarView,
                                  @NonNull ImageButton playButtonView,
                                  @NonNull ImageButton skipButtonView,
                                  @NonNull ImageButton skipBackButtonView,
                                  @NonNull ImageButton speedButtonView,
                                  @NonNull ImageButton captionsButtonView,
                                  @NonNull ImageButton settingsButtonView,
                                  @NonNull ImageButton fullscreenButtonView,
                                  @NonNull ImageButton lockButtonView,
                                  @NonNull ImageButton castButtonView,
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
        lockButton = lockButtonView;
        castButton = castButtonView;
        topBar = topBarView;
        controlsRoot = controlsRootView;
        playerView = playerViewView;
        progressBar = progressBarView;
        positionText = positionTextView;
        durationText = durationTextView;
        titleText = titleTextView;
    }

    /**
     * Returns the view originally passed to bind, typed as FrameLayout so callers need no cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failed lookup it still holds the id
        // that was missing. For example, if all views through fullscreen_button are found but
        // lock_button is absent, the message names lock_button and cast_button is never searched.
        int id = R.id.bottom_bar;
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
                                        // These two lookups sit between fullscreen_button and
                                        // top_bar, so a missing top_bar is reported only when both
                                        // of these are present.
                                        id = R.id.lock_button;
                                        ImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
                                        if (lockButton != null) {
                                            id = R.id.cast_button;
                                            ImageButton castButton = ViewBindings.findChildViewById(rootView, id);
                                            if (castButton != null) {
                                                id = R.id.top_bar;
                                                LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
                                                if (topBar != null) {
                                                    id = R.id.controls_root;
                                                    ConstraintLayout controlsRoot = ViewBindings.findChildViewById(rootView, id);
                                                    if (controlsRoot != null) {
                                                        id = R.id.player_view;
                                                        // The generic return of findChildViewById is cast to
                                                        // PlayerView on assignment, so a different view
                                                        // class under player_view throws ClassCastException
                                                        // here.
                                                        androidx.media3.ui.PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                        if (playerView != null) {
                                                            id = R.id.progress_bar;
                                                            SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (progressBar != null) {
                                                                id = R.id.position_text;
                                                                TextView positionText = ViewBindings.findChildViewById(rootView, id);
                                                                if (positionText != null) {
                                                                    // This binding reads duration_text. A layout that
                                                                    // only defines mini_duration_text fails at this
                                                                    // step.
                                                                    id = R.id.duration_text;
                                                                    TextView durationText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (durationText != null) {
                                                                        id = R.id.title_text;
                                                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (titleText != null) {
                                                                            // The root is cast only after all seventeen lookups
                                                                            // succeed. A root that is not a FrameLayout
                                                                            // therefore throws ClassCastException, but only when
                                                                            // every child was found.
                                                                            return new PlayerControlsBinding((FrameLayout) rootView, bottomBar, playButton, skipButton, skipBackButton, speedButton, captionsButton, settingsButton, fullscreenButton, lockButton, castButton, topBar, controlsRoot, playerView, progressBar, positionText, durationText, titleText);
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
            }
        }
        // Runs only after a null lookup and converts the leftover int id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here guarantees a returned binding never holds a null view, which is what the
        // @NonNull field annotations promise.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no container layout params and is not attached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PlayerControlsBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root that bind expects, not
        // the parent. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.player_controls, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // throws NullPointerException.
            parent.addView(root);
        }
        // Binding after attaching means a missing id throws with the root already inside parent.
        return bind(root);
    }
}
