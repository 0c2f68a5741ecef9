package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import j.r0_2;

/**
 * Holds the views of R.layout.form_screen. It has the same shape as SearchScreenBinding2 plus two
 * buttons, and fewer text views. Fields are final and set only through bind or inflate.
 */
public final class FormScreenBinding implements zc.b_2 {

    @j.p0_2
    private final ConstraintLayout rootView;
    @j.p0_2
    public final AppCompatButton primaryButton;
    @j.p0_2
    public final AppCompatButton secondaryButton;
    @j.p0_2
    public final View topDivider;
    @j.p0_2
    public final EditText inputField;
    @j.p0_2
    public final FrameLayout contentFrame;
    @j.p0_2
    public final ConstraintLayout mainLayout;
    @j.p0_2
    public final IncludedLayoutBinding includedLayout;
    @j.p0_2
    public final View separatorA;
    @j.p0_2
    public final View separatorB;
    @j.p0_2
    public final View separatorC;
    @j.p0_2
    public final View separatorD;
    @j.p0_2
    public final Guideline guidelineEnd;
    @j.p0_2
    public final Guideline guidelineStart;
    @j.p0_2
    public final ImageView iconOne;
    @j.p0_2
    public final ImageView iconTwo;
    @j.p0_2
    public final ImageView iconThree;
    @j.p0_2
    public final ConstraintLayout panelLayout;
    @j.p0_2
    public final ProgressBar progressBar;
    @j.p0_2
    public final RecyclerView listPrimary;
    @j.p0_2
    public final RecyclerView listSecondary;
    @j.p0_2
    public final TextView titleText;
    @j.p0_2
    public final TextView messageText;
    @j.p0_2
    public final TextView captionText;
    @j.p0_2
    public final View overlayView;
    @j.p0_2
    public final Guideline guidelineTop;

    /**
     * Takes the views in the order bind passes them. rootView and mainLayout receive the same
     * object. Several parameters share a type, so a swapped argument compiles but wires the wrong
     * widget.
     */
    private FormScreenBinding(
            @j.p0_2 ConstraintLayout rootView,
            @j.p0_2 AppCompatButton primaryButton,
            @j.p0_2 AppCompatButton secondaryButton,
            @j.p0_2 View topDivider,
            @j.p0_2 EditText inputField,
            @j.p0_2 FrameLayout contentFrame,
            @j.p0_2 ConstraintLayout mainLayout,
            @j.p0_2 IncludedLayoutBinding includedLayout,
            @j.p0_2 View separatorA,
            @j.p0_2 View separatorB,
            @j.p0_2 View separatorC,
            @j.p0_2 View separatorD,
            @j.p0_2 Guideline guidelineEnd,
            @j.p0_2 Guideline guidelineStart,
            @j.p0_2 ImageView iconOne,
            @j.p0_2 ImageView iconTwo,
            @j.p0_2 ImageView iconThree,
            @j.p0_2 ConstraintLayout panelLayout,
            @j.p0_2 ProgressBar progressBar,
            @j.p0_2 RecyclerView listPrimary,
            @j.p0_2 RecyclerView listSecondary,
            @j.p0_2 TextView titleText,
            @j.p0_2 TextView messageText,
            @j.p0_2 TextView captionText,
            @j.p0_2 View overlayView,
            @j.p0_2 Guideline guidelineTop
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.topDivider = topDivider;
        this.inputField = inputField;
        this.contentFrame = contentFrame;
        this.mainLayout = mainLayout;
        this.includedLayout = includedLayout;
        this.separatorA = separatorA;
        this.separatorB = separatorB;
        this.separatorC = separatorC;
        this.separatorD = separatorD;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.panelLayout = panelLayout;
        this.progressBar = progressBar;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.titleText = titleText;
        this.messageText = messageText;
        this.captionText = captionText;
        this.overlayView = overlayView;
        this.guidelineTop = guidelineTop;
    }

