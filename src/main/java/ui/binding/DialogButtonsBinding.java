package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsazo.zyon.R;

import j.p0_2;
import j.r0_2;

import zc.b_2;
import zc.c_2;

/**
 * Typed references to the views of dialog_buttons. Every field is non-null once bind returns.
 */
public final class DialogButtonsBinding implements b_2 {
  @p0_2
  private final LinearLayout rootLayout;

  @p0_2
  public final Button positiveButton;

  @p0_2
  public final Button negativeButton;

  @p0_2
  public final TextView messageText;

  @p0_2
  public final TextView titleText;

  private DialogButtonsBinding(@p0_2 LinearLayout rootLayout, @p0_2 Button positiveButton,
      @p0_2 Button negativeButton, @p0_2 TextView messageText, @p0_2 TextView titleText) {
    this.rootLayout = rootLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @p0_2
  public static DialogButtonsBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static DialogButtonsBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.Layout.dialog_buttons, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast fails. The first absent child, in the order
   * below, is reported in a NullPointerException.
   */
  @p0_2
  public static DialogButtonsBinding bind(@p0_2 View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.Id.positive_button;
      Button positiveButton = c_2.a(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.Id.negative_button;
      Button negativeButton = c_2.a(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.Id.message_text;
      TextView messageText = c_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // titleText comes from the shared header_text id, not from an id of its own.
      id = R.Id.header_text;
      TextView titleText = c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogButtonsBinding((LinearLayout) rootView, positiveButton, negativeButton,
          messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
