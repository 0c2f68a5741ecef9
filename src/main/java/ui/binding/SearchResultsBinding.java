/*
 * Wraps the search_results screen, whose root is a ConstraintLayout, exposing thirty public
 * fields, one of them a nested ToolbarBinding for the toolbar view. Both inflate overloads end in
 * bind, which walks the ids in a fixed order. It stops at the first missing id and throws, naming
 * it; otherwise it hands every found view to the private constructor. The root is used twice:
 * getRoot returns it and contentLayout is the same object, so changes through either reference act
 * on one view.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding implements ViewBinding {
  /**
   * Holds the root ConstraintLayout that bind received; it is the same object stored in
   * contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FrameLayout container;

  /**
   * Not looked up by id: bind fills it with the root itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding built from the view under the toolbar id; the raw view itself is not kept in
   * a field here.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final View overlayA;

  @NonNull
  public final View overlayB;

  /**
   * Guideline fields come from the same id lookups as visible views, so a guideline removed from
   * the layout makes bind fail just like a missing widget.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final RecyclerView suggestionsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View emptyView;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Parameter order must match the argument list in bind exactly. Many neighbours share a type
   * (View, ImageView, TextView, Guideline), so a swap would still compile and bind the wrong view
   * to a field.
   */
  private SearchResultsBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull EditText searchInput,
      @NonNull FrameLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull ToolbarBinding toolbar, @NonNull View dividerA, @NonNull View dividerB,
      @NonNull View overlayA, @NonNull View overlayB, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull ImageView iconStart, @NonNull ImageView iconEnd,
      @NonNull LinearLayout actionRow, @NonNull ImageView iconClose, @NonNull ConstraintLayout footer,
      @NonNull ProgressBar progress, @NonNull RecyclerView resultsList,
      @NonNull RecyclerView suggestionsList, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView statusText,
      @NonNull TextView helperText, @NonNull TextView errorText, @NonNull TextView footerText,
      @NonNull TextView hintText, @NonNull View emptyView, @NonNull Guideline bottomGuide) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so the inflater returns the search_results root, not
    // parent, and bind can cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Twenty-nine ids are checked in field order. When one is absent, the views already found are
    // discarded and control goes to the throw below.
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This cast runs before most lookups, so a root of another class throws ClassCastException
      // here even if a later id is also missing. With search_input absent, the earlier check wins
      // and the NullPointerException names search_input instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The toolbar view is checked for null like any other child before it is passed to
      // ToolbarBinding.bind; only the resulting binding is kept.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding bindingToolbar = ToolbarBinding.bind(toolbar);

      id = R.id.divider_a;
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.divider_b;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.overlay_a;
      View overlayA = ViewBindings.findChildViewById(rootView, id);
      if (overlayA == null) {
        break missingId;
      }

      id = R.id.overlay_b;
      View overlayB = ViewBindings.findChildViewById(rootView, id);
      if (overlayB == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.action_row;
      // The declared local type fixes the class each found view must have, here LinearLayout; a
      // mismatch throws ClassCastException at this assignment instead of reaching the missing-view
      // message.
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.suggestions_list;
      RecyclerView suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      // title_text, subtitle_text and footer_text here are plain ids, distinct from the form_ and
      // choice_ prefixed ids the login and radio bindings use.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // emptyView is typed as plain View, so any widget class under empty_view is accepted.
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // bottom_guide is the last check; reaching the return below means all twenty-nine lookups
      // succeeded.
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      // The cast repeats the one made for contentLayout, so both references point at the same
      // root.
      return new SearchResultsBinding((ConstraintLayout) rootView, topDivider, bottomDivider,
          searchInput, container, contentLayout, bindingToolbar, dividerA, dividerB, overlayA,
          overlayB, startGuide, endGuide, iconStart, iconEnd, actionRow, iconClose, footer,
          progress, resultsList, suggestionsList, titleText, subtitleText, countText, statusText,
          helperText, errorText, footerText, hintText, emptyView, bottomGuide);
    }
    // Example: with only icon_close missing, the fourteen lookups before it succeed and
    // ToolbarBinding.bind has already run. id is R.id.icon_close when the block breaks, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
