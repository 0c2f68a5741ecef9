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

import j.p0_2;
import j.r0_2;

import zc.b_2;
import zc.c_2;

/**
 * Holds typed references to every view in the page layout, each looked up once by bind. All fields
 * are final and set only in the private constructor, so a binding keeps pointing at the same views
 * for its whole life. Instances come only from bind or the inflate overloads.
 */
public final class PageBinding implements b_2 {
  @p0_2
  private final ConstraintLayout root;

  @p0_2
  public final WebView webView;

  @p0_2
  public final ConstraintLayout contentPanel;

  @p0_2
  public final ConstraintLayout footerPanel;

  @p0_2
  public final ImageView iconTop;

  @p0_2
  public final ImageView iconBack;

  @p0_2
  public final ImageView iconShare;

  @p0_2
  public final ImageView iconPlay;

  @p0_2
  public final ImageView iconClose;

  @p0_2
  public final ImageView iconNext;

  @p0_2
  public final ImageView iconPrevious;

  @p0_2
  public final ImageView iconStar;

  @p0_2
  public final ImageView iconHeart;

  @p0_2
  public final ImageView iconMenu;

  @p0_2
  public final ImageView iconSearch;

  @p0_2
  public final ImageView iconInfo;

  @p0_2
  public final ImageView iconAlert;

  @p0_2
  public final ConstraintLayout panelOne;

  @p0_2
  public final ConstraintLayout panelTwo;

  @p0_2
  public final ConstraintLayout panelThree;

  @p0_2
  public final ConstraintLayout panelFour;

  @p0_2
  public final ConstraintLayout panelFive;

  @p0_2
  public final ConstraintLayout panelSix;

  @p0_2
  public final ConstraintLayout panelSeven;

  @p0_2
  public final ConstraintLayout panelEight;

  @p0_2
  public final ConstraintLayout panelNine;

  @p0_2
  public final ConstraintLayout panelTen;

  @p0_2
  public final ConstraintLayout panelEleven;

  @p0_2
  public final ConstraintLayout panelTwelve;

  @p0_2
  public final ConstraintLayout panelThirteen;

  @p0_2
  public final TextView titleText;

  @p0_2
  public final TextView subtitleText;

  @p0_2
  public final ImageView thumbnailImage;

  @p0_2
  public final ProgressBar loadingBar;

  @p0_2
  public final TextView labelOne;

  @p0_2
  public final TextView labelTwo;

  @p0_2
  public final TextView labelThree;

  @p0_2
  public final TextView labelFour;

  @p0_2
  public final TextView labelFive;

  @p0_2
  public final TextView labelSix;

  @p0_2
  public final TextView labelSeven;

  @p0_2
  public final TextView labelEight;

  @p0_2
  public final TextView labelNine;

  @p0_2
  public final TextView labelTen;

  @p0_2
  public final TextView labelEleven;

  @p0_2
  public final TextView labelTwelve;

  @p0_2
  public final TextView labelThirteen;

  @p0_2
  public final TextView labelFourteen;

  @p0_2
  public final TextView labelFifteen;

  @p0_2
  public final TextView labelSixteen;

  @p0_2
  public final ConstraintLayout footerRow;

  @p0_2
  public final TextView statusText;

