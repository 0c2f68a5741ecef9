package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsazo.zyon.R;

import j.p0_2;
import j.r0_2;

import zc.b_2;
import zc.c_2;

/**
 * Typed references to the views of login_form2. bind returns an instance only when all seven child
 * ids are found.
 */
public final class LoginFormBinding2 implements b_2 {
  @p0_2
  private final LinearLayout rootLayout;

  @p0_2
  public final Button firstButton;

  @p0_2
  public final Button secondButton;

  @p0_2
  public final ImageView logoImage;

  @p0_2
  public final EditText emailInput;

  @p0_2
  public final EditText passwordInput;

  @p0_2
  public final TextView titleText;

  @p0_2
  public final TextView footerText;

  private LoginFormBinding2(@p0_2 LinearLayout rootLayout, @p0_2 Button firstButton,
      @p0_2 Button secondButton, @p0_2 ImageView logoImage, @p0_2 EditText emailInput,
      @p0_2 EditText passwordInput, @p0_2 TextView titleText, @p0_2 TextView footerText) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.logoImage = logoImage;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @p0_2
  public static LoginFormBinding2 inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static LoginFormBinding2 inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below so that bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.Layout.login_form2, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of login_form2, or the cast at the end fails. A missing
   * child throws a NullPointerException naming the first absent id in the order below.
   */
  @p0_2
  public static LoginFormBinding2 bind(@p0_2 View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // RadioChoiceBinding reads first_button and second_button too, as cancelButton and
      // confirmButton.
      id = R.Id.first_button;
      Button firstButton = c_2.a(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.Id.second_button;
      Button secondButton = c_2.a(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.Id.logo_image;
      ImageView logoImage = c_2.a(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.Id.email_input;
      EditText emailInput = c_2.a(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.Id.password_input;
      EditText passwordInput = c_2.a(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.Id.form_title_text;
      TextView titleText = c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Id.form_footer_text;
      TextView footerText = c_2.a(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new LoginFormBinding2((LinearLayout) rootView, firstButton, secondButton, logoImage,
          emailInput, passwordInput, titleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
