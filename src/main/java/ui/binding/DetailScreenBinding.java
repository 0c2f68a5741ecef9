/*
 * Binds the views of R.layout.detail_screen to typed, non-null fields: three buttons, several
 * texts and images, a progress bar, a RecyclerView, a Guideline and a LinearLayout row. Both
 * inflate overloads funnel into bind, which fetches each of the twenty views by id in a fixed
 * order. Only then does it call the private constructor, so a built binding never holds a null
 * field. If any view is missing, bind throws and no binding is made. getRoot returns the
 * ConstraintLayout that must be the layout's root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it is private and exposed through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Public fields are final and set once by the constructor, so callers read them directly. Each
   * holds the view found under root for the matching R.id; for example, firstButton comes from
   * R.id.first_button.
   */
  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView fieldOneText;

  @NonNull
  public final TextView fieldTwoText;

  @NonNull
  public final TextView fieldThreeText;

  @NonNull
  public final TextView fieldFourText;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so the only path to an instance is bind, which calls this after every lookup has
   * succeeded. Many parameters share a type, so the argument order must match the call in bind
   * exactly; a swap would still compile but would mix up the views.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
      @NonNull TextView titleText, @NonNull ImageView firstIcon, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView fourthIcon, @NonNull LinearLayout detailRow,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull ImageView badgeIcon,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView itemList,
      @NonNull TextView fieldOneText, @NonNull TextView fieldTwoText,
      @NonNull TextView fieldThreeText, @NonNull TextView fieldFourText, @NonNull Guideline guide,
      @NonNull TextView footerText) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.firstIcon = firstIcon;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.fourthIcon = fourthIcon;
    this.detailRow = detailRow;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.badgeIcon = badgeIcon;
    this.loadingProgress = loadingProgress;
    this.itemList = itemList;
    this.fieldOneText = fieldOneText;
    this.fieldTwoText = fieldTwoText;
    this.fieldThreeText = fieldThreeText;
    this.fieldFourText = fieldFourText;
    this.guide = guide;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no container to build layout
   * params from. Use the three-argument form when the view will live inside a known ViewGroup.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, because an attaching inflate returns parent
   * instead of the new view. Parent still drives layout params, and addView runs only when
   * attachToParent is true.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id. Lookups after it are not tried, so a
   * layout lacking several ids reports only the earliest in this order.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this labeled block it holds the
    // id that failed. The return at the end is reached only if all twenty lookups found a view.
    missingId: {
      id = R.id.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      // The result is typed as LinearLayout and the assignment casts the found view to it. If the
      // layout puts another kind of view under this id, the call fails with ClassCastException
      // rather than returning null.
      id = R.id.detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.field_one_text;
      TextView fieldOneText = ViewBindings.findChildViewById(rootView, id);
      if (fieldOneText == null) {
        break missingId;
      }

      id = R.id.field_two_text;
      TextView fieldTwoText = ViewBindings.findChildViewById(rootView, id);
      if (fieldTwoText == null) {
        break missingId;
      }

      id = R.id.field_three_text;
      TextView fieldThreeText = ViewBindings.findChildViewById(rootView, id);
      if (fieldThreeText == null) {
        break missingId;
      }

      id = R.id.field_four_text;
      TextView fieldFourText = ViewBindings.findChildViewById(rootView, id);
      if (fieldFourText == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind accepts only a ConstraintLayout or a
      // subclass. Any other root throws ClassCastException here, after all lookups have passed.
      return new DetailScreenBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, titleText, firstIcon, firstImage, secondImage, fourthIcon, detailRow,
          subtitleText, captionText, badgeIcon, loadingProgress, itemList, fieldOneText, fieldTwoText,
          fieldThreeText, fieldFourText, guide, footerText);
    }
    // getResourceName turns the int id into its full package:id/entry name, for example ending in
    // id/footer_text when that view was the missing one, so the message points at the layout entry
    // to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
