/*
 * Binds the playerScreen layout: a ConstraintLayout root with buttons, an EditText, a
 * FocusTrapFrameLayout, a PlayerView, three RecyclerViews, labels, Guidelines and plain Views,
 * plus a nested ToolbarBinding built from the toolbarView child. inflate inflates the layout and
 * hands its root to bind. bind resolves each child by id in a fixed order, binds the toolbar view
 * through ToolbarBinding.bind, and passes everything to the private constructor. The root is
 * stored twice, as rootView and as contentContainer. If any lookup comes back null, bind throws
 * NullPointerException naming that id, so a constructed instance has no null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;
import com.welsazo.zyon.views.FocusTrapFrameLayout;

public final class PlayerScreenBinding2 implements ViewBinding {
    /**
     * Refers to the same ConstraintLayout as contentContainer. bind passes one cast root for both,
     * so getRoot and contentContainer return the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final View separator3;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final FocusTrapFrameLayout focusTrap;

    /**
     * Not looked up by id: this is the layout root itself, so changes made through it apply to the
     * root and not to a nested container.
     */
    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final View overlay;

    /**
     * Holds a binding for the toolbarView child rather than the view itself. The raw toolbarView
     * found in bind is not stored in any field here.
     */
    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final View panelA;

    @NonNull
    public final View panelB;

    @NonNull
    public final View panelC;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final ImageView iconClose;

    /**
     * Another ConstraintLayout, found by id below the root. It is separate from contentContainer,
     * which is the root.
     */
    @NonNull
    public final ConstraintLayout playbackControls;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final RecyclerView listPrimary;

    @NonNull
    public final RecyclerView listSecondary;

    @NonNull
    public final RecyclerView listTertiary;

    @NonNull
    public final TextView labelTitle;

    @NonNull
    public final TextView labelSubtitle;

    @NonNull
    public final TextView labelDetail;

    @NonNull
    public final TextView labelStatus;

    @NonNull
    public final TextView labelHint;

    @NonNull
    public final TextView labelError;

    @NonNull
    public final TextView labelFooter;

    @NonNull
    public final View dividerLeft;

    @NonNull
    public final View dividerRight;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineBottom;

    /**
     * Arguments are positional and many share a type (plain Views, TextViews, Guidelines,
     * RecyclerViews, ImageViews), so swapping two of the same type still compiles. bind must list
     * them in exactly this order, passing the root for both rootView and contentContainer.
     */
    private PlayerScreenBinding2(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton confirmButton, @NonNull AppCompatButton cancelButton,
            @NonNull View separator1, @NonNull View separator2, @NonNull View separator3,
            @NonNull EditText searchInput, @NonNull FocusTrapFrameLayout focusTrap,
            @NonNull ConstraintLayout contentContainer, @NonNull View overlay,
            @NonNull ToolbarBinding toolbarBinding, @NonNull View panelA, @NonNull View panelB,
            @NonNull View panelC, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull ImageView logoView, @NonNull ImageView iconRight, @NonNull ImageView iconClose,
            @NonNull ConstraintLayout playbackControls, @NonNull PlayerView playerView,
            @NonNull RecyclerView listPrimary, @NonNull RecyclerView listSecondary,
            @NonNull RecyclerView listTertiary, @NonNull TextView labelTitle,
            @NonNull TextView labelSubtitle, @NonNull TextView labelDetail,
            @NonNull TextView labelStatus, @NonNull TextView labelHint, @NonNull TextView labelError,
            @NonNull TextView labelFooter, @NonNull View dividerLeft, @NonNull View dividerRight,
            @NonNull Guideline guidelineTop, @NonNull Guideline guidelineBottom) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.searchInput = searchInput;
        this.focusTrap = focusTrap;
        this.contentContainer = contentContainer;
        this.overlay = overlay;
        this.toolbarBinding = toolbarBinding;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.logoView = logoView;
        this.iconRight = iconRight;
        this.iconClose = iconClose;
        this.playbackControls = playbackControls;
        this.playerView = playerView;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.listTertiary = listTertiary;
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.labelDetail = labelDetail;
        this.labelStatus = labelStatus;
        this.labelHint = labelHint;
        this.labelError = labelError;
        this.labelFooter = labelFooter;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root gets no layout params from a container, and the caller
        // adds it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the screen's own root for bind. Passing
        // parent still lets the inflater turn the root's layout_ attributes into params suited to
        // that parent.
        View root = inflater.inflate(R.layout.playerScreen, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PlayerScreenBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The block is left by a break at the first null lookup. id then still holds the id just
        // tried, and the code after the block turns it into the error message.
        missingId: {
            id = R.id.confirmButton;
            // The declared type drives the unchecked cast inside findChildViewById. A view with
            // this id that is not an AppCompatButton throws ClassCastException here instead of
            // taking the missing-view path.
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.separator1;
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator2;
            View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.separator3;
            View separator3 = ViewBindings.findChildViewById(rootView, id);
            if (separator3 == null) {
                break missingId;
            }

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.focusTrap;
            FocusTrapFrameLayout focusTrap = ViewBindings.findChildViewById(rootView, id);
            if (focusTrap == null) {
                break missingId;
            }

            // The root is cast here, between the focusTrap and overlay lookups. A root that is not
            // a ConstraintLayout therefore throws ClassCastException only after the first seven
            // lookups succeed, and a child missing before that point is reported first.
            ConstraintLayout contentContainer = (ConstraintLayout) rootView;

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // The toolbar is checked like the other children, under R.id.toolbarView, so its
            // absence is reported with that id before any nested binding is attempted.
            id = R.id.toolbarView;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs on the found toolbar view. Anything it throws is not caught
            // here and leaves this bind at once, skipping every lookup after it.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

            id = R.id.panelA;
            View panelA = ViewBindings.findChildViewById(rootView, id);
            if (panelA == null) {
                break missingId;
            }

            id = R.id.panelB;
            View panelB = ViewBindings.findChildViewById(rootView, id);
            if (panelB == null) {
                break missingId;
            }

            id = R.id.panelC;
            View panelC = ViewBindings.findChildViewById(rootView, id);
            if (panelC == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.logoView;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.iconRight;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.iconClose;
            ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = R.id.playbackControls;
            ConstraintLayout playbackControls = ViewBindings.findChildViewById(rootView, id);
            if (playbackControls == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The three RecyclerViews are found in the order primary, secondary, tertiary. If
            // several are missing, only the first in that order is named.
            id = R.id.listPrimary;
            RecyclerView listPrimary = ViewBindings.findChildViewById(rootView, id);
            if (listPrimary == null) {
                break missingId;
            }

            id = R.id.listSecondary;
            RecyclerView listSecondary = ViewBindings.findChildViewById(rootView, id);
            if (listSecondary == null) {
                break missingId;
            }

            id = R.id.listTertiary;
            RecyclerView listTertiary = ViewBindings.findChildViewById(rootView, id);
            if (listTertiary == null) {
                break missingId;
            }

            id = R.id.labelTitle;
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            id = R.id.labelSubtitle;
            TextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (labelSubtitle == null) {
                break missingId;
            }

            id = R.id.labelDetail;
            TextView labelDetail = ViewBindings.findChildViewById(rootView, id);
            if (labelDetail == null) {
                break missingId;
            }

            id = R.id.labelStatus;
            TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
            if (labelStatus == null) {
                break missingId;
            }

            id = R.id.labelHint;
            TextView labelHint = ViewBindings.findChildViewById(rootView, id);
            if (labelHint == null) {
                break missingId;
            }

            id = R.id.labelError;
            TextView labelError = ViewBindings.findChildViewById(rootView, id);
            if (labelError == null) {
                break missingId;
            }

            id = R.id.labelFooter;
            TextView labelFooter = ViewBindings.findChildViewById(rootView, id);
            if (labelFooter == null) {
                break missingId;
            }

            id = R.id.dividerLeft;
            View dividerLeft = ViewBindings.findChildViewById(rootView, id);
            if (dividerLeft == null) {
                break missingId;
            }

            id = R.id.dividerRight;
            View dividerRight = ViewBindings.findChildViewById(rootView, id);
            if (dividerRight == null) {
                break missingId;
            }

            id = R.id.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            // Last lookup: once it succeeds, every child has been found and the return below runs.
            id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            // contentContainer appears twice, first as the root argument and then in the
            // contentContainer slot, which is why the two fields hold the same object.
            return new PlayerScreenBinding2(contentContainer, confirmButton, cancelButton,
                    separator1, separator2, separator3, searchInput, focusTrap,
                    contentContainer, overlay, toolbarBinding, panelA, panelB, panelC,
                    guidelineStart, guidelineEnd, logoView, iconRight, iconClose, playbackControls,
                    playerView, listPrimary, listSecondary, listTertiary, labelTitle, labelSubtitle,
                    labelDetail, labelStatus, labelHint, labelError, labelFooter, dividerLeft,
                    dividerRight, guidelineTop, guidelineBottom);
        }
        // Example: if overlay is the only missing view, the first seven lookups and the root cast
        // succeed, and id is R.id.overlay at the break. The message is the fixed prefix plus that
        // id's full resource name. getResourceName itself throws Resources.NotFoundException for
        // an id unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
