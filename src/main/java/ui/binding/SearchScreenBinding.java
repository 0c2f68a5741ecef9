package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import j.r0_2;

/**
 * Holds the views of layout searchScreen. All thirteen children are required, and bind throws on
 * the first one absent.
 */
public final class SearchScreenBinding implements zc.b_2 {
  @j.p0_2
  private final ConstraintLayout rootLayout;

  @j.p0_2
  public final ImageButton closeButton;

  @j.p0_2
  public final ImageView clearIcon;

  @j.p0_2
  public final Button primaryButton;

  @j.p0_2
  public final Button secondaryButton;

  @j.p0_2
  public final Button tertiaryButton;

  @j.p0_2
  public final TextView emptyText;

  @j.p0_2
  public final LinearLayout filterLayout;

  @j.p0_2
  public final TextView hintText;

  @j.p0_2
  public final ProgressBar loadingBar;

  @j.p0_2
  public final EditText searchInput;

  @j.p0_2
  public final ImageView searchIcon;

  @j.p0_2
  public final RecyclerView resultsList;

  @j.p0_2
  public final TextView titleText;

  /**
   * Several parameters share a type: three Buttons, three TextViews, two ImageViews. Swapping
   * same-typed arguments compiles and mis-wires fields, so this order must match the call in bind.
   */
  private SearchScreenBinding(@j.p0_2 ConstraintLayout rootLayout,
      @j.p0_2 ImageButton closeButton, @j.p0_2 ImageView clearIcon,
      @j.p0_2 Button primaryButton, @j.p0_2 Button secondaryButton,
      @j.p0_2 Button tertiaryButton, @j.p0_2 TextView emptyText,
      @j.p0_2 LinearLayout filterLayout, @j.p0_2 TextView hintText,
      @j.p0_2 ProgressBar loadingBar, @j.p0_2 EditText searchInput,
      @j.p0_2 ImageView searchIcon, @j.p0_2 RecyclerView resultsList,
      @j.p0_2 TextView titleText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.clearIcon = clearIcon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.emptyText = emptyText;
    this.filterLayout = filterLayout;
    this.hintText = hintText;
    this.loadingBar = loadingBar;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.resultsList = resultsList;
    this.titleText = titleText;
  }

  @Override
  @j.p0_2
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @j.p0_2
  public static SearchScreenBinding inflate(@j.p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j.p0_2
  public static SearchScreenBinding inflate(@j.p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the screen's root. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.Layout.searchScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j.p0_2
  public static SearchScreenBinding bind(@j.p0_2 View rootView) {
    // Required children are looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      // Lookups run in a different order from the fields. The order only decides which missing
      // view is named when more than one is absent.
      id = R.Id.closeButton;
      ImageButton closeButton = (ImageButton) zc.c_2.a(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.Id.primaryButton;
      Button primaryButton = (Button) zc.c_2.a(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.Id.secondaryButton;
      Button secondaryButton = (Button) zc.c_2.a(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.Id.tertiaryButton;
      Button tertiaryButton = (Button) zc.c_2.a(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.Id.searchInput;
      EditText searchInput = (EditText) zc.c_2.a(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.Id.searchIcon;
      ImageView searchIcon = (ImageView) zc.c_2.a(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.Id.filterLayout;
      LinearLayout filterLayout = (LinearLayout) zc.c_2.a(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.Id.clearIcon;
      ImageView clearIcon = (ImageView) zc.c_2.a(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.Id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) zc.c_2.a(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.Id.resultsList;
      RecyclerView resultsList = (RecyclerView) zc.c_2.a(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      // The titleText field is filled from the searchTitle id, so renaming either side does not
      // rename the other.
      id = R.Id.searchTitle;
      TextView titleText = (TextView) zc.c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Id.emptyText;
      TextView emptyText = (TextView) zc.c_2.a(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // hintText is filled from the valueText id, the same constant ListItemBinding2 uses for its
      // valueText.
      id = R.Id.valueText;
      TextView hintText = (TextView) zc.c_2.a(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchScreenBinding((ConstraintLayout) rootView, closeButton, clearIcon,
          primaryButton, secondaryButton, tertiaryButton, emptyText, filterLayout, hintText,
          loadingBar, searchInput, searchIcon, resultsList, titleText);
    }
    // id holds the last id tried, which is the first one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
