package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsazo.zyon.R;

import j.r0_2;

/**
 * Holds two icons and two text views of R.layout.item_card. The layout root must be a
 * LinearLayout.
 */
public final class ItemCardBinding implements zc.b_2 {

    @j.p0_2
    private final LinearLayout rootView;
    @j.p0_2
    public final ImageView leftIcon;
    @j.p0_2
    public final ImageView rightIcon;
    @j.p0_2
    public final TextView titleText;
    @j.p0_2
    public final TextView subtitleText;

    private ItemCardBinding(
            @j.p0_2 LinearLayout rootView,
            @j.p0_2 ImageView leftIcon,
            @j.p0_2 ImageView rightIcon,
            @j.p0_2 TextView titleText,
            @j.p0_2 TextView subtitleText
    ) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @j.p0_2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @j.p0_2
    public static ItemCardBinding bind(@j.p0_2 View view) {
        // i is reassigned before each lookup, so the throw below names the first id whose result
        // was null.
        int i = R.id.left_icon;
        ImageView leftIcon = (ImageView) zc.c_2.a(view, i);
        if (leftIcon != null) {
            i = R.id.right_icon;
            ImageView rightIcon = (ImageView) zc.c_2.a(view, i);
            if (rightIcon != null) {
                // titleText and subtitleText come from the ids card_title and card_subtitle.
                // Renaming a field leaves these lookups unchanged.
                i = R.id.card_title;
                TextView titleText = (TextView) zc.c_2.a(view, i);
                if (titleText != null) {
                    i = R.id.card_subtitle;
                    TextView subtitleText = (TextView) zc.c_2.a(view, i);
                    if (subtitleText != null) {
                        // The root cast runs only after all four lookups succeed. A root of
                        // another type throws ClassCastException here.
                        return new ItemCardBinding((LinearLayout) view, leftIcon, rightIcon, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @j.p0_2
    public static ItemCardBinding inflate(@j.p0_2 LayoutInflater inflater) {
        return ItemCardBinding.inflate(inflater, null, false);
    }

    @j.p0_2
    public static ItemCardBinding inflate(@j.p0_2 LayoutInflater inflater, @r0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the card itself. parent only supplies layout
        // params.
        View v = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return ItemCardBinding.bind(v);
    }
}
