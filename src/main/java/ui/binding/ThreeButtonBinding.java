/*
 * Gives typed access to the three_button layout's three buttons, image and two texts under a
 * LinearLayout root. bind looks up the six children in a fixed order and stops at the first absent
 * one. The throw names that ID by checking which locals are still null. inflate builds the layout,
 * optionally attaches it, and binds its root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsazo.zyon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeButtonBinding implements ViewBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The view bind received, cast to LinearLayout only after all six lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind with every view found.
     */
    private ThreeButtonBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull ImageView imageView,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ThreeButtonBinding bind(@NonNull View view) {
        Button firstButton;
        // Start as null because the throw reads them even when an earlier lookup failed and theirs
        // never ran.
        Button secondButton = null;
        Button thirdButton = null;
        ImageView imageView = null;
        TextView titleText = null;
        TextView subtitleText;
        firstButton = ViewBindings.findChildViewById(view, R.id.three_button_first);
        if (firstButton != null) {
            secondButton = ViewBindings.findChildViewById(view, R.id.three_button_second);
            if (secondButton != null) {
                thirdButton = ViewBindings.findChildViewById(view, R.id.three_button_third);
                if (thirdButton != null) {
                    imageView = ViewBindings.findChildViewById(view, R.id.three_button_image);
                    if (imageView != null) {
                        titleText = ViewBindings.findChildViewById(view, R.id.three_button_title);
                        if (titleText != null) {
                            subtitleText = ViewBindings.findChildViewById(view, R.id.three_button_subtitle);
                            if (subtitleText != null) {
                                // A root that is not a LinearLayout throws ClassCastException here
                                // rather than the missing-view error.
                                return new ThreeButtonBinding((LinearLayout) view, firstButton, secondButton,
                                        thirdButton, imageView, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // Example: first and second buttons found but not the third leaves thirdButton null, so
        // three_button_third is named and later locals are not consulted.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(
                        firstButton != null
                                ? (secondButton != null ? (thirdButton != null ? (imageView != null ?
                                (titleText != null ? R.id.three_button_subtitle : R.id.three_button_title)
                                : R.id.three_button_image) : R.id.three_button_third) :
                                R.id.three_button_second) : R.id.three_button_first));
    }

    @NonNull
    public static ThreeButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * The parent still goes to inflate so the root's layout parameters suit it. parent is
     * dereferenced only when attachToParent is true.
     */
    @NonNull
    public static ThreeButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.three_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a child is missing, bind throws after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

}
