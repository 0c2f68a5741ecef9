/*
 * Wraps an inflated LinearLayout and its three required TextView children in final fields, so
 * callers skip repeated id lookups. Both inflate overloads pass the inflated root to bind. Bind
 * looks up each child in a fixed order and either builds the instance or throws.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;

public final class LinearTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private LinearTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent and false are passed, so the returned root is detached and the caller must
     * place getRoot into a hierarchy.
     */
    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, the returned View is the layout root itself, which is
        // what bind expects; a non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.linear_text, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        int viewId = R.id.first_text;
        // Every child is required; the first missing one is reported by its resource name.
        missingId: {
            TextView firstText = ViewBindings.findChildViewById(rootView, viewId);
            if (firstText == null) {
                break missingId;
            }
            viewId = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, viewId);
            if (secondText == null) {
                break missingId;
            }
            viewId = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdText == null) {
                break missingId;
            }

            return new LinearTextBinding((LinearLayout) rootView, firstText, secondText, thirdText);
        }
        // viewId still holds the id of the lookup that failed. If first and second text are found
        // but third is not, the message ends in id/third_text.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
