/*
 * Gives typed access to the two_button_input layout's two buttons and text field under a
 * LinearLayout root. bind looks up the three children in order and, at the first absent one,
 * throws a NullPointerException naming its ID. inflate builds the layout, optionally attaches it,
 * and binds the root.
 */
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

    private TwoButtonInputBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull EditText inputField) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.inputField = inputField;
    }

    @NonNull
    public static TwoButtonInputBinding bind(@NonNull View view) {
        Button firstButton;
        // Starts as null because the throw reads it when firstButton was not found and this lookup
        // never ran.
        Button secondButton = null;
        EditText inputField;
        firstButton = ViewBindings.findChildViewById(view, R.id.input_button_first);
        if (firstButton != null) {
            secondButton = ViewBindings.findChildViewById(view, R.id.input_button_second);
            if (secondButton != null) {
                inputField = ViewBindings.findChildViewById(view, R.id.input_field);
                if (inputField != null) {
                    // Reached only with all three views found. A root that is not a LinearLayout
                    // throws ClassCastException here.
                    return new TwoButtonInputBinding((LinearLayout) view, firstButton, secondButton, inputField);
                }
            }
        }
        // Example: both buttons found but no input field gives non-null, then non-null, so
        // input_field is named.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(
                        firstButton != null
                                ? (secondButton != null ? R.id.input_field : R.id.input_button_second)
                                : R.id.input_button_first));
    }

    @NonNull
    public static TwoButtonInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is dereferenced only when attachToParent is true. Otherwise it only shapes the root's
     * layout parameters.
     */
    @NonNull
    public static TwoButtonInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.two_button_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a child is missing, bind throws after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

}
