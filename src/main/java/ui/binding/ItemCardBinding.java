/*
 * Binds the item_card layout. inflate builds the tree from R.layout.item_card, and bind collects
 * its two image views and two text views by id. The result is a binding whose root is the
 * LinearLayout it was given.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsazo.zyon.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private ItemCardBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up left_icon, right_icon, card_title and card_subtitle in that order and stops at the
     * first null. For example, if card_title is absent, id is left at R.id.card_title and
     * card_subtitle is never searched.
     */
    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the throw below names the first id whose result
        // was null.
        int id = R.id.left_icon;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon != null) {
            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(view, id);
            if (rightIcon != null) {
                // The titleText and subtitleText fields are filled from the ids card_title and
                // card_subtitle. Renaming either id in the layout means changing this lookup, not
                // the field.
                id = R.id.card_title;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.card_subtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // The root is cast rather than looked up. A view that is not a
                        // LinearLayout therefore fails with ClassCastException here, and only
                        // after all four lookups have passed.
                        return new ItemCardBinding((LinearLayout) view, leftIcon, rightIcon, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemCardBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the card root rather than parent.
        // Attaching then happens through addView when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemCardBinding.bind(root);
    }
}
