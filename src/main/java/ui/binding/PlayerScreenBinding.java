/*
 * Holds typed references to the views of the player_screen layout, so callers can reach them
 * without doing their own id lookups. An instance comes from inflate, which inflates the layout
 * and hands its root to bind, or from calling bind directly on a view already inflated from that
 * layout. bind resolves every expected child by id in a fixed order. It then either builds the
 * binding through the private constructor or throws on the first id it cannot find. An instance
 * keeps no state beyond these final references, and getRoot exposes the outer ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;

/**
 * Binding class for a layout file.
 */
public final class PlayerScreenBinding  implements ViewBinding {

  /**
   * Outer view of the layout, kept private and handed out through getRoot. bind casts the root it
   * receives to ConstraintLayout to fill this field, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Each public field is final and set once by the constructor from a lookup that bind has already
   * checked, so none is null once an instance exists; the views themselves stay mutable and belong
   * to the view tree.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * First of thirteen numbered ImageView fields. Each is resolved in bind from the R.id entry of
   * the same name. If that id is dropped from every layout, the R reference stops compiling; if it
   * still exists elsewhere, bind compiles but throws at runtime.
   */
  @NonNull
  public final ImageView iconImage1;

  @NonNull
  public final ImageView iconImage2;

  @NonNull
  public final ImageView iconImage3;

  @NonNull
  public final ImageView iconImage4;

  @NonNull
  public final ImageView iconImage5;

  @NonNull
  public final ImageView iconImage6;

  @NonNull
  public final ImageView iconImage7;

  @NonNull
  public final ImageView iconImage8;

  @NonNull
  public final ImageView iconImage9;

  @NonNull
  public final ImageView iconImage10;

  @NonNull
  public final ImageView iconImage11;

  @NonNull
  public final ImageView iconImage12;

  @NonNull
  public final ImageView iconImage13;

  /**
   * Thirteen numbered ConstraintLayout fields, looked up in bind after the icons and before the
   * title, close and progress views. Their numbering lines up with the icons and labels only by
   * name; nothing in this code links them.
   */
  @NonNull
  public final ConstraintLayout sectionLayout1;

  @NonNull
  public final ConstraintLayout sectionLayout2;

  @NonNull
  public final ConstraintLayout sectionLayout3;

  @NonNull
  public final ConstraintLayout sectionLayout4;

  @NonNull
  public final ConstraintLayout sectionLayout5;

  @NonNull
  public final ConstraintLayout sectionLayout6;

  @NonNull
  public final ConstraintLayout sectionLayout7;

  @NonNull
  public final ConstraintLayout sectionLayout8;

  @NonNull
  public final ConstraintLayout sectionLayout9;

  @NonNull
  public final ConstraintLayout sectionLayout10;

  @NonNull
  public final ConstraintLayout sectionLayout11;

  @NonNull
  public final ConstraintLayout sectionLayout12;

  @NonNull
  public final ConstraintLayout sectionLayout13;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Thirteen numbered TextView fields, the last group bind resolves before footerLayout.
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