  /**
   * Private so that only bind can build an instance, and only after every required view has been
   * found.
   */
  private PageBinding(@p0_2 ConstraintLayout root, @p0_2 WebView webView,
      @p0_2 ConstraintLayout contentPanel, @p0_2 ConstraintLayout footerPanel,
      @p0_2 ImageView iconTop, @p0_2 ImageView iconBack, @p0_2 ImageView iconShare,
      @p0_2 ImageView iconPlay, @p0_2 ImageView iconClose, @p0_2 ImageView iconNext,
      @p0_2 ImageView iconPrevious, @p0_2 ImageView iconStar, @p0_2 ImageView iconHeart,
      @p0_2 ImageView iconMenu, @p0_2 ImageView iconSearch, @p0_2 ImageView iconInfo,
      @p0_2 ImageView iconAlert, @p0_2 ConstraintLayout panelOne,
      @p0_2 ConstraintLayout panelTwo, @p0_2 ConstraintLayout panelThree,
      @p0_2 ConstraintLayout panelFour, @p0_2 ConstraintLayout panelFive,
      @p0_2 ConstraintLayout panelSix, @p0_2 ConstraintLayout panelSeven,
      @p0_2 ConstraintLayout panelEight, @p0_2 ConstraintLayout panelNine,
      @p0_2 ConstraintLayout panelTen, @p0_2 ConstraintLayout panelEleven,
      @p0_2 ConstraintLayout panelTwelve, @p0_2 ConstraintLayout panelThirteen,
      @p0_2 TextView titleText, @p0_2 TextView subtitleText,
      @p0_2 ImageView thumbnailImage, @p0_2 ProgressBar loadingBar,
      @p0_2 TextView labelOne, @p0_2 TextView labelTwo, @p0_2 TextView labelThree,
      @p0_2 TextView labelFour, @p0_2 TextView labelFive, @p0_2 TextView labelSix,
      @p0_2 TextView labelSeven, @p0_2 TextView labelEight, @p0_2 TextView labelNine,
      @p0_2 TextView labelTen, @p0_2 TextView labelEleven, @p0_2 TextView labelTwelve,
      @p0_2 TextView labelThirteen, @p0_2 TextView labelFourteen,
      @p0_2 TextView labelFifteen, @p0_2 TextView labelSixteen,
      @p0_2 ConstraintLayout footerRow, @p0_2 TextView statusText) {
    this.root = root;
    this.webView = webView;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.iconTop = iconTop;
    this.iconBack = iconBack;
    this.iconShare = iconShare;
    this.iconPlay = iconPlay;
    this.iconClose = iconClose;
    this.iconNext = iconNext;
    this.iconPrevious = iconPrevious;
    this.iconStar = iconStar;
    this.iconHeart = iconHeart;
    this.iconMenu = iconMenu;
    this.iconSearch = iconSearch;
    this.iconInfo = iconInfo;
    this.iconAlert = iconAlert;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.panelSeven = panelSeven;
    this.panelEight = panelEight;
    this.panelNine = panelNine;
    this.panelTen = panelTen;
    this.panelEleven = panelEleven;
    this.panelTwelve = panelTwelve;
    this.panelThirteen = panelThirteen;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.loadingBar = loadingBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
    this.footerRow = footerRow;
    this.statusText = statusText;
  }

