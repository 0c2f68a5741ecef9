/*
 * Binds the detailRow layout, a LinearLayout root holding two ImageView and three TextView
 * children, and exposes each child as a final field so callers skip repeated lookups. Both inflate
 * overloads inflate the layout and hand the root to bind, which also accepts views inflated
 * elsewhere. bind either builds the holder or throws, naming the first missing child. The
 * constructor is private, so bind is the only path to an instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;

public final class DetailRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconPrimary;

    @NonNull
    public final ImageView iconSecondary;

    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    private DetailRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconPrimary,
            @NonNull ImageView iconSecondary, @NonNull TextView labelFirst,
            @NonNull TextView labelSecond, @NonNull TextView labelThird) {
        this.rootView = rootView;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching waits for the next line because inflate with attach set returns the parent,
        // and bind must receive the row's own root.
        View root = inflater.inflate(R.layout.detailRow, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iconPrimary;
            ImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
            if (iconPrimary == null) {
                break missingId;
            }

            id = R.id.iconSecondary;
            ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
            if (iconSecondary == null) {
                break missingId;
            }

            id = R.id.labelFirst;
            TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = R.id.labelSecond;
            TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = R.id.labelThird;
            TextView labelThird = ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. Any other root type throws ClassCastException
            // here, after all five children were found.
            return new DetailRowBinding((LinearLayout) rootView, iconPrimary, iconSecondary,
                    labelFirst, labelSecond, labelThird);
        }
        // Example: if labelFirst and labelThird are both absent, the block is left while id is
        // R.id.labelFirst. Only labelFirst is named, in the package:type/entry form that
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
