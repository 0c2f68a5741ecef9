/*
 * Binds the loginForm layout: a ConstraintLayout root and thirteen children, including a nested
 * ConstraintLayout, a ProgressBar, an AppCompatButton and two EditText fields, each held in a
 * final public field. inflate inflates the layout and passes its root to bind. bind looks the
 * children up in a fixed order and either calls the private constructor with all of them or throws
 * NullPointerException naming the first absent id. An instance therefore exists only when every
 * child was found, so no field is null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsazo.zyon.R;

public final class LoginFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final ImageView avatarView;

    /**
     * A second ConstraintLayout, found by id below the root rather than taken from the root that
     * rootView keeps.
     */
    @NonNull
    public final ConstraintLayout formContainer;

    @NonNull
    public final ImageView iconClose;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ImageView visibilityIcon;

    @NonNull
    public final TextView forgotLink;

    @NonNull
    public final TextView signUpLink;

    @NonNull
    public final TextView errorText;

    /**
     * Arguments are positional and several share a type (four ImageViews, four TextViews, two
     * EditTexts). A swapped pair such as emailInput and passwordInput would still compile, so the
     * call in bind must follow this order.
     */
    private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleLabel,
            @NonNull ImageView logoView, @NonNull ImageView avatarView,
            @NonNull ConstraintLayout formContainer, @NonNull ImageView iconClose,
            @NonNull ProgressBar progressBar, @NonNull AppCompatButton submitButton,
            @NonNull EditText emailInput, @NonNull EditText passwordInput,
            @NonNull ImageView visibilityIcon, @NonNull TextView forgotLink,
            @NonNull TextView signUpLink, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.logoView = logoView;
        this.avatarView = avatarView;
        this.formContainer = formContainer;
        this.iconClose = iconClose;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.visibilityIcon = visibilityIcon;
        this.forgotLink = forgotLink;
        this.signUpLink = signUpLink;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the root carries no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the form's own root, which
        // bind needs. Attaching, when asked for, happens on the next line instead.
        View root = inflater.inflate(R.layout.loginForm, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block skips the return and falls through to the throw. id was set
        // just before the failing lookup, so the message names that child.
        missingId: {
            id = R.id.titleLabel;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.logoView;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.avatarView;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.formContainer;
            ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.iconClose;
            ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.submitButton;
            // findChildViewById is generic, so the declared type decides the cast. A view with
            // this id but of another class throws ClassCastException here rather than taking the
            // break.
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.emailInput;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.visibilityIcon;
            ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
            if (visibilityIcon == null) {
                break missingId;
            }

            id = R.id.forgotLink;
            TextView forgotLink = ViewBindings.findChildViewById(rootView, id);
            if (forgotLink == null) {
                break missingId;
            }

            id = R.id.signUpLink;
            TextView signUpLink = ViewBindings.findChildViewById(rootView, id);
            if (signUpLink == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout. A root of another type throws
            // ClassCastException here, and only after all thirteen lookups have succeeded.
            return new LoginFormBinding((ConstraintLayout) rootView, titleLabel, logoView,
                    avatarView, formContainer, iconClose, progressBar, submitButton, emailInput,
                    passwordInput, visibilityIcon, forgotLink, signUpLink, errorText);
        }
        // Example: if only passwordInput is absent, eight lookups succeed and id is
        // R.id.passwordInput at the break. The message is the fixed prefix followed by that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
