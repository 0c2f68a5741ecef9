package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welsazo.zyon.R;

import j.p0_2;
import j.r0_2;

import zc.b_2;
import zc.c_2;

/**
 * Typed references to the views of radio_choice. Every field is non-null once bind returns.
 */
public final class RadioChoiceBinding implements b_2 {
  @p0_2
  private final LinearLayout rootLayout;

  @p0_2
  public final Button cancelButton;

  @p0_2
  public final Button confirmButton;

  @p0_2
  public final RadioGroup optionGroup;

  @p0_2
  public final RadioButton optionOne;

  @p0_2
  public final RadioButton optionTwo;

  @p0_2
  public final TextView titleText;

  @p0_2
  public final TextView subtitleText;

  private RadioChoiceBinding(@p0_2 LinearLayout rootLayout, @p0_2 Button cancelButton,
      @p0_2 Button confirmButton, @p0_2 RadioGroup optionGroup,
      @p0_2 RadioButton optionOne, @p0_2 RadioButton optionTwo, @p0_2 TextView titleText,
      @p0_2 TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.optionGroup = optionGroup;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @p0_2
  public static RadioChoiceBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static RadioChoiceBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.Layout.radio_choice, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast fails. A missing child throws a
   * NullPointerException naming the first absent id in the order below.
   */
  @p0_2
  public static RadioChoiceBinding bind(@p0_2 View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // cancelButton and confirmButton use first_button and second_button, the same ids
      // LoginFormBinding2 binds as firstButton and secondButton.
      id = R.Id.first_button;
      Button cancelButton = c_2.a(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.Id.second_button;
      Button confirmButton = c_2.a(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The group and both options are each looked up from rootView and checked on their own, so a
      // missing option is reported by its own id.
      id = R.Id.option_group;
      RadioGroup optionGroup = c_2.a(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.Id.option_one;
      RadioButton optionOne = c_2.a(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.Id.option_two;
      RadioButton optionTwo = c_2.a(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.Id.choice_title_text;
      TextView titleText = c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Id.choice_subtitle_text;
      TextView subtitleText = c_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RadioChoiceBinding((LinearLayout) rootView, cancelButton, confirmButton,
          optionGroup, optionOne, optionTwo, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
