/*
 * Gives typed access to the views of the page layout, so callers read fields instead of looking
 * views up by id. A binding is built only by bind, which inflate calls after inflating the layout.
 * bind looks up each required child in a fixed order and throws, naming the first id it cannot
 * find, so a binding either has all 51 child fields set or is never created. The fields are final
 * and set once in the private constructor, so each binding stays tied to the views of a single
 * inflation and is never re-pointed at other views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. There is no public constructor, so every instance has passed the lookups in bind.
 */
public final class PageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final ImageView iconPrevious;

  @NonNull
  public final ImageView iconStar;

  @NonNull
  public final ImageView iconHeart;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final ImageView iconAlert;

  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final ConstraintLayout panelThree;

  @NonNull
  public final ConstraintLayout panelFour;

  @NonNull
  public final ConstraintLayout panelFive;

  @NonNull
  public final ConstraintLayout panelSix;

  @NonNull
  public final ConstraintLayout panelSeven;

  @NonNull
  public final ConstraintLayout panelEight;

  @NonNull
  public final ConstraintLayout panelNine;

  @NonNull
  public final ConstraintLayout panelTen;

  @NonNull
  public final ConstraintLayout panelEleven;

  @NonNull
  public final ConstraintLayout panelTwelve;

  @NonNull
  public final ConstraintLayout panelThirteen;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelFourteen;

  @NonNull
  public final TextView labelFifteen;

  @NonNull
  public final TextView labelSixteen;

  @NonNull
  public final ConstraintLayout footerRow;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so only bind can call it, after checking every argument is non-null. The parameter
   * order must match the call at the end of bind exactly. Many parameters share a type, so
   * swapping two of them would still compile but would wire one field to the other's view.
   */
  private PageBinding(@NonNull ConstraintLayout root, @NonNull WebView webView,
      @NonNull ConstraintLayout contentPanel, @NonNull ConstraintLayout footerPanel,
      @NonNull ImageView iconTop, @NonNull ImageView iconBack, @NonNull ImageView iconShare,
      @NonNull ImageView iconPlay, @NonNull ImageView iconClose, @NonNull ImageView iconNext,
      @NonNull ImageView iconPrevious, @NonNull ImageView iconStar, @NonNull ImageView iconHeart,
      @NonNull ImageView iconMenu, @NonNull ImageView iconSearch, @NonNull ImageView iconInfo,
      @NonNull ImageView iconAlert, @NonNull ConstraintLayout panelOne,
      @NonNull ConstraintLayout panelTwo, @NonNull ConstraintLayout panelThree,
      @NonNull ConstraintLayout panelFour, @NonNull ConstraintLayout panelFive,
      @NonNull ConstraintLayout panelSix, @NonNull ConstraintLayout panelSeven,
      @NonNull ConstraintLayout panelEight, @NonNull ConstraintLayout panelNine,
      @NonNull ConstraintLayout panelTen, @NonNull ConstraintLayout panelEleven,
      @NonNull ConstraintLayout panelTwelve, @NonNull ConstraintLayout panelThirteen,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView thumbnailImage, @NonNull ProgressBar loadingBar,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine,
      @NonNull TextView labelTen, @NonNull TextView labelEleven, @NonNull TextView labelTwelve,
      @NonNull TextView labelThirteen, @NonNull TextView labelFourteen,
      @NonNull TextView labelFifteen, @NonNull TextView labelSixteen,
      @NonNull ConstraintLayout footerRow, @NonNull TextView statusText) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, the top of the inflated hierarchy, which is what a host
    // must display for the page to appear.
    return root;
  }

  @NonNull
  public static PageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
    // so they are not turned into LayoutParams. Use the three-argument form when the view will
    // live in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies LayoutParams, and
    // attaching is done separately below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.page, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the view
    // is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // A labelled block instead of early returns. Each break skips the constructor call and lands
    // on the error path, and the return at the end of the block is the only way out without
    // throwing.
    missingId: {
      id = R.id.webView;
      // findChildViewById is generic, so the value is cast to WebView on assignment. An id that
      // exists but names a view of another type throws a ClassCastException here rather than the
      // missing-view error.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.iconTop;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconShare;
      ImageView iconShare = ViewBindings.findChildViewById(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.iconClose;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iconNext;
      ImageView iconNext = ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.iconPrevious;
      ImageView iconPrevious = ViewBindings.findChildViewById(rootView, id);
      if (iconPrevious == null) {
        break missingId;
      }

      id = R.id.iconStar;
      ImageView iconStar = ViewBindings.findChildViewById(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.iconHeart;
      ImageView iconHeart = ViewBindings.findChildViewById(rootView, id);
      if (iconHeart == null) {
        break missingId;
      }

      id = R.id.iconMenu;
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.iconAlert;
      ImageView iconAlert = ViewBindings.findChildViewById(rootView, id);
      if (iconAlert == null) {
        break missingId;
      }

      id = R.id.panelOne;
      ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.panelTwo;
      ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.panelThree;
      ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.panelFour;
      ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = R.id.panelFive;
      ConstraintLayout panelFive = ViewBindings.findChildViewById(rootView, id);
      if (panelFive == null) {
        break missingId;
      }

      id = R.id.panelSix;
      ConstraintLayout panelSix = ViewBindings.findChildViewById(rootView, id);
      if (panelSix == null) {
        break missingId;
      }

      id = R.id.panelSeven;
      ConstraintLayout panelSeven = ViewBindings.findChildViewById(rootView, id);
      if (panelSeven == null) {
        break missingId;
      }

      id = R.id.panelEight;
      ConstraintLayout panelEight = ViewBindings.findChildViewById(rootView, id);
      if (panelEight == null) {
        break missingId;
      }

      id = R.id.panelNine;
      ConstraintLayout panelNine = ViewBindings.findChildViewById(rootView, id);
      if (panelNine == null) {
        break missingId;
      }

      id = R.id.panelTen;
      ConstraintLayout panelTen = ViewBindings.findChildViewById(rootView, id);
      if (panelTen == null) {
        break missingId;
      }

      id = R.id.panelEleven;
      ConstraintLayout panelEleven = ViewBindings.findChildViewById(rootView, id);
      if (panelEleven == null) {
        break missingId;
      }

      id = R.id.panelTwelve;
      ConstraintLayout panelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (panelTwelve == null) {
        break missingId;
      }

      id = R.id.panelThirteen;
      ConstraintLayout panelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (panelThirteen == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      // Same null check as the others. A view that is present but not a ProgressBar never reaches
      // it, because the cast on assignment already fails.
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.labelTen;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.labelEleven;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.labelTwelve;
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.labelThirteen;
      TextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = R.id.labelFourteen;
      TextView labelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = R.id.labelFifteen;
      TextView labelFifteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = R.id.labelSixteen;
      TextView labelSixteen = ViewBindings.findChildViewById(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      id = R.id.footerRow;
      ConstraintLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only after all 51 lookups succeed. A layout with every child present but
      // a non-ConstraintLayout root therefore passes the checks and fails only here.
      return new PageBinding((ConstraintLayout) rootView, webView, contentPanel, footerPanel,
          iconTop, iconBack, iconShare, iconPlay, iconClose, iconNext, iconPrevious, iconStar,
          iconHeart, iconMenu, iconSearch, iconInfo, iconAlert, panelOne, panelTwo, panelThree,
          panelFour, panelFive, panelSix, panelSeven, panelEight, panelNine, panelTen, panelEleven,
          panelTwelve, panelThirteen, titleText, subtitleText, thumbnailImage, loadingBar, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
          labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen,
          labelSixteen, footerRow, statusText);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing statusText yields a name ending in id/statusText, which is more useful than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the prefix plus the resolved name, so a caller
    // that catches it gets the view's name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
