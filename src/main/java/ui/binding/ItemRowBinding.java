/*
 * Gives typed access to the icon and label inside the item_row layout. inflate builds the tree
 * from R.layout.item_row, and bind checks both ids before wrapping them around the LinearLayout
 * root.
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

public final class ItemRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    private ItemRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * If both children are absent, only icon appears in the message, because label is never
     * searched once icon comes back null.
     */
    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the throw below names whichever of icon or label
        // came back null first.
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label != null) {
                // The cast to LinearLayout runs only once both children are found, so a root of
                // another class throws ClassCastException rather than the missing-id exception.
                return new ItemRowBinding((LinearLayout) view, icon, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemRowBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters for the root and does not receive it.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemRowBinding.bind(root);
    }
}
