/*
 * Builds a typed handle onto the web_view_panel layout: the ConstraintLayout root, which also
 * serves as contentLayout, and one required WebView child. bind checks that child and throws if it
 * is absent. The inflate methods inflate the layout and delegate to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsazo.zyon.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final WebView webView;

    private WebViewBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ConstraintLayout contentLayoutView,
                           @NonNull WebView webViewView) {
        root = rootView;
        contentLayout = contentLayoutView;
        webView = webViewView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when web_view exists.
        ConstraintLayout contentLayoutView = (ConstraintLayout) rootView;
        int id = R.id.web_view;
        WebView webViewView = ViewBindings.findChildViewById(rootView, id);
        if (webViewView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is passed for both root and contentLayout, so the two fields refer to one view.
        return new WebViewBinding(contentLayoutView, contentLayoutView, webViewView);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root. Attaching happens separately and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.web_view_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
