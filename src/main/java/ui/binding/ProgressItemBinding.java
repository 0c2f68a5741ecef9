/*
 * Wraps the progress_item layout: a LinearLayout root plus six children, an ImageView, a
 * ProgressBar and four TextViews, held as final fields. inflate builds the tree from
 * R.layout.progress_item, optionally adds it to a parent, and hands it to bind. bind resolves the
 * six ids in order and returns a binding only if all are found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsazo.zyon.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressItemBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to LinearLayout; getRoot returns it with that narrower
     * type.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView imgDownload;

    @NonNull
    public final ProgressBar progresspadding;

    @NonNull
    public final TextView tvDownloadpadding;

    @NonNull
    public final TextView tvPercentagepadding;

    @NonNull
    public final TextView tvDwlSizepadding;

    @NonNull
    public final TextView tvDwlStatenpadding;

    /**
     * The four TextView parameters share a type, so swapping two TextView arguments in bind still
     * compiles.
     */
    private ProgressItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDownload,
            @NonNull ProgressBar progresspadding, @NonNull TextView tvDownloadpadding, @NonNull TextView tvPercentagepadding,
            @NonNull TextView tvDwlSizepadding, @NonNull TextView tvDwlStatenpadding) {
        this.rootLayout = rootView;
        this.imgDownload = imgDownload;
        this.progresspadding = progresspadding;
        this.tvDownloadpadding = tvDownloadpadding;
        this.tvPercentagepadding = tvPercentagepadding;
        this.tvDwlSizepadding = tvDwlSizepadding;
        this.tvDwlStatenpadding = tvDwlStatenpadding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root comes back unattached and without parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false because true would make inflate return parent rather
        // than the layout root. The view is added below instead, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.progress_item, parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressItemBinding bind(@NonNull View view) {
        // id always holds the lookup in progress, so the exception below names the missing view
        int id = R.id.img_download;
        // No explicit cast: findChildViewById is generic, so the declared type is inferred, and a
        // view of another type fails with ClassCastException here instead of counting as missing.
        ImageView imgDownload = ViewBindings.findChildViewById(view, id);
        if (imgDownload != null) {
            id = R.id.progresspadding;
            ProgressBar progresspadding = ViewBindings.findChildViewById(view, id);
            if (progresspadding != null) {
                id = R.id.tv_downloadpadding;
                TextView tvDownloadpadding = ViewBindings.findChildViewById(view, id);
                if (tvDownloadpadding != null) {
                    id = R.id.tv_percentagepadding;
                    TextView tvPercentagepadding = ViewBindings.findChildViewById(view, id);
                    if (tvPercentagepadding != null) {
                        id = R.id.tv_dwl_sizepadding;
                        TextView tvDwlSizepadding = ViewBindings.findChildViewById(view, id);
                        if (tvDwlSizepadding != null) {
                            id = R.id.tv_dwl_statenpadding;
                            TextView tvDwlStatenpadding = ViewBindings.findChildViewById(view, id);
                            if (tvDwlStatenpadding != null) {
                                // The LinearLayout cast on view runs only after all six children
                                // are found, so a root of another type passes every lookup and
                                // then fails with ClassCastException.
                                return new ProgressItemBinding((LinearLayout) view, imgDownload, progresspadding,
                                        tvDownloadpadding, tvPercentagepadding, tvDwlSizepadding, tvDwlStatenpadding);
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the chain; e.g. if only tv_dwl_statenpadding is absent, id is
        // R.id.tv_dwl_statenpadding and the message ends with that resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
