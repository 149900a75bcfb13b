/*
 * Holds typed, final references to the six views of the activity_aws_forgotpassword layout plus
 * one bindable boolean, sendedVerificationCode. It also offers static factories that either
 * inflate that layout or attach to a view that is already inflated. The overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the overloads that
 * take one, and those call ViewDataBinding with R.layout.activity_aws_forgotpassword. This class
 * only stores the flag; the subclass decides how it changes the views.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public abstract class ActivityAwsForgotpasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button acAwsForgotpasswordChangePasswordButton;
    @NonNull
    public final EditText acAwsForgotpasswordEmailEdit;
    @NonNull
    public final Button acAwsForgotpasswordForgotButton;
    @NonNull
    public final EditText acAwsForgotpasswordNewPasswordEdit;
    @NonNull
    public final EditText acAwsForgotpasswordVerificationCodeEdit;
    @NonNull
    public final ImageView acAwsSignupLogoImage;
    /**
     * Starts false. In the shown subclass it is written only in setSendedVerificationCode, which
     * also marks the views dirty, so writing the field directly would skip the visibility refresh.
     */
    @Bindable
    protected boolean mSendedVerificationCode;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order. The
     * subclass must therefore cast each bindings slot into the matching position. _localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected ActivityAwsForgotpasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button acAwsForgotpasswordChangePasswordButton, EditText acAwsForgotpasswordEmailEdit, Button acAwsForgotpasswordForgotButton, EditText acAwsForgotpasswordNewPasswordEdit, EditText acAwsForgotpasswordVerificationCodeEdit, ImageView acAwsSignupLogoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acAwsForgotpasswordChangePasswordButton = acAwsForgotpasswordChangePasswordButton;
        this.acAwsForgotpasswordEmailEdit = acAwsForgotpasswordEmailEdit;
        this.acAwsForgotpasswordForgotButton = acAwsForgotpasswordForgotButton;
        this.acAwsForgotpasswordNewPasswordEdit = acAwsForgotpasswordNewPasswordEdit;
        this.acAwsForgotpasswordVerificationCodeEdit = acAwsForgotpasswordVerificationCodeEdit;
        this.acAwsSignupLogoImage = acAwsSignupLogoImage;
    }

    /**
     * Implementations store the value, then schedule a rebind so that the dependent views pick up
     * the new visibility.
     */
    public abstract void setSendedVerificationCode(boolean sendedVerificationCode);

    public boolean getSendedVerificationCode() {
        return mSendedVerificationCode;
    }

    @NonNull
    public static ActivityAwsForgotpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated tree is added to root. With
        // attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAwsForgotpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwsForgotpasswordBinding>inflateInternal(inflater, R.layout.activity_aws_forgotpassword, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAwsForgotpasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and the layout root gets no parent
        // layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAwsForgotpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwsForgotpasswordBinding>inflateInternal(inflater, R.layout.activity_aws_forgotpassword, null, false, component);
    }

    public static ActivityAwsForgotpasswordBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from activity_aws_forgotpassword instead of
        // creating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAwsForgotpasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view really came from this layout; ViewDataBinding picks the
        // binding by the layout id passed here.
        return (ActivityAwsForgotpasswordBinding)bind(component, view, R.layout.activity_aws_forgotpassword);
    }
}
