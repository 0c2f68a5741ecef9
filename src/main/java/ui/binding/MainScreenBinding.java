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

/**
 * Holds the twelve child views of main_screen plus the root. Once bind returns, every field is
 * non-null.
 */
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

    @NonNull
    private final ConstraintLayout rootView;

    private MainScreenBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull EditText editText, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
            @NonNull RecyclerView recyclerView3, @NonNull ImageView imageView,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ScrollView scrollView,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = constraintLayout;
        this.inputText = editText;
        this.progressBar = progressBar;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
        this.thirdList = recyclerView3;
        this.imageView = imageView;
        this.contentLayout = constraintLayout2;
        this.scrollView = scrollView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.statusText = textView3;
        this.bodyText = textView4;
        this.footerText = textView5;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View view) {
        EditText editText;
        // These start as null so the exception can read them even when they were never looked up.
        ProgressBar progressBar = null;
        RecyclerView recyclerView = null;
        RecyclerView recyclerView2 = null;
        RecyclerView recyclerView3 = null;
        ImageView imageView = null;
        ScrollView scrollView = null;
        TextView textView = null;
        TextView textView2 = null;
        TextView textView3 = null;
        TextView textView4 = null;
        TextView textView5;
        editText = (EditText) ViewBindings.findChildViewById(view, R.id.main_input);
        if (editText != null) {
            progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.main_progress);
            if (progressBar != null) {
                recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.main_list_first);
                if (recyclerView != null) {
                    recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.main_list_second);
                    if (recyclerView2 != null) {
                        recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.main_list_third);
                        if (recyclerView3 != null) {
                            imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.main_image);
                            if (imageView != null) {
                                // contentLayout is the root view itself, not a child, so
                                // contentLayout and getRoot() return the same object.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.main_scroll);
                                if (scrollView != null) {
                                    textView = (TextView) ViewBindings.findChildViewById(view, R.id.main_title);
                                    if (textView != null) {
                                        textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.main_subtitle);
                                        if (textView2 != null) {
                                            textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.main_status);
                                            if (textView3 != null) {
                                                textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.main_body);
                                                if (textView4 != null) {
                                                    textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.main_footer);
                                                    if (textView5 != null) {
                                                        // If the layout root is not a ConstraintLayout, this
                                                        // cast and the one for contentLayout throw
                                                        // ClassCastException.
                                                        return new MainScreenBinding(
                                                                (ConstraintLayout) view, editText,
                                                                progressBar, recyclerView,
                                                                recyclerView2, recyclerView3,
                                                                imageView, constraintLayout,
                                                                scrollView, textView, textView2,
                                                                textView3, textView4, textView5);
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
        // The nested checks follow the lookup order. If main_input through main_image are found
        // but main_scroll is not, main_scroll is named.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(
                        editText != null ? (progressBar != null ? (recyclerView != null ?
                                (recyclerView2 != null ?
                                        (recyclerView3 != null ? (imageView != null ?
                                                (scrollView != null ?
                                                        (textView != null ?
                                                                (textView2 != null ?
                                                                        (textView3 != null ?
                                                                                (textView4 != null ?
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

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout parameters from the XML root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root. When attachToParent
        // is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.main_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
