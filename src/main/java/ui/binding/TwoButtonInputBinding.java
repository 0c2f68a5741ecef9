package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsazo.zyon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonInputBinding implements ViewBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final EditText inputField;

    @NonNull
    private final LinearLayout rootView;

    private TwoButtonInputBinding(@NonNull LinearLayout linearLayout, @NonNull Button button,
            @NonNull Button button2, @NonNull EditText editText) {
        this.rootView = linearLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.inputField = editText;
    }

    @NonNull
    public static TwoButtonInputBinding bind(@NonNull View view) {
        Button button;
        // Starts as null so the exception below can read it even when it was never looked up.
        Button button2 = null;
        EditText editText;
        button = (Button) ViewBindings.findChildViewById(view, R.id.input_button_first);
        if (button != null) {
            button2 = (Button) ViewBindings.findChildViewById(view, R.id.input_button_second);
            if (button2 != null) {
                editText = (EditText) ViewBindings.findChildViewById(view, R.id.input_field);
                if (editText != null) {
                    return new TwoButtonInputBinding((LinearLayout) view, button, button2, editText);
                }
            }
        }
        // The checks follow the lookup order, so the first view not found is the one named.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(
                        button != null
                                ? (button2 != null ? R.id.input_field : R.id.input_button_second)
                                : R.id.input_button_first));
    }

    @NonNull
    public static TwoButtonInputBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout parameters from the XML root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TwoButtonInputBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root. When attachToParent
        // is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.two_button_input, viewGroup, false);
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
