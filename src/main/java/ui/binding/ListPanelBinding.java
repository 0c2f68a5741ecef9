package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import j.p0_2;
import j.r0_2;

import zc.b_2;
import zc.c_2;

/**
 * Typed references to the views of list_panel. Every field is non-null once bind returns.
 */
public final class ListPanelBinding implements b_2 {
  @p0_2
  private final LinearLayout rootLayout;

  @p0_2
  public final Button actionButton;

  @p0_2
  public final RecyclerView itemList;

  @p0_2
  public final TextView emptyText;

  private ListPanelBinding(@p0_2 LinearLayout rootLayout, @p0_2 Button actionButton,
      @p0_2 RecyclerView itemList, @p0_2 TextView emptyText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @p0_2
  public static ListPanelBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static ListPanelBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.Layout.list_panel, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. If a child is absent, this throws a NullPointerException
   * naming the first missing id, checked in the order action_button, item_list, header_text.
   */
  @p0_2
  public static ListPanelBinding bind(@p0_2 View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.Id.action_button;
      Button actionButton = c_2.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.Id.item_list;
      RecyclerView itemList = c_2.a(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // emptyText is bound to the header_text id. DialogButtonsBinding and KeypadBinding read that
      // id as well.
      id = R.Id.header_text;
      TextView emptyText = c_2.a(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ListPanelBinding((LinearLayout) rootView, actionButton, itemList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
