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
 * Typed references to the views of the keypad layout. All four buttons and both texts are non-null
 * once bind returns.
 */
public final class KeypadBinding implements b_2 {
  @p0_2
  private final LinearLayout rootLayout;

  @p0_2
  public final Button buttonOne;

  @p0_2
  public final Button buttonTwo;

  @p0_2
  public final Button buttonThree;

  @p0_2
  public final Button buttonFour;

  @p0_2
  public final TextView labelText;

  @p0_2
  public final TextView valueText;

  private KeypadBinding(@p0_2 LinearLayout rootLayout, @p0_2 Button buttonOne,
      @p0_2 Button buttonTwo, @p0_2 Button buttonThree, @p0_2 Button buttonFour,
      @p0_2 TextView labelText, @p0_2 TextView valueText) {
    this.rootLayout = rootLayout;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @p0_2
  public static KeypadBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static KeypadBinding inflate(@p0_2 LayoutInflater inflater, @r0_2 ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.Layout.keypad, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast fails. If a child is missing, the id
   * reported is the first absent one in the order button_one to button_four, then header_text,
   * then value_text.
   */
  @p0_2
  public static KeypadBinding bind(@p0_2 View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.Id.button_one;
      Button buttonOne = c_2.a(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.Id.button_two;
      Button buttonTwo = c_2.a(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.Id.button_three;
      Button buttonThree = c_2.a(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.Id.button_four;
      Button buttonFour = c_2.a(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      // labelText is bound to header_text, the same id that ListPanelBinding and
      // DialogButtonsBinding read.
      id = R.Id.header_text;
      TextView labelText = c_2.a(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.Id.value_text;
      TextView valueText = c_2.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new KeypadBinding((LinearLayout) rootView, buttonOne, buttonTwo, buttonThree,
          buttonFour, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
