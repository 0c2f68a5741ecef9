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

/**
 * Typed references to the six required children of R.layout.progress_item. The constructor is
 * private and called only from bind, so every field is set once an instance exists.
 */
public final class ProgressItemBinding implements ViewBinding {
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
     * The parameter names are generic, so meaning comes only from position. textView to textView4
     * become tvDownloadpadding, tvPercentagepadding, tvDwlSizepadding and tvDwlStatenpadding, in
     * that order. Swapping two TextView arguments in bind still compiles.
     */
    private ProgressItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootLayout = rootView;
        this.imgDownload = imageView;
        this.progresspadding = progressBar;
        this.tvDownloadpadding = textView;
        this.tvPercentagepadding = textView2;
        this.tvDwlSizepadding = textView3;
        this.tvDwlStatenpadding = textView4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is passed as false because true would make inflate return parent rather
        // than the layout root. The view is added below instead, which requires a non-null parent
        // when attachToRoot is true.
        View root = inflater.inflate(R.layout.progress_item, parent,
                        false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressItemBinding bind(@NonNull View view) {
        // id always holds the lookup in progress, so the exception below names the missing view
        int id = R.id.img_download;
        ImageView imgDownload = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imgDownload != null) {
            id = R.id.progresspadding;
            ProgressBar progresspadding = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progresspadding != null) {
                id = R.id.tv_downloadpadding;
                TextView tvDownloadpadding = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvDownloadpadding != null) {
                    id = R.id.tv_percentagepadding;
                    TextView tvPercentagepadding = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvPercentagepadding != null) {
                        id = R.id.tv_dwl_sizepadding;
                        TextView tvDwlSizepadding = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvDwlSizepadding != null) {
                            id = R.id.tv_dwl_statenpadding;
                            var tvDwlStatenpadding = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvDwlStatenpadding != null) {
                                // The root is cast to LinearLayout only after all six lookups
                                // succeed. A root of another class throws ClassCastException.
                                return new ProgressItemBinding((LinearLayout) view, imgDownload, progresspadding,
                                        tvDownloadpadding, tvPercentagepadding, tvDwlSizepadding, tvDwlStatenpadding);
                            }
                        }
                    }
                }
            }
        }
        String string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
