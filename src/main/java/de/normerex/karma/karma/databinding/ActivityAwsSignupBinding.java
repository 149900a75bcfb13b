/*
 * Gives typed, final access to the nine views of activity_aws_signup: two buttons, one checkbox,
 * four edit texts and two images. It adds static factories for inflating that layout or wrapping a
 * view already inflated from it. The overloads without a component resolve DataBindingUtil's
 * default component and forward to the overloads that take one, which hand
 * R.layout.activity_aws_signup to ViewDataBinding. There are no bindable variables, so the fields
 * are the whole interface for callers.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public abstract class ActivityAwsSignupBinding extends ViewDataBinding {
    @NonNull
    public final Button acAwsSignupBackSigninButton;
    @NonNull
    public final CheckBox acAwsSignupCheckboxCheese;
    @NonNull
    public final Button acAwsSignupCreateAccountButton;
    @NonNull
    public final EditText acAwsSignupFirstnameEdittext;
    @NonNull
    public final ImageView acAwsSignupLogoImage;
    @NonNull
    public final EditText acAwsSignupMailEdittext;
    @NonNull
    public final EditText acAwsSignupPasswordEdittext;
    @NonNull
    public final EditText acAwsSignupSecondnameEdittext;
    @NonNull
    public final ImageView imageView2;

    /**
     * Arguments come in alphabetical field-name order, with imageView2 last because lowercase i
     * sorts after the ac prefix. A subclass must pass its slots in exactly this order, or the
     * assignments land in the wrong fields.
     */
    protected ActivityAwsSignupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button acAwsSignupBackSigninButton, CheckBox acAwsSignupCheckboxCheese, Button acAwsSignupCreateAccountButton, EditText acAwsSignupFirstnameEdittext, ImageView acAwsSignupLogoImage, EditText acAwsSignupMailEdittext, EditText acAwsSignupPasswordEdittext, EditText acAwsSignupSecondnameEdittext, ImageView imageView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acAwsSignupBackSigninButton = acAwsSignupBackSigninButton;
        this.acAwsSignupCheckboxCheese = acAwsSignupCheckboxCheese;
        this.acAwsSignupCreateAccountButton = acAwsSignupCreateAccountButton;
        this.acAwsSignupFirstnameEdittext = acAwsSignupFirstnameEdittext;
        this.acAwsSignupLogoImage = acAwsSignupLogoImage;
        this.acAwsSignupMailEdittext = acAwsSignupMailEdittext;
        this.acAwsSignupPasswordEdittext = acAwsSignupPasswordEdittext;
        this.acAwsSignupSecondnameEdittext = acAwsSignupSecondnameEdittext;
        this.imageView2 = imageView2;
    }

    @NonNull
    public static ActivityAwsSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root is accepted. attachToRoot decides whether the new tree is added to root or
        // only sized by it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAwsSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id here ties the returned object to activity_aws_signup; inflateInternal
        // builds the binding for that id.
        return ViewDataBinding.<ActivityAwsSignupBinding>inflateInternal(inflater, R.layout.activity_aws_signup, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAwsSignupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the tree is returned detached and its root gets no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAwsSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwsSignupBinding>inflateInternal(inflater, R.layout.activity_aws_signup, null, false, component);
    }

    public static ActivityAwsSignupBinding bind(@NonNull View view) {
        // Wraps an already inflated signup view, for instance one created by setContentView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAwsSignupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view really was inflated from activity_aws_signup.
        return (ActivityAwsSignupBinding)bind(component, view, R.layout.activity_aws_signup);
    }
}
