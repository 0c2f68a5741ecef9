package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import j.p0_2;
import j.r0_2;

import zc.b_2;
import zc.c_2;

/**
 * Typed references to the views of the search_results layout. An instance comes only from bind,
 * which returns one only when every listed id was found, so no field is left null.
 */
public final class SearchResultsBinding implements b_2 {
  @p0_2
  private final ConstraintLayout rootView;

  @p0_2
  public final View topDivider;

  @p0_2
  public final View bottomDivider;

  @p0_2
  public final EditText searchInput;

  @p0_2
  public final FrameLayout container;

  @p0_2
  public final ConstraintLayout contentLayout;

  @p0_2
  public final ToolbarBinding toolbar;

  @p0_2
  public final View dividerA;

  @p0_2
  public final View dividerB;

  @p0_2
  public final View overlayA;

  @p0_2
  public final View overlayB;

  @p0_2
  public final Guideline startGuide;

  @p0_2
  public final Guideline endGuide;

  @p0_2
  public final ImageView iconStart;

  @p0_2
  public final ImageView iconEnd;

  @p0_2
  public final LinearLayout actionRow;

  @p0_2
  public final ImageView iconClose;

  @p0_2
  public final ConstraintLayout footer;

  @p0_2
  public final ProgressBar progress;

  @p0_2
  public final RecyclerView resultsList;

  @p0_2
  public final RecyclerView suggestionsList;

  @p0_2
  public final TextView titleText;

  @p0_2
  public final TextView subtitleText;

  @p0_2
  public final TextView countText;

  @p0_2
  public final TextView statusText;

  @p0_2
  public final TextView helperText;

  @p0_2
  public final TextView errorText;

  @p0_2
  public final TextView footerText;

  @p0_2
  public final TextView hintText;

  @p0_2
  public final View emptyView;

  @p0_2
  public final Guideline bottomGuide;

  /**
   * Private so that every instance passes through bind's checks first.
   */
  private SearchResultsBinding(@p0_2 ConstraintLayout rootView, @p0_2 View topDivider,
      @p0_2 View bottomDivider, @p0_2 EditText searchInput,
      @p0_2 FrameLayout container, @p0_2 ConstraintLayout contentLayout,
      @p0_2 ToolbarBinding toolbar, @p0_2 View dividerA, @p0_2 View dividerB,
      @p0_2 View overlayA, @p0_2 View overlayB, @p0_2 Guideline startGuide,
      @p0_2 Guideline endGuide, @p0_2 ImageView iconStart, @p0_2 ImageView iconEnd,
      @p0_2 LinearLayout actionRow, @p0_2 ImageView iconClose, @p0_2 ConstraintLayout footer,
      @p0_2 ProgressBar progress, @p0_2 RecyclerView resultsList,
      @p0_2 RecyclerView suggestionsList, @p0_2 TextView titleText,
      @p0_2 TextView subtitleText, @p0_2 TextView countText, @p0_2 TextView statusText,
      @p0_2 TextView helperText, @p0_2 TextView errorText, @p0_2 TextView footerText,
      @p0_2 TextView hintText, @p0_2 View emptyView, @p0_2 Guideline bottomGuide) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.searchInput = searchInput;
    this.container = container;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.overlayA = overlayA;
    this.overlayB = overlayB;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.actionRow = actionRow;
    this.iconClose = iconClose;
    this.footer = footer;
    this.progress = progress;
    this.resultsList = resultsList;
    this.suggestionsList = suggestionsList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.statusText = statusText;
    this.helperText = helperText;
    this.errorText = errorText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.emptyView = emptyView;
    this.bottomGuide = bottomGuide;
  }

  /**
   * This is the ConstraintLayout passed to bind. contentLayout refers to the same object.
   */
  @Override
  @p0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no parent to resolve against, and the
   * view is not attached anywhere.
   */
  @p0_2
  public static SearchResultsBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. Attaching is done separately so that
   * inflate returns the layout's own root, which bind needs.
   */
  @p0_2
  public static SearchResultsBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.Layout.search_results, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root ConstraintLayout. A missing child throws a
   * NullPointerException naming the first absent id in the lookup order below.
   */
  @p0_2
  public static SearchResultsBinding bind(@p0_2 View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // The checks run in a fixed order. If several views are absent, only the first one in this
    // order is reported.
    missingId: {
      id = R.Id.top_divider;
      View topDivider = c_2.a(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.Id.bottom_divider;
      View bottomDivider = c_2.a(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.Id.search_input;
      EditText searchInput = c_2.a(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.Id.container;
      FrameLayout container = c_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup happens here, because contentLayout is the root itself and cannot be missing. id
      // still holds the container id. A root that is not a ConstraintLayout throws a
      // ClassCastException at this cast, unless one of the four earlier ids was already missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.Id.toolbar;
      View toolbar = c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view gets its own binding, built only after toolbar was found and before the
      // remaining lookups run.
      ToolbarBinding bindingToolbar = ToolbarBinding.bind(toolbar);

      id = R.Id.divider_a;
      View dividerA = c_2.a(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.Id.divider_b;
      View dividerB = c_2.a(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.Id.overlay_a;
      View overlayA = c_2.a(rootView, id);
      if (overlayA == null) {
        break missingId;
      }

      id = R.Id.overlay_b;
      View overlayB = c_2.a(rootView, id);
      if (overlayB == null) {
        break missingId;
      }

      id = R.Id.start_guide;
      Guideline startGuide = c_2.a(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.Id.end_guide;
      Guideline endGuide = c_2.a(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.Id.icon_start;
      ImageView iconStart = c_2.a(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.Id.icon_end;
      ImageView iconEnd = c_2.a(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.Id.action_row;
      LinearLayout actionRow = c_2.a(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.Id.icon_close;
      ImageView iconClose = c_2.a(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.Id.footer;
      ConstraintLayout footer = c_2.a(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.Id.progress;
      ProgressBar progress = c_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.Id.results_list;
      RecyclerView resultsList = c_2.a(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.Id.suggestions_list;
      RecyclerView suggestionsList = c_2.a(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = R.Id.title_text;
      TextView titleText = c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Id.subtitle_text;
      TextView subtitleText = c_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.Id.count_text;
      TextView countText = c_2.a(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.Id.status_text;
      TextView statusText = c_2.a(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.Id.helper_text;
      TextView helperText = c_2.a(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.Id.error_text;
      TextView errorText = c_2.a(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.Id.footer_text;
      TextView footerText = c_2.a(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.Id.hint_text;
      TextView hintText = c_2.a(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.Id.empty_view;
      View emptyView = c_2.a(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.Id.bottom_guide;
      Guideline bottomGuide = c_2.a(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice, as the root and as
      // contentLayout.
      return new SearchResultsBinding((ConstraintLayout) rootView, topDivider, bottomDivider,
          searchInput, container, contentLayout, bindingToolbar, dividerA, dividerB, overlayA,
          overlayB, startGuide, endGuide, iconStart, iconEnd, actionRow, iconClose, footer,
          progress, resultsList, suggestionsList, titleText, subtitleText, countText, statusText,
          helperText, errorText, footerText, hintText, emptyView, bottomGuide);
    }
    // getResourceName gives the full name, such as "<package>:id/footer", so the message shows the
    // id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