  /**
   * Resolved last in bind, so a layout missing only this view still runs every other lookup before
   * the exception.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * argument was found. Many parameters share a type, so swapping two in the call from bind would
   * still compile but point fields at the wrong views; the order here and at that call must stay
   * identical.
   */
  private PlayerScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull WebView webView,
      @NonNull ImageView headerImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage1, @NonNull ImageView iconImage2,
      @NonNull ImageView iconImage3, @NonNull ImageView iconImage4,
      @NonNull ImageView iconImage5, @NonNull ImageView iconImage6,
      @NonNull ImageView iconImage7, @NonNull ImageView iconImage8,
      @NonNull ImageView iconImage9, @NonNull ImageView iconImage10,
      @NonNull ImageView iconImage11, @NonNull ImageView iconImage12,
      @NonNull ImageView iconImage13, @NonNull ConstraintLayout sectionLayout1,
      @NonNull ConstraintLayout sectionLayout2, @NonNull ConstraintLayout sectionLayout3,
      @NonNull ConstraintLayout sectionLayout4, @NonNull ConstraintLayout sectionLayout5,
      @NonNull ConstraintLayout sectionLayout6, @NonNull ConstraintLayout sectionLayout7,
      @NonNull ConstraintLayout sectionLayout8, @NonNull ConstraintLayout sectionLayout9,
      @NonNull ConstraintLayout sectionLayout10, @NonNull ConstraintLayout sectionLayout11,
      @NonNull ConstraintLayout sectionLayout12, @NonNull ConstraintLayout sectionLayout13,
      @NonNull TextView titleText, @NonNull ImageView closeImage,
      @NonNull ProgressBar loadingProgress, @NonNull TextView labelText1,
      @NonNull TextView labelText2, @NonNull TextView labelText3,
      @NonNull TextView labelText4, @NonNull TextView labelText5,
      @NonNull TextView labelText6, @NonNull TextView labelText7,
      @NonNull TextView labelText8, @NonNull TextView labelText9,
      @NonNull TextView labelText10, @NonNull TextView labelText11,
      @NonNull TextView labelText12, @NonNull TextView labelText13,
      @NonNull ConstraintLayout footerLayout) {
    // Plain assignments with no checks; the non-null promise rests entirely on bind having left
    // early for any missing view.
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.iconImage1 = iconImage1;
    this.iconImage2 = iconImage2;
    this.iconImage3 = iconImage3;
    this.iconImage4 = iconImage4;
    this.iconImage5 = iconImage5;
    this.iconImage6 = iconImage6;
    this.iconImage7 = iconImage7;
    this.iconImage8 = iconImage8;
    this.iconImage9 = iconImage9;
    this.iconImage10 = iconImage10;
    this.iconImage11 = iconImage11;
    this.iconImage12 = iconImage12;
    this.iconImage13 = iconImage13;
    this.sectionLayout1 = sectionLayout1;
    this.sectionLayout2 = sectionLayout2;
    this.sectionLayout3 = sectionLayout3;
    this.sectionLayout4 = sectionLayout4;
    this.sectionLayout5 = sectionLayout5;
    this.sectionLayout6 = sectionLayout6;
    this.sectionLayout7 = sectionLayout7;
    this.sectionLayout8 = sectionLayout8;
    this.sectionLayout9 = sectionLayout9;
    this.sectionLayout10 = sectionLayout10;
    this.sectionLayout11 = sectionLayout11;
    this.sectionLayout12 = sectionLayout12;
    this.sectionLayout13 = sectionLayout13;
    this.titleText = titleText;
    this.closeImage = closeImage;
    this.loadingProgress = loadingProgress;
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
    this.footerLayout = footerLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which fulfils the ViewBinding contract
   * for the root view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the result is detached. Layout params from the root's layout_
   * attributes are not created, because there is no container to build them.
   */
  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates player_screen and returns its binding, optionally adding the root to parent. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build LayoutParams
    // suited to that container. Attaching by hand below keeps the inflated layout root as the
    // value given to bind, whereas an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.player_screen, parent, false);
    // Example: inflate(inflater, list, true) appends the new root as the last child of list and
    // still returns a binding whose getRoot is that new view, not list.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over a view already inflated from player_screen. rootView must be the
   * layout's ConstraintLayout root. A root of another type fails with ClassCastException, but only
   * after every lookup has succeeded.
   */
  @NonNull
  public static PlayerScreenBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    // Every break lands just after this block with id still holding the id last tried, while
    // success returns from inside it. The code after the block therefore runs only on failure.
    missingId: {
      // Assigning id before each lookup is what keeps the error name right; doing a lookup before
      // its assignment would report the previous view's id.
      id = R.id.webView;
      // findChildViewById returns null when no view under rootView carries the id. Its generic
      // result is cast to the declared type, so a view of another class with this id throws
      // ClassCastException here instead of taking the break.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      // Example: if webView is found but headerImage is not, the break fires with id equal to
      // R.id.headerImage, the message names that entry, and no later view is looked up.
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The icon lookups run in ascending order, so when several icons are missing, the exception
      // names the lowest-numbered one.
      id = R.id.iconImage1;
      ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage1 == null) {
        break missingId;
      }

      id = R.id.iconImage2;
      ImageView iconImage2 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage2 == null) {
        break missingId;
      }

      id = R.id.iconImage3;
      ImageView iconImage3 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage3 == null) {
        break missingId;
      }

      id = R.id.iconImage4;
      ImageView iconImage4 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage4 == null) {
        break missingId;
      }

      id = R.id.iconImage5;
      ImageView iconImage5 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage5 == null) {
        break missingId;
      }

      id = R.id.iconImage6;
      ImageView iconImage6 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage6 == null) {
        break missingId;
      }

      id = R.id.iconImage7;
      ImageView iconImage7 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage7 == null) {
        break missingId;
      }

      id = R.id.iconImage8;
      ImageView iconImage8 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage8 == null) {
        break missingId;
      }

      id = R.id.iconImage9;
      ImageView iconImage9 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage9 == null) {
        break missingId;
      }

      id = R.id.iconImage10;
      ImageView iconImage10 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage10 == null) {
        break missingId;
      }

      id = R.id.iconImage11;
      ImageView iconImage11 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage11 == null) {
        break missingId;
      }

      id = R.id.iconImage12;
      ImageView iconImage12 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage12 == null) {
        break missingId;
      }

      id = R.id.iconImage13;
      ImageView iconImage13 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage13 == null) {
        break missingId;
      }

      // Section layouts follow the same pattern; if all of them are missing, the exception names
      // sectionLayout1 alone.
      id = R.id.sectionLayout1;
      ConstraintLayout sectionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout1 == null) {
        break missingId;
      }

      id = R.id.sectionLayout2;
      ConstraintLayout sectionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout2 == null) {
        break missingId;
      }

      id = R.id.sectionLayout3;
      ConstraintLayout sectionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout3 == null) {
        break missingId;
      }

      id = R.id.sectionLayout4;
      ConstraintLayout sectionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout4 == null) {
        break missingId;
      }

      id = R.id.sectionLayout5;
      ConstraintLayout sectionLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout5 == null) {
        break missingId;
      }

      id = R.id.sectionLayout6;
      ConstraintLayout sectionLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout6 == null) {
        break missingId;
      }

      id = R.id.sectionLayout7;
      ConstraintLayout sectionLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout7 == null) {
        break missingId;
      }

      id = R.id.sectionLayout8;
      ConstraintLayout sectionLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout8 == null) {
        break missingId;
      }

      id = R.id.sectionLayout9;
      ConstraintLayout sectionLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout9 == null) {
        break missingId;
      }

      id = R.id.sectionLayout10;
      ConstraintLayout sectionLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout10 == null) {
        break missingId;
      }

      id = R.id.sectionLayout11;
      ConstraintLayout sectionLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout11 == null) {
        break missingId;
      }

      id = R.id.sectionLayout12;
      ConstraintLayout sectionLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout12 == null) {
        break missingId;
      }

      id = R.id.sectionLayout13;
      ConstraintLayout sectionLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout13 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Label lookups come after the title, close and loading views, so a missing label is
      // reported only when every view above it was found.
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

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast here is the only type check on rootView
      // itself.
      return new PlayerScreenBinding((ConstraintLayout) rootView, webView, headerImage,
          contentLayout, iconImage1, iconImage2, iconImage3, iconImage4, iconImage5, iconImage6,
          iconImage7, iconImage8, iconImage9, iconImage10, iconImage11, iconImage12, iconImage13,
          sectionLayout1, sectionLayout2, sectionLayout3, sectionLayout4, sectionLayout5,
          sectionLayout6, sectionLayout7, sectionLayout8, sectionLayout9, sectionLayout10,
          sectionLayout11, sectionLayout12, sectionLayout13, titleText, closeImage, loadingProgress,
          labelText1, labelText2, labelText3, labelText4, labelText5, labelText6, labelText7,
          labelText8, labelText9, labelText10, labelText11, labelText12, labelText13, footerLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a resource name rather than an integer. If the id is unknown to these resources, it
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
