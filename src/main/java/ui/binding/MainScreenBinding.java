/*
 * Gives typed access to the main_screen layout's views and fails as soon as one is missing. bind
 * looks up twelve children by ID in a fixed order and stops at the first absent one. The closing
 * throw then works out which ID to name from which locals are still null. The root view itself,
 * cast to ConstraintLayout, is stored both as contentLayout and as the root. inflate builds the
 * layout, optionally adds it to a parent, then binds the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsazo.zyon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final EditText inputText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final RecyclerView thirdList;

    @NonNull
    public final ImageView imageView;

    /**
     * Not found by ID. bind fills it with the root view, so it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    /**
     * The view bind received. A root that is not a ConstraintLayout makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which passes it no null view.
     */
    private MainScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText inputText, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
            @NonNull RecyclerView thirdList, @NonNull ImageView imageView,
            @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText,
            @NonNull TextView bodyText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.inputText = inputText;
        this.progressBar = progressBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    /**
     * Each lookup runs only when all earlier ones succeeded, so after a failure every later local
     * stays null. The throw relies on that to name the first missing ID.
     */
    @NonNull
    public static MainScreenBinding bind(@NonNull View view) {
        EditText inputText;
        // Set to null because the throw reads them even when their lookup never ran. inputText is
        // assigned before any read, and footerText is only read inside its own check.
        ProgressBar progressBar = null;
        RecyclerView firstList = null;
        RecyclerView secondList = null;
        RecyclerView thirdList = null;
        ImageView imageView = null;
        ScrollView scrollView = null;
        TextView titleText = null;
        TextView subtitleText = null;
        TextView statusText = null;
        TextView bodyText = null;
        TextView footerText;
        // ViewBindings.findChildViewById returns null when no child has the ID, and that null is
        // what each nested check tests.
        inputText = ViewBindings.findChildViewById(view, R.id.main_input);
        if (inputText != null) {
            progressBar = ViewBindings.findChildViewById(view, R.id.main_progress);
            if (progressBar != null) {
                firstList = ViewBindings.findChildViewById(view, R.id.main_list_first);
                if (firstList != null) {
                    secondList = ViewBindings.findChildViewById(view, R.id.main_list_second);
                    if (secondList != null) {
                        thirdList = ViewBindings.findChildViewById(view, R.id.main_list_third);
                        if (thirdList != null) {
                            imageView = ViewBindings.findChildViewById(view, R.id.main_image);
                            if (imageView != null) {
                                // Cast after six lookups succeed. A root of another type throws
                                // ClassCastException here, before the rest are looked up.
                                ConstraintLayout contentLayout = (ConstraintLayout) view;
                                scrollView = ViewBindings.findChildViewById(view, R.id.main_scroll);
                                if (scrollView != null) {
                                    titleText = ViewBindings.findChildViewById(view, R.id.main_title);
                                    if (titleText != null) {
                                        subtitleText = ViewBindings.findChildViewById(view, R.id.main_subtitle);
                                        if (subtitleText != null) {
                                            statusText = ViewBindings.findChildViewById(view, R.id.main_status);
                                            if (statusText != null) {
                                                bodyText = ViewBindings.findChildViewById(view, R.id.main_body);
                                                if (bodyText != null) {
                                                    footerText = ViewBindings.findChildViewById(view, R.id.main_footer);
                                                    if (footerText != null) {
                                                        // All twelve lookups succeeded. The root is passed
                                                        // twice, as the root view and as contentLayout.
                                                        return new MainScreenBinding(
                                                                (ConstraintLayout) view, inputText,
                                                                progressBar, firstList,
                                                                secondList, thirdList,
                                                                imageView, contentLayout,
                                                                scrollView, titleText, subtitleText,
                                                                statusText, bodyText, footerText);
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
        // The nested checks follow the lookup order, so the first null local picks the ID.
        // Example: title found but subtitle missing leaves inputText through titleText non-null
        // and subtitleText null, so main_subtitle is named. getResourceName turns the ID into its
        // full resource name.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(
                        inputText != null ? (progressBar != null ? (firstList != null ?
                                (secondList != null ?
                                        (thirdList != null ? (imageView != null ?
                                                (scrollView != null ?
                                                        (titleText != null ?
                                                                (subtitleText != null ?
                                                                        (statusText != null ?
                                                                                (bodyText != null ?
                                                                                        R.id.main_footer :
                                                                                        R.id.main_body) :
                                                                                R.id.main_status) :
                                                                        R.id.main_subtitle) :
                                                                R.id.main_title) :
                                                        R.id.main_scroll) :
                                                R.id.main_image) :
                                        R.id.main_list_third) : R.id.main_list_second) : R.id.main_list_first) : R.id.main_progress) :
                                R.id.main_input));
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is still handed to inflate so the root's layout parameters are built for it, even
     * when it is not attached.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.main_screen, parent, false);
        // parent is dereferenced only here, so a null parent works when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a child is missing, bind throws after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Same object as contentLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
