/*
 * Builds a typed handle onto the recycler_panel layout, whose root is a ConstraintLayout. bind
 * finds five required children by id and reuses the root itself as contentLayout. Inflation goes
 * through inflateWithParent, which always ends in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView itemList;

    /**
     * The same object as the root, not a separate child. Changes made through contentLayout and
     * through getRoot act on one view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private RecyclerPanelBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView thumbnailImageView,
                                 @NonNull ImageView iconImageView,
                                 @NonNull RecyclerView itemListView,
                                 @NonNull ConstraintLayout contentLayoutView,
                                 @NonNull TextView primaryTextView,
                                 @NonNull TextView secondaryTextView) {
        root = rootView;
        thumbnailView = thumbnailImageView;
        iconView = iconImageView;
        itemList = itemListView;
        contentLayout = contentLayoutView;
        primaryText = primaryTextView;
        secondaryText = secondaryTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        // id tracks the last id tried, so a null result leaves the missing id in place for the
        // error message below.
        int id = R.id.thumbnail_view;
        ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImageView != null) {
            id = R.id.icon_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView != null) {
                id = R.id.item_list;
                RecyclerView itemListView = ViewBindings.findChildViewById(rootView, id);
                if (itemListView != null) {
                    // The root cast sits after three successful lookups. A root that is not a
                    // ConstraintLayout throws ClassCastException here only if thumbnail_view,
                    // icon_view and item_list were all found; otherwise the missing-view exception
                    // comes first.
                    ConstraintLayout contentLayoutView = (ConstraintLayout) rootView;
                    id = R.id.primary_text;
                    TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
                    if (primaryTextView != null) {
                        id = R.id.secondary_text;
                        TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
                        if (secondaryTextView != null) {
                            // contentLayoutView is passed twice, once as the root and once as the
                            // contentLayout field.
                            return new RecyclerPanelBinding(contentLayoutView, thumbnailImageView, iconImageView, itemListView, contentLayoutView, primaryTextView, secondaryTextView);
                        }
                    }
                }
            }
        }
        // On failure id still names the first missing child, e.g. primary_text when the first
        // three lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RecyclerPanelBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is false so the returned view is the ConstraintLayout root that bind casts.
        // A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
