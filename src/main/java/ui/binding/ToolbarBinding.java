/*
 * Inflates R.layout.D and binds it: inflate inflates the layout, optionally attaches it, and
 * passes the root to bind. bind finds each descendant by id in a fixed order and builds the
 * binding only when all of them are present. Unlike every other view field, actionPanel is not
 * looked up: bind assigns it the root itself, so actionPanel and getRoot return the same object. A
 * missing view ends in a NullPointerException naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.welsazo.zyon.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once by the private constructor, so each binding refers to one view
 * tree for its lifetime.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout toolbarStart;

  @NonNull
  public final LinearLayout toolbarEnd;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton button4;

  @NonNull
  public final ImageButton button5;

  @NonNull
  public final ImageButton button6;

  /**
   * A Guideline is a ConstraintLayout helper view. It is still required, so bind fails if the
   * layout omits it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed as plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the root layout, the same object as rootLayout. It is not a child found by id.
   */
  @NonNull
  public final ConstraintLayout actionPanel;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  /**
   * rootLayout and actionPanel receive the same object from bind. The other parameters must stay
   * in step with the argument order there, since several share a type.
   */
  private ToolbarBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout toolbarStart, @NonNull LinearLayout toolbarEnd,
      @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3,
      @NonNull ImageButton button4, @NonNull ImageButton button5, @NonNull ImageButton button6,
      @NonNull Guideline guideline, @NonNull ImageView logoImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider, @NonNull ConstraintLayout actionPanel,
      @NonNull TextView captionText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.toolbarStart = toolbarStart;
    this.toolbarEnd = toolbarEnd;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.actionPanel = actionPanel;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, so passing true
    // for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // As in CarouselBinding, id is assigned before each lookup so that a break leaves the failed
      // id in place for the message.
      id = R.id.d;
      LinearLayout toolbarStart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStart == null) {
        break missingId;
      }

      id = R.id.e;
      LinearLayout toolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEnd == null) {
        break missingId;
      }

      id = R.id.f;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.i;
      ImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.p;
      ImageButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.t;
      ImageButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.x;
      ImageButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.D;
      ImageButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.S;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.V;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.W;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.o0;
      // Any view class matches here, so this lookup fails only when the id is absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is assigned directly rather than looked up, because findChildViewById searches
      // only descendants and would never return it. If the root is not a ConstraintLayout, the
      // cast throws ClassCastException before the remaining lookups run.
      ConstraintLayout actionPanel = (ConstraintLayout) rootView;

      id = R.id.I1;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Last lookup. Success here leads straight to construction.
      id = R.id.x4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ToolbarBinding((ConstraintLayout) rootView, toolbarStart, toolbarEnd, button1,
          button2, button3, button4, button5, button6, guideline, logoImage, titleText, subtitleText,
          divider, actionPanel, captionText, footerText);
    }
    // Same error path as in CarouselBinding: the id left by the break is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