  @Override
  @p0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container until the caller adds the view somewhere.
   */
  @p0_2
  public static PageBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; true with a null parent fails with a
   * NullPointerException at addView.
   */
  @p0_2
  public static PageBinding inflate(@p0_2 LayoutInflater inflater, @r0_2 ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, because with true inflate would return the parent
    // instead of the layout root, and bind needs the root. Passing parent still lets the root's
    // layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.page, parent, false);
    // The view is added before bind runs, so if a lookup then throws, the half-bound view is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first absent one,
   * so only that one is reported even if several are missing. A view that exists under the id but
   * has a different class fails the cast with a ClassCastException, not the missing-view error.
   * rootView itself must be a ConstraintLayout, or the cast when building the binding throws.
   */
  @p0_2
  public static PageBinding bind(@p0_2 View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and reaches
    // the throw below with id still set to that view.
    missingId: {
      id = R.id.webView;
      WebView webView = (WebView) c_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) c_2.a(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      ConstraintLayout footerPanel = (ConstraintLayout) c_2.a(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.iconTop;
      ImageView iconTop = (ImageView) c_2.a(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = (ImageView) c_2.a(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconShare;
      ImageView iconShare = (ImageView) c_2.a(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = (ImageView) c_2.a(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.iconClose;
      ImageView iconClose = (ImageView) c_2.a(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iconNext;
      ImageView iconNext = (ImageView) c_2.a(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.iconPrevious;
      ImageView iconPrevious = (ImageView) c_2.a(rootView, id);
      if (iconPrevious == null) {
        break missingId;
      }

      id = R.id.iconStar;
      ImageView iconStar = (ImageView) c_2.a(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.iconHeart;
      ImageView iconHeart = (ImageView) c_2.a(rootView, id);
      if (iconHeart == null) {
        break missingId;
      }

      id = R.id.iconMenu;
      ImageView iconMenu = (ImageView) c_2.a(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = (ImageView) c_2.a(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = (ImageView) c_2.a(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.iconAlert;
      ImageView iconAlert = (ImageView) c_2.a(rootView, id);
      if (iconAlert == null) {
        break missingId;
      }

      id = R.id.panelOne;
      ConstraintLayout panelOne = (ConstraintLayout) c_2.a(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.panelTwo;
      ConstraintLayout panelTwo = (ConstraintLayout) c_2.a(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.panelThree;
      ConstraintLayout panelThree = (ConstraintLayout) c_2.a(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.panelFour;
      ConstraintLayout panelFour = (ConstraintLayout) c_2.a(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = R.id.panelFive;
      ConstraintLayout panelFive = (ConstraintLayout) c_2.a(rootView, id);
      if (panelFive == null) {
        break missingId;
      }

      id = R.id.panelSix;
      ConstraintLayout panelSix = (ConstraintLayout) c_2.a(rootView, id);
      if (panelSix == null) {
        break missingId;
      }

      id = R.id.panelSeven;
      ConstraintLayout panelSeven = (ConstraintLayout) c_2.a(rootView, id);
      if (panelSeven == null) {
        break missingId;
      }

      id = R.id.panelEight;
      ConstraintLayout panelEight = (ConstraintLayout) c_2.a(rootView, id);
      if (panelEight == null) {
        break missingId;
      }

      id = R.id.panelNine;
      ConstraintLayout panelNine = (ConstraintLayout) c_2.a(rootView, id);
      if (panelNine == null) {
        break missingId;
      }

      id = R.id.panelTen;
      ConstraintLayout panelTen = (ConstraintLayout) c_2.a(rootView, id);
      if (panelTen == null) {
        break missingId;
      }

      id = R.id.panelEleven;
      ConstraintLayout panelEleven = (ConstraintLayout) c_2.a(rootView, id);
      if (panelEleven == null) {
        break missingId;
      }

      id = R.id.panelTwelve;
      ConstraintLayout panelTwelve = (ConstraintLayout) c_2.a(rootView, id);
      if (panelTwelve == null) {
        break missingId;
      }

      id = R.id.panelThirteen;
      ConstraintLayout panelThirteen = (ConstraintLayout) c_2.a(rootView, id);
      if (panelThirteen == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) c_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = (ImageView) c_2.a(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) c_2.a(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = (TextView) c_2.a(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = (TextView) c_2.a(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = (TextView) c_2.a(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = (TextView) c_2.a(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = (TextView) c_2.a(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = (TextView) c_2.a(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = (TextView) c_2.a(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TextView labelEight = (TextView) c_2.a(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TextView labelNine = (TextView) c_2.a(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.labelTen;
      TextView labelTen = (TextView) c_2.a(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.labelEleven;
      TextView labelEleven = (TextView) c_2.a(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.labelTwelve;
      TextView labelTwelve = (TextView) c_2.a(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.labelThirteen;
      TextView labelThirteen = (TextView) c_2.a(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = R.id.labelFourteen;
      TextView labelFourteen = (TextView) c_2.a(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = R.id.labelFifteen;
      TextView labelFifteen = (TextView) c_2.a(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = R.id.labelSixteen;
      TextView labelSixteen = (TextView) c_2.a(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      id = R.id.footerRow;
      ConstraintLayout footerRow = (ConstraintLayout) c_2.a(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) c_2.a(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Arguments are positional and many share a type. Swapping two ImageView, TextView or
      // ConstraintLayout arguments still compiles but wires a field to the wrong view, so this
      // order must match the constructor's parameter order exactly.
      return new PageBinding((ConstraintLayout) rootView, webView, contentPanel, footerPanel,
          iconTop, iconBack, iconShare, iconPlay, iconClose, iconNext, iconPrevious, iconStar,
          iconHeart, iconMenu, iconSearch, iconInfo, iconAlert, panelOne, panelTwo, panelThree,
          panelFour, panelFive, panelSix, panelSeven, panelEight, panelNine, panelTen, panelEleven,
          panelTwelve, panelThirteen, titleText, subtitleText, thumbnailImage, loadingBar, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
          labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen,
          labelSixteen, footerRow, statusText);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // R.id constants are shared across the app, so a layout that drops one of these ids still
    // compiles and only fails here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
