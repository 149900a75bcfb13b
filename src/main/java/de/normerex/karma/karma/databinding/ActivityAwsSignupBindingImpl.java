/*
 * Concrete signup binding with no expressions: its constructor fetches all nine child views by
 * resource id into a ten-slot array and hands them to the parent in field order. invalidateAll and
 * executeBindings only set and clear a one-bit dirty mask, and hasPendingBindings reports whether
 * that bit is still set.
 */
package de.normerex.karma.karma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public class ActivityAwsSignupBindingImpl extends ActivityAwsSignupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 are filled by id; slot 0 is left for the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 1);
        sViewsWithIds.put(R.id.ac_aws_signup_logo_image, 2);
        sViewsWithIds.put(R.id.ac_aws_signup_firstname_edittext, 3);
        sViewsWithIds.put(R.id.ac_aws_signup_secondname_edittext, 4);
        sViewsWithIds.put(R.id.ac_aws_signup_mail_edittext, 5);
        sViewsWithIds.put(R.id.ac_aws_signup_password_edittext, 6);
        sViewsWithIds.put(R.id.ac_aws_signup_checkbox_cheese, 7);
        sViewsWithIds.put(R.id.ac_aws_signup_create_account_button, 8);
        sViewsWithIds.put(R.id.ac_aws_signup_back_signin_button, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityAwsSignupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 equals the root plus nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAwsSignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the positional mapping: slot 9, the back-to-signin button id, becomes the
        // first argument, and slot 1, imageView2, becomes the last.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (CheckBox) bindings[7]
            , (Button) bindings[8]
            , (EditText) bindings[3]
            , (ImageView) bindings[2]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[4]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit so that hasPendingBindings is true until the first binding
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any id is accepted and the value ignored, because the layout has no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply, so the pass only clears the mask and hasPendingBindings then returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
