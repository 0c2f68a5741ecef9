/*
 * Holds typed references to the views that bind requires from the form_screen layout, so callers
 * can reach them without repeated lookups. The inflate overloads build the tree from
 * R.layout.form_screen and pass its root to bind. bind looks up each required child by id in a
 * fixed order and either returns a fully populated binding or throws naming the first id it could
 * not find. The constructor is private and is called only from bind after every check has passed,
 * so no public field of an instance is null. The root is exposed through getRoot and is also
 * stored as mainLayout, so both refer to the same object.
 */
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

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final, with a private constructor, so the static bind and inflate factories below are the only
 * way to obtain an instance.
 */
public final class FormScreenBinding implements ViewBinding {

    /**
     * Root of the bound tree. It is kept private and returned through getRoot, which narrows the
     * ViewBinding return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final View topDivider;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ConstraintLayout mainLayout;
    /**
     * Holds a nested binding built from the included view rather than the view itself, so the
     * included layout's children are reached through this object's fields.
     */
    @NonNull
    public final IncludedLayoutBinding includedLayout;
    @NonNull
    public final View separatorA;
    @NonNull
    public final View separatorB;
    @NonNull
    public final View separatorC;
    @NonNull
    public final View separatorD;
    /**
     * Guidelines are required by bind just like visible widgets, so a layout that drops
     * guideline_end, guideline_start or guideline_top makes bind throw.
     */
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ConstraintLayout panelLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView listPrimary;
    @NonNull
    public final RecyclerView listSecondary;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final View overlayView;
    @NonNull
    public final Guideline guidelineTop;

