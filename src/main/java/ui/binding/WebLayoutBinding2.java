package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsazo.zyon.R;

import j.r0_2;

/**
 * Holds the views of layout webLayout2 in final fields, filled by one bind call. Every child field
 * is required: bind either finds all of them or throws, so no child field is null after
 * construction.
 */
public final class WebLayoutBinding2 implements zc.b_2 {
  /**
   * Kept private and returned by getRoot. It is the view handed to bind, not a looked-up child.
   */
  @j.p0_2
  private final ConstraintLayout rootLayout;

  @j.p0_2
  public final WebView webView;

  @j.p0_2
  public final ImageView bottomIcon;

  @j.p0_2
  public final ConstraintLayout bottomPanel;

  @j.p0_2
  public final ConstraintLayout footerLayout;

  @j.p0_2
  public final ImageView centerIcon;

  @j.p0_2
  public final ImageView searchIcon;

  @j.p0_2
  public final ImageView closeIcon;

  @j.p0_2
  public final ImageView imageView;

  @j.p0_2
  public final ImageView largeIcon;

  @j.p0_2
  public final ImageView clearIcon;

  @j.p0_2
  public final ConstraintLayout footerPanel;

  @j.p0_2
  public final ConstraintLayout headerPanel;

  @j.p0_2
  public final ConstraintLayout leftPanel;

  @j.p0_2
  public final ConstraintLayout rightPanel;

  @j.p0_2
  public final ConstraintLayout sidePanel1;

  @j.p0_2
  public final ConstraintLayout sidePanel2;

  @j.p0_2
  public final ConstraintLayout sidePanel3;

  @j.p0_2
  public final ConstraintLayout sidePanel4;

  @j.p0_2
  public final ConstraintLayout sidePanel5;

  @j.p0_2
  public final ConstraintLayout sidePanel6;

  @j.p0_2
  public final ConstraintLayout sidePanel7;

  @j.p0_2
  public final ConstraintLayout sidePanel8;

  @j.p0_2
  public final ConstraintLayout topPanel;

  @j.p0_2
  public final TextView headerText;

  @j.p0_2
  public final TextView captionText;

  @j.p0_2
  public final ImageView smallIcon;

  @j.p0_2
  public final ProgressBar progressBar;

  @j.p0_2
  public final TextView labelText1;

  @j.p0_2
  public final TextView labelText2;

  @j.p0_2
  public final TextView labelText3;

  @j.p0_2
  public final TextView labelText4;

  @j.p0_2
  public final TextView labelText5;

  @j.p0_2
  public final TextView labelText6;

  @j.p0_2
  public final TextView labelText7;

  @j.p0_2
  public final TextView labelText8;

  @j.p0_2
  public final TextView labelText9;

  @j.p0_2
  public final TextView labelText10;

  @j.p0_2
  public final TextView labelText11;

  @j.p0_2
  public final TextView labelText12;

  @j.p0_2
  public final TextView labelText13;

  @j.p0_2
  public final TextView labelText14;

  @j.p0_2
  public final TextView labelText15;

  @j.p0_2
  public final TextView labelText16;

  @j.p0_2
  public final TextView labelText17;

  @j.p0_2
  public final ConstraintLayout contentPanel;

