/*
 * Gives typed access to the list_panel layout's action button, RecyclerView and header text.
 * inflate creates the layout and delegates to bind, which checks the three ids in order. It either
 * returns a populated binding or throws, naming the first missing id. The root must be a
 * LinearLayout, since bind casts it after the lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView headerText;

  private ListPanelBinding(@NonNull LinearLayout rootLayout, @NonNull Button actionButton,
      @NonNull RecyclerView itemList, @NonNull TextView headerText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the manual addView below, not by the inflater, so bind always
    // receives the panel's own root.
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.item_list;
      // The local is typed RecyclerView, so the view under item_list must be one; the generic
      // result of findChildViewById is cast at this assignment, and a different widget there
      // throws ClassCastException.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // headerText is bound to the header_text id. DialogButtonsBinding and KeypadBinding read that
      // id as well.
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new ListPanelBinding((LinearLayout) rootView, actionButton, itemList, headerText);
    }
    // getResourceName turns the int id into its full resource name, so the message shows package,
    // type and entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
