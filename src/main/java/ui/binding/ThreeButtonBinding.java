package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsazo.zyon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeButtonBinding implements ViewBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    private final LinearLayout rootView;

    private ThreeButtonBinding(@NonNull LinearLayout linearLayout, @NonNull Button button,
            @NonNull Button button2, @NonNull Button button3, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.imageView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @NonNull
    public static ThreeButtonBinding bind(@NonNull View view) {
        Button button;
        // These start as null so the exception can read them even when they were never looked up.
        Button button2 = null;
        Button button3 = null;
        ImageView imageView = null;
        TextView textView = null;
        TextView textView2;
        button = (Button) ViewBindings.findChildViewById(view, R.id.three_button_first);
        if (button != null) {
            button2 = (Button) ViewBindings.findChildViewById(view, R.id.three_button_second);
            if (button2 != null) {
                button3 = (Button) ViewBindings.findChildViewById(view, R.id.three_button_third);
                if (button3 != null) {
                    imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.three_button_image);
                    if (imageView != null) {
                        textView = (TextView) ViewBindings.findChildViewById(view, R.id.three_button_title);
                        if (textView != null) {
                            textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.three_button_subtitle);
                            if (textView2 != null) {
                                return new ThreeButtonBinding((LinearLayout) view, button, button2,
                                        button3, imageView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // If three_button_first and three_button_second are found but three_button_third is not,
        // three_button_third is named.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(
                        button != null
                                ? (button2 != null ? (button3 != null ? (imageView != null ?
                                (textView != null ? R.id.three_button_subtitle : R.id.three_button_title)
                                : R.id.three_button_image) : R.id.three_button_third) :
                                R.id.three_button_second) : R.id.three_button_first));
    }

    @NonNull
    public static ThreeButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout parameters from the XML root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ThreeButtonBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root. When attachToParent
        // is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.three_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

}