  /**
   * Arguments are positional, and many share a type: nineteen TextViews and sixteen
   * ConstraintLayouts besides the root. Swapping two of the same type still compiles and wires the
   * wrong view to a field, so this order must match the call in bind.
   */
  private WebLayoutBinding2(@j.p0_2 ConstraintLayout rootLayout, @j.p0_2 WebView webView,
      @j.p0_2 ImageView bottomIcon, @j.p0_2 ConstraintLayout bottomPanel,
      @j.p0_2 ConstraintLayout footerLayout, @j.p0_2 ImageView centerIcon,
      @j.p0_2 ImageView searchIcon, @j.p0_2 ImageView closeIcon, @j.p0_2 ImageView imageView,
      @j.p0_2 ImageView largeIcon, @j.p0_2 ImageView clearIcon,
      @j.p0_2 ConstraintLayout footerPanel, @j.p0_2 ConstraintLayout headerPanel,
      @j.p0_2 ConstraintLayout leftPanel, @j.p0_2 ConstraintLayout rightPanel,
      @j.p0_2 ConstraintLayout sidePanel1, @j.p0_2 ConstraintLayout sidePanel2,
      @j.p0_2 ConstraintLayout sidePanel3, @j.p0_2 ConstraintLayout sidePanel4,
      @j.p0_2 ConstraintLayout sidePanel5, @j.p0_2 ConstraintLayout sidePanel6,
      @j.p0_2 ConstraintLayout sidePanel7, @j.p0_2 ConstraintLayout sidePanel8,
      @j.p0_2 ConstraintLayout topPanel, @j.p0_2 TextView headerText,
      @j.p0_2 TextView captionText, @j.p0_2 ImageView smallIcon,
      @j.p0_2 ProgressBar progressBar, @j.p0_2 TextView labelText1,
      @j.p0_2 TextView labelText2, @j.p0_2 TextView labelText3,
      @j.p0_2 TextView labelText4, @j.p0_2 TextView labelText5,
      @j.p0_2 TextView labelText6, @j.p0_2 TextView labelText7, @j.p0_2 TextView labelText8,
      @j.p0_2 TextView labelText9, @j.p0_2 TextView labelText10,
      @j.p0_2 TextView labelText11, @j.p0_2 TextView labelText12,
      @j.p0_2 TextView labelText13, @j.p0_2 TextView labelText14,
      @j.p0_2 TextView labelText15, @j.p0_2 TextView labelText16,
      @j.p0_2 TextView labelText17, @j.p0_2 ConstraintLayout contentPanel) {
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.bottomIcon = bottomIcon;
    this.bottomPanel = bottomPanel;
    this.footerLayout = footerLayout;
    this.centerIcon = centerIcon;
    this.searchIcon = searchIcon;
    this.closeIcon = closeIcon;
    this.imageView = imageView;
    this.largeIcon = largeIcon;
    this.clearIcon = clearIcon;
    this.footerPanel = footerPanel;
    this.headerPanel = headerPanel;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.sidePanel1 = sidePanel1;
    this.sidePanel2 = sidePanel2;
    this.sidePanel3 = sidePanel3;
    this.sidePanel4 = sidePanel4;
    this.sidePanel5 = sidePanel5;
    this.sidePanel6 = sidePanel6;
    this.sidePanel7 = sidePanel7;
    this.sidePanel8 = sidePanel8;
    this.topPanel = topPanel;
    this.headerText = headerText;
    this.captionText = captionText;
    this.smallIcon = smallIcon;
    this.progressBar = progressBar;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.labelText10 = labelText10;
    this.labelText11 = labelText11;
    this.labelText12 = labelText12;
    this.labelText13 = labelText13;
    this.labelText14 = labelText14;
    this.labelText15 = labelText15;
    this.labelText16 = labelText16;
    this.labelText17 = labelText17;
    this.contentPanel = contentPanel;
  }

