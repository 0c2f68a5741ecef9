/*
 * Wraps an inflated layout in an object holding typed, final references to its views, so callers
 * reach each one through a field instead of repeated findViewById calls. The inflate overloads
 * inflate R.layout.d, optionally attach it to a parent, and hand the root to bind. bind may also
 * be called directly on a view inflated elsewhere. bind looks each child up by id in a fixed order
 * and calls the private constructor only when every lookup succeeds, so a built instance never
 * holds a null field. If any view is absent, it throws NullPointerException naming the resource
 * name of the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements ViewBinding so generic code can reach the root through getRoot. The public view
 * fields are assigned once in the constructor and never change, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class CarouselBinding implements ViewBinding {
  /**
   * The root view itself, returned by getRoot. It is the argument to bind cast to
   * ConstraintLayout, not a looked-up child, so no public field exposes it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from the first lookup in bind. Like every public field below, it is a descendant of the
   * root found by its resource id.
   */
  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * thumbnail1 through thumbnail13 keep one numeric order across fields, constructor parameters,
   * assignments, lookups and the constructor call.
   */
  @NonNull
  public final ImageView thumbnail1;

  @NonNull
  public final ImageView thumbnail2;

  @NonNull
  public final ImageView thumbnail3;

  @NonNull
  public final ImageView thumbnail4;

  @NonNull
  public final ImageView thumbnail5;

  @NonNull
  public final ImageView thumbnail6;

  @NonNull
  public final ImageView thumbnail7;

  @NonNull
  public final ImageView thumbnail8;

  @NonNull
  public final ImageView thumbnail9;

  @NonNull
  public final ImageView thumbnail10;

  @NonNull
  public final ImageView thumbnail11;

  @NonNull
  public final ImageView thumbnail12;

  @NonNull
  public final ImageView thumbnail13;

  /**
   * itemPanel1 through itemPanel13 are ConstraintLayout containers. Like the thumbnails, they are
   * required, so the layout must define each of their ids.
   */
  @NonNull
  public final ConstraintLayout itemPanel1;

  @NonNull
  public final ConstraintLayout itemPanel2;

  @NonNull
  public final ConstraintLayout itemPanel3;

  @NonNull
  public final ConstraintLayout itemPanel4;

  @NonNull
  public final ConstraintLayout itemPanel5;

  @NonNull
  public final ConstraintLayout itemPanel6;

  @NonNull
  public final ConstraintLayout itemPanel7;

  @NonNull
  public final ConstraintLayout itemPanel8;

  @NonNull
  public final ConstraintLayout itemPanel9;

  @NonNull
  public final ConstraintLayout itemPanel10;

  @NonNull
  public final ConstraintLayout itemPanel11;

  @NonNull
  public final ConstraintLayout itemPanel12;

  @NonNull
  public final ConstraintLayout itemPanel13;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Typed as ProgressBar, so for bind to succeed the view with this id must be a ProgressBar or a
   * subclass of it.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * label1 through label16 follow the same numbering in fields, constructor parameters,
   * assignments, lookups and the constructor call. Adding a label means editing all five places in
   * matching order.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  /**
   * footerPanel and footerText are the last two lookups, so a missing footer view is reported only
   * when every earlier view was found.
   */
  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final TextView footerText;

  private CarouselBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomPanel,
      @NonNull ImageView thumbnail1, @NonNull ImageView thumbnail2, @NonNull ImageView thumbnail3,
      @NonNull ImageView thumbnail4, @NonNull ImageView thumbnail5, @NonNull ImageView thumbnail6,
      @NonNull ImageView thumbnail7, @NonNull ImageView thumbnail8, @NonNull ImageView thumbnail9,
      @NonNull ImageView thumbnail10, @NonNull ImageView thumbnail11,
      @NonNull ImageView thumbnail12, @NonNull ImageView thumbnail13,
      @NonNull ConstraintLayout itemPanel1, @NonNull ConstraintLayout itemPanel2,
      @NonNull ConstraintLayout itemPanel3, @NonNull ConstraintLayout itemPanel4,
      @NonNull ConstraintLayout itemPanel5, @NonNull ConstraintLayout itemPanel6,
      @NonNull ConstraintLayout itemPanel7, @NonNull ConstraintLayout itemPanel8,
      @NonNull ConstraintLayout itemPanel9, @NonNull ConstraintLayout itemPanel10,
      @NonNull ConstraintLayout itemPanel11, @NonNull ConstraintLayout itemPanel12,
      @NonNull ConstraintLayout itemPanel13, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView badgeImage, @NonNull ProgressBar progressBar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12,
      @NonNull TextView label13, @NonNull TextView label14, @NonNull TextView label15,
      @NonNull TextView label16, @NonNull ConstraintLayout footerPanel,
      @NonNull TextView footerText) {
    // Plain field copies. The parameter order must match the argument order in bind's constructor
    // call, because many parameters share a type and a swap would still compile.
    this.rootLayout = rootLayout;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
    this.thumbnail6 = thumbnail6;
    this.thumbnail7 = thumbnail7;
    this.thumbnail8 = thumbnail8;
    this.thumbnail9 = thumbnail9;
    this.thumbnail10 = thumbnail10;
    this.thumbnail11 = thumbnail11;
    this.thumbnail12 = thumbnail12;
    this.thumbnail13 = thumbnail13;
    this.itemPanel1 = itemPanel1;
    this.itemPanel2 = itemPanel2;
    this.itemPanel3 = itemPanel3;
    this.itemPanel4 = itemPanel4;
    this.itemPanel5 = itemPanel5;
    this.itemPanel6 = itemPanel6;
    this.itemPanel7 = itemPanel7;
    this.itemPanel8 = itemPanel8;
    this.itemPanel9 = itemPanel9;
    this.itemPanel10 = itemPanel10;
    this.itemPanel11 = itemPanel11;
    this.itemPanel12 = itemPanel12;
    this.itemPanel13 = itemPanel13;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.footerPanel = footerPanel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object every time: the view that was passed to bind.
    return rootLayout;
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is built without parent layout params and left
    // detached. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false here. The parent only lets it build layout params for the
    // root, and attaching is done by the addView below, so passing true for attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below. Code after
    // the block runs only through a break, because the block's last statement returns.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed.
      // Moving an assignment after its lookup would report the previous id instead.
      id = R.id.T;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null if rootView is not a ViewGroup. In that case this first lookup fails and this
      // id is the one reported.
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.U;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // Thumbnail lookups run in numeric order. If several views are missing, only the first one
      // in this sequence is named in the exception.
      id = R.id.E0;
      ImageView thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.G0;
      ImageView thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.I0;
      ImageView thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.K0;
      ImageView thumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4 == null) {
        break missingId;
      }

      id = R.id.L0;
      ImageView thumbnail5 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5 == null) {
        break missingId;
      }

      id = R.id.M0;
      ImageView thumbnail6 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail6 == null) {
        break missingId;
      }

      id = R.id.N0;
      ImageView thumbnail7 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail7 == null) {
        break missingId;
      }

      id = R.id.O0;
      ImageView thumbnail8 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail8 == null) {
        break missingId;
      }

      id = R.id.P0;
      ImageView thumbnail9 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail9 == null) {
        break missingId;
      }

      id = R.id.Q0;
      ImageView thumbnail10 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail10 == null) {
        break missingId;
      }

      id = R.id.R0;
      ImageView thumbnail11 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail11 == null) {
        break missingId;
      }

      id = R.id.S0;
      ImageView thumbnail12 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail12 == null) {
        break missingId;
      }

      id = R.id.k1;
      ImageView thumbnail13 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail13 == null) {
        break missingId;
      }

      // Item panel lookups follow the thumbnails, so a missing panel is reached only after all
      // thirteen thumbnails were found.
      id = R.id.l1;
      ConstraintLayout itemPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel1 == null) {
        break missingId;
      }

      id = R.id.m1;
      ConstraintLayout itemPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel2 == null) {
        break missingId;
      }

      id = R.id.n1;
      ConstraintLayout itemPanel3 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel3 == null) {
        break missingId;
      }

      id = R.id.q1;
      ConstraintLayout itemPanel4 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel4 == null) {
        break missingId;
      }

      id = R.id.r1;
      ConstraintLayout itemPanel5 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel5 == null) {
        break missingId;
      }

      id = R.id.s1;
      ConstraintLayout itemPanel6 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel6 == null) {
        break missingId;
      }

      id = R.id.t1;
      ConstraintLayout itemPanel7 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel7 == null) {
        break missingId;
      }

      id = R.id.u1;
      ConstraintLayout itemPanel8 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel8 == null) {
        break missingId;
      }

      id = R.id.v1;
      ConstraintLayout itemPanel9 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel9 == null) {
        break missingId;
      }

      id = R.id.w1;
      ConstraintLayout itemPanel10 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel10 == null) {
        break missingId;
      }

      id = R.id.x1;
      ConstraintLayout itemPanel11 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel11 == null) {
        break missingId;
      }

      id = R.id.z1;
      ConstraintLayout itemPanel12 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel12 == null) {
        break missingId;
      }

      id = R.id.A1;
      ConstraintLayout itemPanel13 = ViewBindings.findChildViewById(rootView, id);
      if (itemPanel13 == null) {
        break missingId;
      }

      // titleText, subtitleText, badgeImage and progressBar are looked up between the item panels
      // and the labels, matching their place in the constructor call.
      id = R.id.C1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.M1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.N1;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.P1;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The local is typed TextView, so a view of another type with this id fails at the
      // assignment with ClassCastException rather than breaking out to the missing-view message.
      id = R.id.N2;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.R2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.f3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.h3;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.l3;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.m3;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.q3;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.r3;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.z3;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.H3;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.S3;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.Z3;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.e4;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.i4;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.j4;
      TextView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.l4;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.q4;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found.
      id = R.id.r4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException here, only after every child lookup has succeeded.
      return new CarouselBinding((ConstraintLayout) rootView, topPanel, bottomPanel, thumbnail1,
          thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7, thumbnail8,
          thumbnail9, thumbnail10, thumbnail11, thumbnail12, thumbnail13, itemPanel1, itemPanel2,
          itemPanel3, itemPanel4, itemPanel5, itemPanel6, itemPanel7, itemPanel8, itemPanel9,
          itemPanel10, itemPanel11, itemPanel12, itemPanel13, titleText, subtitleText, badgeImage,
          progressBar, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10,
          label11, label12, label13, label14, label15, label16, footerPanel, footerText);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // message. This needs the id to exist in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is signalled as NullPointerException. Callers see it
    // from bind or from either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
