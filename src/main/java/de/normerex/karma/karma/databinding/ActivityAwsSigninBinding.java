/*
 * Exposes typed, final references to the six views of activity_aws_signin: three buttons, a logo
 * image and the mail and password edit texts. It also provides static factories that inflate that
 * layout or wrap a view that already exists. The overloads without a component look up
 * DataBindingUtil's default component and delegate to the variants that take one, which pass
 * R.layout.activity_aws_signin to ViewDataBinding. No bindable variables are declared, so callers
 * only read the view fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public abstract class ActivityAwsSigninBinding extends ViewDataBinding {
    @NonNull
    public final Button acAwsSigninCreateAccountButton;
    @NonNull
    public final Button acAwsSigninForgotPasswordButton;
    @NonNull
    public final Button acAwsSigninLoginButton;
    @NonNull
    public final ImageView acAwsSigninLogoImage;
    @NonNull
    public final EditText acAwsSigninMailEdittext;
    @NonNull
    public final EditText acAwsSigninPasswordEdittext;

    /**
     * View parameters come in the alphabetical order of the field names; the subclass casts its
     * bindings slots to match that order.
     */
    protected ActivityAwsSigninBinding(Object _bindingComponent, View _root, int _localFieldCount, Button acAwsSigninCreateAccountButton, Button acAwsSigninForgotPasswordButton, Button acAwsSigninLoginButton, ImageView acAwsSigninLogoImage, EditText acAwsSigninMailEdittext, EditText acAwsSigninPasswordEdittext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acAwsSigninCreateAccountButton = acAwsSigninCreateAccountButton;
        this.acAwsSigninForgotPasswordButton = acAwsSigninForgotPasswordButton;
        this.acAwsSigninLoginButton = acAwsSigninLoginButton;
        this.acAwsSigninLogoImage = acAwsSigninLogoImage;
        this.acAwsSigninMailEdittext = acAwsSigninMailEdittext;
        this.acAwsSigninPasswordEdittext = acAwsSigninPasswordEdittext;
    }

    @NonNull
    public static ActivityAwsSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root is allowed. When root is given and attachToRoot is true, the inflated tree
        // is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAwsSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwsSigninBinding>inflateInternal(inflater, R.layout.activity_aws_signin, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAwsSigninBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, so the inflated tree has no parent and is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAwsSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwsSigninBinding>inflateInternal(inflater, R.layout.activity_aws_signin, null, false, component);
    }

    public static ActivityAwsSigninBinding bind(@NonNull View view) {
        // Use this when the layout was inflated elsewhere, e.g. by setContentView, and only the
        // binding is needed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAwsSigninBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_aws_signin.
        return (ActivityAwsSigninBinding)bind(component, view, R.layout.activity_aws_signin);
    }
}