    /**
     * Stores each argument unchanged and does no lookups or checks of its own; every null check
     * happens in bind. When called from bind, the first and seventh arguments are the same object.
     */
    private FormScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton,
            @NonNull View topDivider,
            @NonNull EditText searchInput,
            @NonNull FrameLayout contentFrame,
            @NonNull ConstraintLayout mainLayout,
            @NonNull IncludedLayoutBinding includedLayout,
            @NonNull View separatorA,
            @NonNull View separatorB,
            @NonNull View separatorC,
            @NonNull View separatorD,
            @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull ConstraintLayout panelLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView listPrimary,
            @NonNull RecyclerView listSecondary,
            @NonNull TextView titleText,
            @NonNull TextView messageText,
            @NonNull TextView captionText,
            @NonNull View overlayView,
            @NonNull Guideline guidelineTop
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.topDivider = topDivider;
        this.searchInput = searchInput;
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Walks the required ids one at a time, with each lookup nested inside the success of the
     * previous one, so the first null stops the walk and later ids are never searched. For
     * example, if separator_b is absent, id is left at R.id.separator_b, separator_c onward are
     * never looked up, and control drops to the throw. A view found under an id but of a different
     * class than the local fails with ClassCastException at that assignment, because the generic
     * result of findChildViewById is cast to the local's type.
     */
    @NonNull
    public static FormScreenBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, on fall-through, it names the id whose
        // result was null.
        int id = R.id.primary_button;
        // The lookup searches inside the children of view, which is why the root itself is taken
        // by a cast further down rather than looked up.
        AppCompatButton primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = R.id.secondary_button;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = R.id.top_divider;
                View topDivider = ViewBindings.findChildViewById(view, id);
                if (topDivider != null) {
                    id = R.id.search_input;
                    EditText searchInput = ViewBindings.findChildViewById(view, id);
                    if (searchInput != null) {
                        id = R.id.content_frame;
                        FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
                        if (contentFrame != null) {
                            // the root view carries an id too, so it also fills a field
                            ConstraintLayout mainLayout = (ConstraintLayout) view;
                            // The cast above throws ClassCastException if view is not a
                            // ConstraintLayout. That happens only after the first five ids have
                            // been found, and it never leads to the missing-id
                            // NullPointerException below.
                            id = R.id.included_layout;
                            View includedLayoutView = ViewBindings.findChildViewById(view, id);
                            if (includedLayoutView != null) {
                                // The found view is passed on to IncludedLayoutBinding.bind, and
                                // the field keeps that nested binding. This runs before
                                // separator_a is searched, so it has already happened even when a
                                // later id turns out to be absent and the whole call throws.
                                IncludedLayoutBinding includedLayout = IncludedLayoutBinding.bind(includedLayoutView);
                                id = R.id.separator_a;
                                View separatorA = ViewBindings.findChildViewById(view, id);
                                if (separatorA != null) {
                                    id = R.id.separator_b;
                                    View separatorB = ViewBindings.findChildViewById(view, id);
                                    if (separatorB != null) {
                                        id = R.id.separator_c;
                                        View separatorC = ViewBindings.findChildViewById(view, id);
                                        if (separatorC != null) {
                                            id = R.id.separator_d;
                                            View separatorD = ViewBindings.findChildViewById(view, id);
                                            if (separatorD != null) {
                                                id = R.id.guideline_end;
                                                Guideline guidelineEnd = ViewBindings.findChildViewById(view, id);
                                                if (guidelineEnd != null) {
                                                    id = R.id.guideline_start;
                                                    Guideline guidelineStart = ViewBindings.findChildViewById(view, id);
                                                    if (guidelineStart != null) {
                                                        id = R.id.icon_one;
                                                        ImageView iconOne = ViewBindings.findChildViewById(view, id);
                                                        if (iconOne != null) {
                                                            id = R.id.icon_two;
                                                            ImageView iconTwo = ViewBindings.findChildViewById(view, id);
                                                            if (iconTwo != null) {
                                                                id = R.id.icon_three;
                                                                ImageView iconThree = ViewBindings.findChildViewById(view, id);
                                                                if (iconThree != null) {
                                                                    id = R.id.panel_layout;
                                                                    ConstraintLayout panelLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (panelLayout != null) {
                                                                        id = R.id.progress_bar;
                                                                        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                                                        if (progressBar != null) {
                                                                            id = R.id.list_primary;
                                                                            RecyclerView listPrimary = ViewBindings.findChildViewById(view, id);
                                                                            if (listPrimary != null) {
                                                                                id = R.id.list_secondary;
                                                                                RecyclerView listSecondary = ViewBindings.findChildViewById(view, id);
                                                                                if (listSecondary != null) {
                                                                                    id = R.id.title_text;
                                                                                    TextView titleText = ViewBindings.findChildViewById(view, id);
                                                                                    if (titleText != null) {
                                                                                        id = R.id.message_text;
                                                                                        TextView messageText = ViewBindings.findChildViewById(view, id);
                                                                                        if (messageText != null) {
                                                                                            id = R.id.caption_text;
                                                                                            TextView captionText = ViewBindings.findChildViewById(view, id);
                                                                                            if (captionText != null) {
                                                                                                id = R.id.overlay_view;
                                                                                                View overlayView = ViewBindings.findChildViewById(view, id);
                                                                                                if (overlayView != null) {
                                                                                                    id = R.id.guideline_top;
                                                                                                    Guideline guidelineTop = ViewBindings.findChildViewById(view, id);
                                                                                                    if (guidelineTop != null) {
                                                                                                        // Reached only after all 24 lookups succeed.
                                                                                                        // mainLayout fills both the rootView and mainLayout
                                                                                                        // parameters. The remaining arguments are matched
                                                                                                        // purely by position, so neighbours of the same
                                                                                                        // type, such as the four separators or the three
                                                                                                        // icons, could be swapped without any compile error.
                                                                                                        return new FormScreenBinding(mainLayout, primaryButton, secondaryButton, topDivider, searchInput, contentFrame, mainLayout, includedLayout, separatorA, separatorB, separatorC, separatorD, guidelineEnd, guidelineStart, iconOne, iconTwo, iconThree, panelLayout, progressBar, listPrimary, listSecondary, titleText, messageText, captionText, overlayView, guidelineTop);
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
        // Reached only when a lookup returned null, with id holding that id. getResourceName
        // renders it as "package:type/entry".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached anywhere; the caller adds it where it belongs.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return FormScreenBinding.inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so the root's layout attributes can become LayoutParams
     * suited to that parent. attachToRoot stays false because LayoutInflater would otherwise
     * return parent rather than the new root, and bind would then search the wrong tree. The root
     * is attached with addView afterwards instead, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a missing id throws with the root already added to
        // parent.
        return FormScreenBinding.bind(root);
    }
}
