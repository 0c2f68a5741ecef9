/*
 * Exposes the views of an inflated ConstraintLayout through typed final fields: a WebView, a
 * progress bar, and groups of image, layout and text children. Both inflate overloads pass the
 * inflated root to bind. Bind looks up all forty-nine children in one fixed order and either
 * constructs the binding or throws, naming the first absent id. The instance keeps only references
 * into that view tree, so its fields stay valid as long as the tree does and nothing is queried
 * again after construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;

public final class WebLayoutBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; it is private and reached only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Found by R.id.web_view as the first lookup in bind, so an absent WebView is reported before
     * any other missing child.
     */
    @NonNull
    public final WebView webView;

    /**
     * contentLayout and footerLayout are the second and third lookups; like every public field
     * here they are final, non-null and set once in the constructor.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * The thirteen icon fields map one to one onto R.id.icon1 through R.id.icon13 and are looked
     * up in ascending order after the two layouts.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageView icon5;

    @NonNull
    public final ImageView icon6;

    @NonNull
    public final ImageView icon7;

    @NonNull
    public final ImageView icon8;

    @NonNull
    public final ImageView icon9;

    @NonNull
    public final ImageView icon10;

    @NonNull
    public final ImageView icon11;

    @NonNull
    public final ImageView icon12;

    @NonNull
    public final ImageView icon13;

    /**
     * cell1 to cell11 are looked up after all icons; if an inflated view does not match the
     * declared type, the failure occurs at the assignment in bind, not here.
     */
    @NonNull
    public final ConstraintLayout cell1;

    @NonNull
    public final ConstraintLayout cell2;

    @NonNull
    public final ConstraintLayout cell3;

    @NonNull
    public final ConstraintLayout cell4;

    @NonNull
    public final ConstraintLayout cell5;

    @NonNull
    public final ConstraintLayout cell6;

    @NonNull
    public final ConstraintLayout cell7;

    @NonNull
    public final ConstraintLayout cell8;

    @NonNull
    public final ConstraintLayout cell9;

    @NonNull
    public final ConstraintLayout cell10;

    @NonNull
    public final ConstraintLayout cell11;

    /**
     * panelA and panelB map to R.id.panel_a and R.id.panel_b, so the field names differ from the
     * snake_case ids used in the layout.
     */
    @NonNull
    public final ConstraintLayout panelA;

    @NonNull
    public final ConstraintLayout panelB;

    /**
     * caption1 and caption2 are the TextView lookups that directly follow the two panels.
     */
    @NonNull
    public final TextView caption1;

    @NonNull
    public final TextView caption2;

    /**
     * badge is the only ImageView outside the icon group and is checked after the captions.
     */
    @NonNull
    public final ImageView badge;

    /**
     * The sole ProgressBar child, looked up just before the statistic text views.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * statValue1 to statValue14 map onto R.id.stat_value1 through R.id.stat_value14, checked in
     * ascending order; gaps in the layout make bind stop at the lowest missing number.
     */
    @NonNull
    public final TextView statValue1;

    @NonNull
    public final TextView statValue2;

    @NonNull
    public final TextView statValue3;

    @NonNull
    public final TextView statValue4;

    @NonNull
    public final TextView statValue5;

    @NonNull
    public final TextView statValue6;

    @NonNull
    public final TextView statValue7;

    @NonNull
    public final TextView statValue8;

    @NonNull
    public final TextView statValue9;

    @NonNull
    public final TextView statValue10;

    @NonNull
    public final TextView statValue11;

    @NonNull
    public final TextView statValue12;

    @NonNull
    public final TextView statValue13;

    @NonNull
    public final TextView statValue14;

    /**
     * footer is bound to R.id.footer and is distinct from footerLayout, which uses
     * R.id.footer_layout; the two are looked up at different points in bind.
     */
    @NonNull
    public final ConstraintLayout footer;

    /**
     * footerText is the last lookup, so it is reported missing only when all forty-eight earlier
     * children were found.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Private, so bind is the only path to an instance, and bind has checked every child argument
     * for null first. The parameter order must match the argument list in bind exactly. Many
     * neighbouring parameters share a type, so swapping two would still compile and silently bind
     * the wrong view.
     */
    private WebLayoutBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull WebView webView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull ImageView icon3,
            @NonNull ImageView icon4,
            @NonNull ImageView icon5,
            @NonNull ImageView icon6,
            @NonNull ImageView icon7,
            @NonNull ImageView icon8,
            @NonNull ImageView icon9,
            @NonNull ImageView icon10,
            @NonNull ImageView icon11,
            @NonNull ImageView icon12,
            @NonNull ImageView icon13,
            @NonNull ConstraintLayout cell1,
            @NonNull ConstraintLayout cell2,
            @NonNull ConstraintLayout cell3,
            @NonNull ConstraintLayout cell4,
            @NonNull ConstraintLayout cell5,
            @NonNull ConstraintLayout cell6,
            @NonNull ConstraintLayout cell7,
            @NonNull ConstraintLayout cell8,
            @NonNull ConstraintLayout cell9,
            @NonNull ConstraintLayout cell10,
            @NonNull ConstraintLayout cell11,
            @NonNull ConstraintLayout panelA,
            @NonNull ConstraintLayout panelB,
            @NonNull TextView caption1,
            @NonNull TextView caption2,
            @NonNull ImageView badge,
            @NonNull ProgressBar progressBar,
            @NonNull TextView statValue1,
            @NonNull TextView statValue2,
            @NonNull TextView statValue3,
            @NonNull TextView statValue4,
            @NonNull TextView statValue5,
            @NonNull TextView statValue6,
            @NonNull TextView statValue7,
            @NonNull TextView statValue8,
            @NonNull TextView statValue9,
            @NonNull TextView statValue10,
            @NonNull TextView statValue11,
            @NonNull TextView statValue12,
            @NonNull TextView statValue13,
            @NonNull TextView statValue14,
            @NonNull ConstraintLayout footer,
            @NonNull TextView footerText) {
        // Each argument is stored as is with no further lookup, so every field refers to the very
        // view object inside the tree.
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.icon13 = icon13;
        this.cell1 = cell1;
        this.cell2 = cell2;
        this.cell3 = cell3;
        this.cell4 = cell4;
        this.cell5 = cell5;
        this.cell6 = cell6;
        this.cell7 = cell7;
        this.cell8 = cell8;
        this.cell9 = cell9;
        this.cell10 = cell10;
        this.cell11 = cell11;
        this.panelA = panelA;
        this.panelB = panelB;
        this.caption1 = caption1;
        this.caption2 = caption2;
        this.badge = badge;
        this.progressBar = progressBar;
        this.statValue1 = statValue1;
        this.statValue2 = statValue2;
        this.statValue3 = statValue3;
        this.statValue4 = statValue4;
        this.statValue5 = statValue5;
        this.statValue6 = statValue6;
        this.statValue7 = statValue7;
        this.statValue8 = statValue8;
        this.statValue9 = statValue9;
        this.statValue10 = statValue10;
        this.statValue11 = statValue11;
        this.statValue12 = statValue12;
        this.statValue13 = statValue13;
        this.statValue14 = statValue14;
        this.footer = footer;
        this.footerText = footerText;
    }

    /**
     * Returns the view passed to bind; after inflate with attachToParent true this is the child
     * now added to parent, not parent itself.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * A null parent and false are passed, so the returned root has no parent and no parent-derived
     * layout params; the caller must add getRoot to a hierarchy.
     */
    @NonNull
    public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout resource and binds it; parent may be null only while attachToParent is
     * false.
     */
    @NonNull
    public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so the returned View is the layout root. With true, inflate
        // would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.web_layout, parent, false);
        // addView is called on parent directly, so a null parent with attachToParent true throws
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if bind throws, the inflated view has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Accepts any existing view tree, not only one produced by inflate; rootView must be a
     * ConstraintLayout and must contain all forty-nine ids.
     */
    @NonNull
    public static WebLayoutBinding bind(@NonNull View rootView) {
        // viewId is updated before every lookup, so at any break it holds exactly the id whose
        // lookup returned null.
        int viewId = R.id.web_view;
        // Every child is required; the first missing one is reported by its resource name.
        missingId: {
            // findChildViewById returns null when no view with that id exists under rootView, and
            // that is the only condition that takes the break.
            WebView webView = ViewBindings.findChildViewById(rootView, viewId);
            if (webView == null) {
                break missingId;
            }
            viewId = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (contentLayout == null) {
                break missingId;
            }
            viewId = R.id.footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (footerLayout == null) {
                break missingId;
            }
            // Every lookup repeats one pattern: set viewId, search, break on null. Adding a child
            // means adding a block here, a field, a constructor parameter and an argument in the
            // final call, all in matching order.
            viewId = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon1 == null) {
                break missingId;
            }
            viewId = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon2 == null) {
                break missingId;
            }
            viewId = R.id.icon3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon3 == null) {
                break missingId;
            }
            viewId = R.id.icon4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon4 == null) {
                break missingId;
            }
            viewId = R.id.icon5;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon5 == null) {
                break missingId;
            }
            viewId = R.id.icon6;
            ImageView icon6 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon6 == null) {
                break missingId;
            }
            viewId = R.id.icon7;
            ImageView icon7 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon7 == null) {
                break missingId;
            }
            viewId = R.id.icon8;
            ImageView icon8 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon8 == null) {
                break missingId;
            }
            viewId = R.id.icon9;
            ImageView icon9 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon9 == null) {
                break missingId;
            }
            viewId = R.id.icon10;
            ImageView icon10 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon10 == null) {
                break missingId;
            }
            viewId = R.id.icon11;
            ImageView icon11 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon11 == null) {
                break missingId;
            }
            viewId = R.id.icon12;
            ImageView icon12 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon12 == null) {
                break missingId;
            }
            viewId = R.id.icon13;
            ImageView icon13 = ViewBindings.findChildViewById(rootView, viewId);
            if (icon13 == null) {
                break missingId;
            }
            viewId = R.id.cell1;
            ConstraintLayout cell1 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell1 == null) {
                break missingId;
            }
            viewId = R.id.cell2;
            ConstraintLayout cell2 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell2 == null) {
                break missingId;
            }
            viewId = R.id.cell3;
            ConstraintLayout cell3 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell3 == null) {
                break missingId;
            }
            viewId = R.id.cell4;
            ConstraintLayout cell4 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell4 == null) {
                break missingId;
            }
            viewId = R.id.cell5;
            ConstraintLayout cell5 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell5 == null) {
                break missingId;
            }
            viewId = R.id.cell6;
            ConstraintLayout cell6 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell6 == null) {
                break missingId;
            }
            viewId = R.id.cell7;
            ConstraintLayout cell7 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell7 == null) {
                break missingId;
            }
            viewId = R.id.cell8;
            ConstraintLayout cell8 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell8 == null) {
                break missingId;
            }
            viewId = R.id.cell9;
            ConstraintLayout cell9 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell9 == null) {
                break missingId;
            }
            viewId = R.id.cell10;
            ConstraintLayout cell10 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell10 == null) {
                break missingId;
            }
            viewId = R.id.cell11;
            ConstraintLayout cell11 = ViewBindings.findChildViewById(rootView, viewId);
            if (cell11 == null) {
                break missingId;
            }
            viewId = R.id.panel_a;
            ConstraintLayout panelA = ViewBindings.findChildViewById(rootView, viewId);
            if (panelA == null) {
                break missingId;
            }
            viewId = R.id.panel_b;
            ConstraintLayout panelB = ViewBindings.findChildViewById(rootView, viewId);
            if (panelB == null) {
                break missingId;
            }
            viewId = R.id.caption1;
            TextView caption1 = ViewBindings.findChildViewById(rootView, viewId);
            if (caption1 == null) {
                break missingId;
            }
            viewId = R.id.caption2;
            TextView caption2 = ViewBindings.findChildViewById(rootView, viewId);
            if (caption2 == null) {
                break missingId;
            }
            viewId = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, viewId);
            if (badge == null) {
                break missingId;
            }
            viewId = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
            if (progressBar == null) {
                break missingId;
            }
            // The fourteen stat lookups run in ascending order. If stat_value5 and stat_value9 are
            // both missing, only stat_value5 is reported, and stat_value9 surfaces on the next
            // bind once the first is restored.
            viewId = R.id.stat_value1;
            TextView statValue1 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue1 == null) {
                break missingId;
            }
            viewId = R.id.stat_value2;
            TextView statValue2 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue2 == null) {
                break missingId;
            }
            viewId = R.id.stat_value3;
            TextView statValue3 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue3 == null) {
                break missingId;
            }
            viewId = R.id.stat_value4;
            TextView statValue4 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue4 == null) {
                break missingId;
            }
            viewId = R.id.stat_value5;
            TextView statValue5 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue5 == null) {
                break missingId;
            }
            viewId = R.id.stat_value6;
            TextView statValue6 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue6 == null) {
                break missingId;
            }
            viewId = R.id.stat_value7;
            TextView statValue7 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue7 == null) {
                break missingId;
            }
            viewId = R.id.stat_value8;
            TextView statValue8 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue8 == null) {
                break missingId;
            }
            viewId = R.id.stat_value9;
            TextView statValue9 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue9 == null) {
                break missingId;
            }
            viewId = R.id.stat_value10;
            TextView statValue10 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue10 == null) {
                break missingId;
            }
            viewId = R.id.stat_value11;
            TextView statValue11 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue11 == null) {
                break missingId;
            }
            viewId = R.id.stat_value12;
            TextView statValue12 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue12 == null) {
                break missingId;
            }
            viewId = R.id.stat_value13;
            TextView statValue13 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue13 == null) {
                break missingId;
            }
            viewId = R.id.stat_value14;
            TextView statValue14 = ViewBindings.findChildViewById(rootView, viewId);
            if (statValue14 == null) {
                break missingId;
            }
            // footer and footer_layout are separate ids and both must be present; a layout holding
            // only one fails either here or at the third lookup.
            viewId = R.id.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, viewId);
            if (footer == null) {
                break missingId;
            }
            viewId = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, viewId);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all forty-nine lookups returned non-null; the cast still requires
            // rootView itself to be a ConstraintLayout, or ClassCastException is thrown.
            return new WebLayoutBinding((ConstraintLayout) rootView, webView, contentLayout, footerLayout, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11, icon12, icon13, cell1, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, cell10, cell11, panelA, panelB, caption1, caption2, badge, progressBar, statValue1, statValue2, statValue3, statValue4, statValue5, statValue6, statValue7, statValue8, statValue9, statValue10, statValue11, statValue12, statValue13, statValue14, footer, footerText);
        }
        // Runs only after a break; getResourceName turns the int id into a package:id/name string,
        // so with footer_text missing the message ends in id/footer_text.
        String resourceName = rootView.getResources().getResourceName(viewId);
        // NullPointerException is unchecked, so callers of inflate or bind are not forced to
        // handle it, and a layout lacking a child fails at binding time.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
