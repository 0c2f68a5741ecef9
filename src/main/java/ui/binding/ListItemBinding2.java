package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsazo.zyon.R;

import j.r0_2;

/**
 * Holds the views of layout listItem2. All six children are required, and bind throws if any is
 * absent.
 */
public final class ListItemBinding2 implements zc.b_2 {
  @j.p0_2
  private final LinearLayout rootLayout;

  @j.p0_2
  public final View dividerBottom;

  @j.p0_2
  public final View dividerTop;

  @j.p0_2
  public final ImageView iconImage;

  @j.p0_2
  public final TextView subtitleText;

  @j.p0_2
  public final TextView titleText;

  @j.p0_2
  public final TextView valueText;

  /**
   * iconImage comes second here although its field is declared after both dividers. The dividers
   * share type View and the three texts share TextView, so a swapped argument compiles silently.
   */
  private ListItemBinding2(@j.p0_2 LinearLayout rootLayout, @j.p0_2 ImageView iconImage,
      @j.p0_2 View dividerBottom, @j.p0_2 View dividerTop, @j.p0_2 TextView subtitleText,
      @j.p0_2 TextView titleText, @j.p0_2 TextView valueText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @j.p0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @j.p0_2
  public static ListItemBinding2 inflate(@j.p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j.p0_2
  public static ListItemBinding2 inflate(@j.p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's root. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.Layout.listItem2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j.p0_2
  public static ListItemBinding2 bind(@j.p0_2 View rootView) {
    // Required children are looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.Id.iconImage;
      ImageView iconImage = (ImageView) zc.c_2.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.Id.dividerBottom;
      // No cast here, so a view of any type is accepted for either divider.
      View dividerBottom = zc.c_2.a(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.Id.dividerTop;
      View dividerTop = zc.c_2.a(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.Id.subtitleText;
      TextView subtitleText = (TextView) zc.c_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.Id.titleText;
      TextView titleText = (TextView) zc.c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Id.valueText;
      TextView valueText = (TextView) zc.c_2.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemBinding2((LinearLayout) rootView, iconImage, dividerBottom, dividerTop,
          subtitleText, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
