/*
 * Wraps an already inflated view as a ViewBinding; bind is the only way to build one, since the
 * constructor is private.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view under included_layout in form_screen and search_screen. It looks up no
 * children, so its only view is the root it is given.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        // No views are looked up, so bind cannot fail on a missing child.
        return new IncludedLayoutBinding(rootView);
    }
}
