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
 * Holds the icon and label of R.layout.item_row. The layout root must be a LinearLayout.
 */
public final class ItemRowBinding implements zc.b_2 {

    @j.p0_2
    private final LinearLayout rootView;
    @j.p0_2
    public final ImageView icon;
    @j.p0_2
    public final TextView label;

    private ItemRowBinding(
            @j.p0_2 LinearLayout rootView,
            @j.p0_2 ImageView icon,
            @j.p0_2 TextView label
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @j.p0_2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @j.p0_2
    public static ItemRowBinding bind(@j.p0_2 View view) {
        // i is reassigned before each lookup, so the throw below names whichever of icon or label
        // came back null first.
        int i = R.id.icon;
        ImageView icon = (ImageView) zc.c_2.a(view, i);
        if (icon != null) {
            i = R.id.label;
            TextView label = (TextView) zc.c_2.a(view, i);
            if (label != null) {
                // The root cast runs only after both lookups succeed. A non-LinearLayout root
                // throws ClassCastException here.
                return new ItemRowBinding((LinearLayout) view, icon, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @j.p0_2
    public static ItemRowBinding inflate(@j.p0_2 LayoutInflater inflater) {
        return ItemRowBinding.inflate(inflater, null, false);
    }

    @j.p0_2
    public static ItemRowBinding inflate(@j.p0_2 LayoutInflater inflater, @r0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row itself. Attaching, if asked, is done
        // by addView below.
        View v = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return ItemRowBinding.bind(v);
    }
}