    /**
     * Returns the view given to bind, the same instance as mainLayout.
     */
    @Override
    @j.p0_2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Requires view to be the root of the form_screen layout and a ConstraintLayout. The lookups
     * start with the two buttons, and any null result falls through to the throw. When several ids
     * are missing, the message names only the first in this order.
     */
    @j.p0_2
    public static FormScreenBinding bind(@j.p0_2 View view) {
        // i is reassigned before each lookup so that, on fall-through, it names the id whose
        // result was null.
        int i = R.id.primary_button;
        // Casts are checked at run time. A plain Button under this id would throw
        // ClassCastException, not the missing-view error.
        AppCompatButton primaryButton = (AppCompatButton) zc.c_2.a(view, i);
        if (primaryButton != null) {
            i = R.id.secondary_button;
            AppCompatButton secondaryButton = (AppCompatButton) zc.c_2.a(view, i);
            if (secondaryButton != null) {
                i = R.id.top_divider;
                View topDivider = zc.c_2.a(view, i);
                if (topDivider != null) {
                    // inputField is read from R.id.search_input, the same id SearchScreenBinding2
                    // reads for searchInput. This layout must keep an EditText under that id.
                    i = R.id.search_input;
                    EditText inputField = (EditText) zc.c_2.a(view, i);
                    if (inputField != null) {
                        i = R.id.content_frame;
                        FrameLayout contentFrame = (FrameLayout) zc.c_2.a(view, i);
                        if (contentFrame != null) {
                            // the root view carries an id too, so it also fills a field
                            ConstraintLayout mainLayout = (ConstraintLayout) view;
                            // The root cast above has no null check. A non-ConstraintLayout root
                            // fails with ClassCastException before the remaining lookups run.
                            i = R.id.included_layout;
                            View includedLayoutView = zc.c_2.a(view, i);
                            if (includedLayoutView != null) {
                                // The view under included_layout goes to
                                // IncludedLayoutBinding.bind, and the resulting binding is stored
                                // rather than the raw view.
                                IncludedLayoutBinding includedLayout = IncludedLayoutBinding.bind(includedLayoutView);
                                i = R.id.separator_a;
                                View separatorA = zc.c_2.a(view, i);
                                if (separatorA != null) {
                                    i = R.id.separator_b;
                                    View separatorB = zc.c_2.a(view, i);
                                    if (separatorB != null) {
                                        i = R.id.separator_c;
                                        View separatorC = zc.c_2.a(view, i);
                                        if (separatorC != null) {
                                            i = R.id.separator_d;
                                            View separatorD = zc.c_2.a(view, i);
                                            if (separatorD != null) {
                                                i = R.id.guideline_end;
                                                Guideline guidelineEnd = (Guideline) zc.c_2.a(view, i);
                                                if (guidelineEnd != null) {
                                                    i = R.id.guideline_start;
                                                    Guideline guidelineStart = (Guideline) zc.c_2.a(view, i);
                                                    if (guidelineStart != null) {
                                                        i = R.id.icon_one;
                                                        ImageView iconOne = (ImageView) zc.c_2.a(view, i);
                                                        if (iconOne != null) {
                                                            i = R.id.icon_two;
                                                            ImageView iconTwo = (ImageView) zc.c_2.a(view, i);
                                                            if (iconTwo != null) {
                                                                i = R.id.icon_three;
                                                                ImageView iconThree = (ImageView) zc.c_2.a(view, i);
                                                                if (iconThree != null) {
                                                                    i = R.id.panel_layout;
                                                                    ConstraintLayout panelLayout = (ConstraintLayout) zc.c_2.a(view, i);
                                                                    if (panelLayout != null) {
                                                                        i = R.id.progress_bar;
                                                                        ProgressBar progressBar = (ProgressBar) zc.c_2.a(view, i);
                                                                        if (progressBar != null) {
                                                                            i = R.id.list_primary;
                                                                            RecyclerView listPrimary = (RecyclerView) zc.c_2.a(view, i);
                                                                            if (listPrimary != null) {
                                                                                i = R.id.list_secondary;
                                                                                RecyclerView listSecondary = (RecyclerView) zc.c_2.a(view, i);
                                                                                if (listSecondary != null) {
                                                                                    i = R.id.title_text;
                                                                                    TextView titleText = (TextView) zc.c_2.a(view, i);
                                                                                    if (titleText != null) {
                                                                                        i = R.id.message_text;
                                                                                        TextView messageText = (TextView) zc.c_2.a(view, i);
                                                                                        if (messageText != null) {
                                                                                            i = R.id.caption_text;
                                                                                            TextView captionText = (TextView) zc.c_2.a(view, i);
                                                                                            if (captionText != null) {
                                                                                                i = R.id.overlay_view;
                                                                                                View overlayView = zc.c_2.a(view, i);
                                                                                                if (overlayView != null) {
                                                                                                    i = R.id.guideline_top;
                                                                                                    Guideline guidelineTop = (Guideline) zc.c_2.a(view, i);
                                                                                                    if (guidelineTop != null) {
                                                                                                        // Arguments must follow the constructor's parameter
                                                                                                        // order exactly. mainLayout is passed twice, first
                                                                                                        // as rootView.
                                                                                                        return new FormScreenBinding(mainLayout, primaryButton, secondaryButton, topDivider, inputField, contentFrame, mainLayout, includedLayout, separatorA, separatorB, separatorC, separatorD, guidelineEnd, guidelineStart, iconOne, iconTwo, iconThree, panelLayout, progressBar, listPrimary, listSecondary, titleText, messageText, captionText, overlayView, guidelineTop);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i holding that id. getResourceName
        // renders it as "package:type/entry".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @j.p0_2
    public static FormScreenBinding inflate(@j.p0_2 LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_width and layout_height are not applied.
        return FormScreenBinding.inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since attaching calls addView on it.
     */
    @j.p0_2
    public static FormScreenBinding inflate(@j.p0_2 LayoutInflater inflater, @r0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout root for bind rather than
        // parent. parent only supplies layout params.
        View v = inflater.inflate(R.layout.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return FormScreenBinding.bind(v);
    }
}
