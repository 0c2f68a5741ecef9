/*
 * Inflates the webLayout2 layout, or wraps an existing view, and holds typed references to its
 * ConstraintLayout root and forty-five required children. These include a WebView, a ProgressBar,
 * image views, nested ConstraintLayouts and text views, with two numbered series among them.
 * inflate delegates to bind, and bind is the only caller of the private constructor, so no binding
 * exists unless every lookup has succeeded. bind checks the children one by one, in the same order
 * as the fields and the constructor parameters, and throws on the first id that has no matching
 * view under the root. All fields are final, so a binding stays tied to the view tree it was built
 * from.
 */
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

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebLayoutBinding2 implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, typed as the same ConstraintLayout
   * that bind casts rootView to.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * First in lookup order, so a root with no child views at all is reported as missing webView.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView bottomIcon;

  /**
   * The ConstraintLayout fields here and below are the androidx class. A child of any other layout
   * class with the same id fails with ClassCastException in bind, not as a missing view.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView largeIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  /**
   * The numbered panels form one series: each sidePanelN is bound from the id with the same
   * number, for example sidePanel3 from R.id.sidePanel3, and none may be absent.
   */
  @NonNull
  public final ConstraintLayout sidePanel1;

  @NonNull
  public final ConstraintLayout sidePanel2;

  @NonNull
  public final ConstraintLayout sidePanel3;

  @NonNull
  public final ConstraintLayout sidePanel4;

  @NonNull
  public final ConstraintLayout sidePanel5;

  @NonNull
  public final ConstraintLayout sidePanel6;

  @NonNull
  public final ConstraintLayout sidePanel7;

  @NonNull
  public final ConstraintLayout sidePanel8;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView smallIcon;

  /**
   * The only ProgressBar in this binding, looked up just before the label series.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * labelText1 through labelText17 follow the same rule as the side panels: field N comes from id
   * labelTextN, and they are checked in ascending order. With labelText4 and labelText9 both
   * absent, the error names labelText4.
   */
  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  @NonNull
  public final TextView labelText9;

  @NonNull
  public final TextView labelText10;

  @NonNull
  public final TextView labelText11;

  @NonNull
  public final TextView labelText12;

  @NonNull
  public final TextView labelText13;

  @NonNull
  public final TextView labelText14;

  @NonNull
  public final TextView labelText15;

  @NonNull
  public final TextView labelText16;

  @NonNull
  public final TextView labelText17;

  /**
   * Declared, passed and looked up last, so it is reported missing only when all forty-four views
   * before it were found.
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  /**
   * Parameters bind by position, and most neighbours share a type, such as the run of
   * ConstraintLayouts from footerPanel to topPanel or the seventeen labels, so a shifted argument
   * still compiles but wires the wrong fields. Adding a view means inserting it at the same place
   * in the fields, these parameters, the assignments, the lookup chain and the call in bind.
   */
  private WebLayoutBinding2(@NonNull ConstraintLayout rootLayout, @NonNull WebView webView,
      @NonNull ImageView bottomIcon, @NonNull ConstraintLayout bottomPanel,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView centerIcon,
      @NonNull ImageView searchIcon, @NonNull ImageView closeIcon, @NonNull ImageView imageView,
      @NonNull ImageView largeIcon, @NonNull ImageView clearIcon,
      @NonNull ConstraintLayout footerPanel, @NonNull ConstraintLayout headerPanel,
      @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel,
      @NonNull ConstraintLayout sidePanel1, @NonNull ConstraintLayout sidePanel2,
      @NonNull ConstraintLayout sidePanel3, @NonNull ConstraintLayout sidePanel4,
      @NonNull ConstraintLayout sidePanel5, @NonNull ConstraintLayout sidePanel6,
      @NonNull ConstraintLayout sidePanel7, @NonNull ConstraintLayout sidePanel8,
      @NonNull ConstraintLayout topPanel, @NonNull TextView headerText,
      @NonNull TextView captionText, @NonNull ImageView smallIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView labelText1,
      @NonNull TextView labelText2, @NonNull TextView labelText3,
      @NonNull TextView labelText4, @NonNull TextView labelText5,
      @NonNull TextView labelText6, @NonNull TextView labelText7, @NonNull TextView labelText8,
      @NonNull TextView labelText9, @NonNull TextView labelText10,
      @NonNull TextView labelText11, @NonNull TextView labelText12,
      @NonNull TextView labelText13, @NonNull TextView labelText14,
      @NonNull TextView labelText15, @NonNull TextView labelText16,
      @NonNull TextView labelText17, @NonNull ConstraintLayout contentPanel) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, which is the same object bind received.
    return rootLayout;
  }

  @NonNull
  public static WebLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root are not applied and the
    // result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attaching is done
    // by hand below, and attachToParent true with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.webLayout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated tree in every case, so a layout lacking a required id makes
    // inflate throw too. By then the view may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static WebLayoutBinding2 bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first one missing is reported.
    int id;
    // A failed lookup breaks from this block with id set to the id that failed, and success
    // returns from inside it, so the lines after the block run only for a missing view. The label
    // and the later local variable share the name missingId, which Java allows because labels and
    // variables live in separate namespaces.
    missingId: {
      id = R.id.webView;
      // Assigning to a WebView variable forces a type check. A view with this id of another class
      // throws ClassCastException here instead of taking the missing-view path.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.bottomIcon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      // searchIcon and clearIcon are also ids that SearchScreenBinding uses. Each binding searches
      // only under its own root, so the shared names do not clash.
      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.largeIcon;
      ImageView largeIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeIcon == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // Lookup order decides what is reported. With leftPanel and sidePanel1 both absent, the
      // chain stops at leftPanel and sidePanel1 is never checked.
      id = R.id.sidePanel1;
      ConstraintLayout sidePanel1 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel1 == null) {
        break missingId;
      }

      id = R.id.sidePanel2;
      ConstraintLayout sidePanel2 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel2 == null) {
        break missingId;
      }

      id = R.id.sidePanel3;
      ConstraintLayout sidePanel3 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel3 == null) {
        break missingId;
      }

      id = R.id.sidePanel4;
      ConstraintLayout sidePanel4 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel4 == null) {
        break missingId;
      }

      id = R.id.sidePanel5;
      ConstraintLayout sidePanel5 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel5 == null) {
        break missingId;
      }

      id = R.id.sidePanel6;
      ConstraintLayout sidePanel6 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel6 == null) {
        break missingId;
      }

      id = R.id.sidePanel7;
      ConstraintLayout sidePanel7 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel7 == null) {
        break missingId;
      }

      id = R.id.sidePanel8;
      ConstraintLayout sidePanel8 = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel8 == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // headerText and captionText are typed as plain TextView, so a subclass such as an EditText
      // or Button with these ids also passes the cast.
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.labelText1;
      TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.labelText2;
      TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.labelText3;
      TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.labelText4;
      TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.id.labelText5;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.labelText6;
      TextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.id.labelText7;
      TextView labelText7 = ViewBindings.findChildViewById(rootView, id);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.id.labelText8;
      TextView labelText8 = ViewBindings.findChildViewById(rootView, id);
      if (labelText8 == null) {
        break missingId;
      }

      id = R.id.labelText9;
      TextView labelText9 = ViewBindings.findChildViewById(rootView, id);
      if (labelText9 == null) {
        break missingId;
      }

      id = R.id.labelText10;
      TextView labelText10 = ViewBindings.findChildViewById(rootView, id);
      if (labelText10 == null) {
        break missingId;
      }

      id = R.id.labelText11;
      TextView labelText11 = ViewBindings.findChildViewById(rootView, id);
      if (labelText11 == null) {
        break missingId;
      }

      id = R.id.labelText12;
      TextView labelText12 = ViewBindings.findChildViewById(rootView, id);
      if (labelText12 == null) {
        break missingId;
      }

      id = R.id.labelText13;
      TextView labelText13 = ViewBindings.findChildViewById(rootView, id);
      if (labelText13 == null) {
        break missingId;
      }

      id = R.id.labelText14;
      TextView labelText14 = ViewBindings.findChildViewById(rootView, id);
      if (labelText14 == null) {
        break missingId;
      }

      id = R.id.labelText15;
      TextView labelText15 = ViewBindings.findChildViewById(rootView, id);
      if (labelText15 == null) {
        break missingId;
      }

      id = R.id.labelText16;
      TextView labelText16 = ViewBindings.findChildViewById(rootView, id);
      if (labelText16 == null) {
        break missingId;
      }

      id = R.id.labelText17;
      TextView labelText17 = ViewBindings.findChildViewById(rootView, id);
      if (labelText17 == null) {
        break missingId;
      }

      // contentPanel is checked after all seventeen labels, so a layout that lacks both
      // contentPanel and any label reports the label.
      id = R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // The cast needs the root itself to be an androidx ConstraintLayout. Any other root type
      // throws ClassCastException, and only after all forty-five children were found.
      return new WebLayoutBinding2((ConstraintLayout) rootView, webView, bottomIcon, bottomPanel,
          footerLayout, centerIcon, searchIcon, closeIcon, imageView, largeIcon, clearIcon,
          footerPanel, headerPanel, leftPanel, rightPanel, sidePanel1, sidePanel2, sidePanel3,
          sidePanel4, sidePanel5, sidePanel6, sidePanel7, sidePanel8, topPanel, headerText,
          captionText, smallIcon, progressBar, labelText1, labelText2, labelText3, labelText4,
          labelText5, labelText6, labelText7, labelText8, labelText9, labelText10, labelText11,
          labelText12, labelText13, labelText14, labelText15, labelText16, labelText17,
          contentPanel);
    }
    // getResourceName gives the full name, for example package:id/labelText12 when that label is
    // missing, so the message carries the id's entry name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked and nothing here catches it, so it reaches whichever
    // caller of bind or inflate is running.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
