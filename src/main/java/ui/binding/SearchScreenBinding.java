/*
 * Inflates the searchScreen layout, or wraps an existing view, and holds typed references to its
 * ConstraintLayout root and thirteen children, among them a text input, three buttons, a progress
 * bar and a RecyclerView. inflate always delegates to bind, which is the only caller of the
 * private constructor. bind looks up each child under the root in a fixed order and throws on the
 * first one that is absent. The lookup order differs from the order of the fields and the
 * constructor parameters, so a new view has to be added to each list separately.
 */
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

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, the same type bind casts the root view to.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments bind by position, and the list holds three Buttons, three TextViews and two
   * ImageViews. Two same-typed arguments swapped in the call in bind would still compile but would
   * wire the wrong views to the fields.
   */
  private SearchScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton closeButton, @NonNull ImageView clearIcon,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull Button tertiaryButton, @NonNull TextView emptyText,
      @NonNull LinearLayout filterLayout, @NonNull TextView valueText,
      @NonNull ProgressBar loadingBar, @NonNull EditText searchInput,
      @NonNull ImageView searchIcon, @NonNull RecyclerView resultsList,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.clearIcon = clearIcon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.emptyText = emptyText;
    this.filterLayout = filterLayout;
    this.valueText = valueText;
    this.loadingBar = loadingBar;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.resultsList = resultsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even when attachToParent is false. Attaching
    // is done afterwards with addView, which throws NullPointerException when the flag is true and
    // parent is null.
    View root = inflater.inflate(R.layout.searchScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.searchInput;
      // findChildViewById is generic, so the type check against EditText happens on assignment. A
      // view with this id that is not an EditText throws ClassCastException here instead of being
      // reported as missing.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      // The titleText field takes the view whose id is searchTitle, not one with a titleText id,
      // so renaming either side means editing this line.
      id = R.id.searchTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both searchInput and emptyText are absent, searchInput
      // is checked first, the block is left at once, and only searchInput is named.
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // valueText is filled from the valueText id, the same constant ListItemBinding2 uses for its
      // valueText.
      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after every child has been found.
      return new SearchScreenBinding((ConstraintLayout) rootView, closeButton, clearIcon,
          primaryButton, secondaryButton, tertiaryButton, emptyText, filterLayout, valueText,
          loadingBar, searchInput, searchIcon, resultsList, titleText);
    }
    // Reached only through a break, with id naming the failed lookup. The message holds the full
    // resource name, such as package:id/searchTitle when the titleText view is missing, which
    // differs from the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