  @Override
  @j.p0_2
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @j.p0_2
  public static WebLayoutBinding2 inflate(@j.p0_2 LayoutInflater inflater) {
    // With a null parent the inflated root has no container to build its layout params from, so
    // its own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @j.p0_2
  public static WebLayoutBinding2 inflate(@j.p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent. Parent, when given, still supplies the layout params. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.Layout.webLayout2, parent, false);
    // attachToParent true requires a non-null parent. With a null parent, addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j.p0_2
  public static WebLayoutBinding2 bind(@j.p0_2 View rootView) {
    // Required children are looked up in turn; the first one missing is reported.
    int id;
    // Every break jumps past this block to the throw. The return inside is reached only when all
    // lookups succeed.
    missingId: {
      id = R.Id.webView;
      // Only a null result is reported through the message below. A view of another type under
      // this id makes the cast throw ClassCastException instead.
      WebView webView = (WebView) zc.c_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.Id.bottomIcon;
      ImageView bottomIcon = (ImageView) zc.c_2.a(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.Id.bottomPanel;
      ConstraintLayout bottomPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.Id.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.Id.centerIcon;
      ImageView centerIcon = (ImageView) zc.c_2.a(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.Id.searchIcon;
      ImageView searchIcon = (ImageView) zc.c_2.a(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.Id.closeIcon;
      ImageView closeIcon = (ImageView) zc.c_2.a(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.Id.imageView;
      ImageView imageView = (ImageView) zc.c_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.Id.largeIcon;
      ImageView largeIcon = (ImageView) zc.c_2.a(rootView, id);
      if (largeIcon == null) {
        break missingId;
      }

      id = R.Id.clearIcon;
      ImageView clearIcon = (ImageView) zc.c_2.a(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.Id.footerPanel;
      ConstraintLayout footerPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.Id.headerPanel;
      ConstraintLayout headerPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.Id.leftPanel;
      ConstraintLayout leftPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.Id.rightPanel;
      ConstraintLayout rightPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.Id.sidePanel1;
      ConstraintLayout sidePanel1 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel1 == null) {
        break missingId;
      }

      id = R.Id.sidePanel2;
      ConstraintLayout sidePanel2 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel2 == null) {
        break missingId;
      }

      id = R.Id.sidePanel3;
      ConstraintLayout sidePanel3 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel3 == null) {
        break missingId;
      }

      id = R.Id.sidePanel4;
      ConstraintLayout sidePanel4 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel4 == null) {
        break missingId;
      }

      id = R.Id.sidePanel5;
      ConstraintLayout sidePanel5 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel5 == null) {
        break missingId;
      }

      id = R.Id.sidePanel6;
      ConstraintLayout sidePanel6 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel6 == null) {
        break missingId;
      }

      id = R.Id.sidePanel7;
      ConstraintLayout sidePanel7 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel7 == null) {
        break missingId;
      }

      id = R.Id.sidePanel8;
      ConstraintLayout sidePanel8 = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (sidePanel8 == null) {
        break missingId;
      }

      id = R.Id.topPanel;
      ConstraintLayout topPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.Id.headerText;
      TextView headerText = (TextView) zc.c_2.a(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.Id.captionText;
      TextView captionText = (TextView) zc.c_2.a(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.Id.smallIcon;
      ImageView smallIcon = (ImageView) zc.c_2.a(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.Id.progressBar;
      ProgressBar progressBar = (ProgressBar) zc.c_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.Id.labelText1;
      TextView labelText1 = (TextView) zc.c_2.a(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.Id.labelText2;
      TextView labelText2 = (TextView) zc.c_2.a(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.Id.labelText3;
      TextView labelText3 = (TextView) zc.c_2.a(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.Id.labelText4;
      TextView labelText4 = (TextView) zc.c_2.a(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.Id.labelText5;
      TextView labelText5 = (TextView) zc.c_2.a(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.Id.labelText6;
      TextView labelText6 = (TextView) zc.c_2.a(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.Id.labelText7;
      TextView labelText7 = (TextView) zc.c_2.a(rootView, id);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.Id.labelText8;
      TextView labelText8 = (TextView) zc.c_2.a(rootView, id);
      if (labelText8 == null) {
        break missingId;
      }

      id = R.Id.labelText9;
      TextView labelText9 = (TextView) zc.c_2.a(rootView, id);
      if (labelText9 == null) {
        break missingId;
      }

      id = R.Id.labelText10;
      TextView labelText10 = (TextView) zc.c_2.a(rootView, id);
      if (labelText10 == null) {
        break missingId;
      }

      id = R.Id.labelText11;
      TextView labelText11 = (TextView) zc.c_2.a(rootView, id);
      if (labelText11 == null) {
        break missingId;
      }

      id = R.Id.labelText12;
      TextView labelText12 = (TextView) zc.c_2.a(rootView, id);
      if (labelText12 == null) {
        break missingId;
      }

      id = R.Id.labelText13;
      TextView labelText13 = (TextView) zc.c_2.a(rootView, id);
      if (labelText13 == null) {
        break missingId;
      }

      id = R.Id.labelText14;
      TextView labelText14 = (TextView) zc.c_2.a(rootView, id);
      if (labelText14 == null) {
        break missingId;
      }

      id = R.Id.labelText15;
      TextView labelText15 = (TextView) zc.c_2.a(rootView, id);
      if (labelText15 == null) {
        break missingId;
      }

      id = R.Id.labelText16;
      TextView labelText16 = (TextView) zc.c_2.a(rootView, id);
      if (labelText16 == null) {
        break missingId;
      }

      id = R.Id.labelText17;
      TextView labelText17 = (TextView) zc.c_2.a(rootView, id);
      if (labelText17 == null) {
        break missingId;
      }

      id = R.Id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) zc.c_2.a(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new WebLayoutBinding2((ConstraintLayout) rootView, webView, bottomIcon, bottomPanel,
          footerLayout, centerIcon, searchIcon, closeIcon, imageView, largeIcon, clearIcon,
          footerPanel, headerPanel, leftPanel, rightPanel, sidePanel1, sidePanel2, sidePanel3,
          sidePanel4, sidePanel5, sidePanel6, sidePanel7, sidePanel8, topPanel, headerText,
          captionText, smallIcon, progressBar, labelText1, labelText2, labelText3, labelText4,
          labelText5, labelText6, labelText7, labelText8, labelText9, labelText10, labelText11,
          labelText12, labelText13, labelText14, labelText15, labelText16, labelText17,
          contentPanel);
    }
    // id still holds the value set just before the failed lookup, so this names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This is unchecked, so callers of bind and inflate are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
