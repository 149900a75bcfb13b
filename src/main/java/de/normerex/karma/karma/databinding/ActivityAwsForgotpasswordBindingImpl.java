/*
 * Implements the forgot-password binding: it collects the layout's views into a seven-slot array,
 * tracks pending work in a dirty-flag bitmask and shows or hides three views from the
 * sendedVerificationCode flag. setSendedVerificationCode sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the mask under the lock, then
 * applies visibility if either bit was set. The verification code edit, the new password edit and
 * the change-password button are VISIBLE when the flag is true and GONE when it is false. The
 * email edit, forgot button and logo are left as inflated.
 */
package de.normerex.karma.karma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;

public class ActivityAwsForgotpasswordBindingImpl extends ActivityAwsForgotpasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of views that have no bound expression to their array slots 4 to
        // 6. Slots 0 to 3 are filled by mapBindings from view tags, and the constructor clears
        // those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ac_aws_signup_logo_image, 4);
        sViewsWithIds.put(R.id.ac_aws_forgotpassword_email_edit, 5);
        sViewsWithIds.put(R.id.ac_aws_forgotpassword_forgot_button, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityAwsForgotpasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: slot 0 is the root ConstraintLayout, slots 1 to 3
        // hold the views with bound visibility and slots 4 to 6 hold the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAwsForgotpasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false. Slots map to parameters by position, e.g. slot 3 becomes
        // the change-password button and slot 1 the verification code edit.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (EditText) bindings[5]
            , (Button) bindings[6]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            , (ImageView) bindings[4]
            );
        this.acAwsForgotpasswordChangePasswordButton.setTag(null);
        this.acAwsForgotpasswordNewPasswordEdit.setTag(null);
        this.acAwsForgotpasswordVerificationCodeEdit.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass applies visibility even if
        // the flag is never set. With the default false, the three views start GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It is separate from the variable's 0x1 bit, but
                // both fall inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // Dispatches on the BR id and returns false for any other id, so a caller can tell that
        // the variable does not belong to this layout.
        boolean variableSet = true;
        // 13 is the binding id of sendedVerificationCode
        if (BR.sendedVerificationCode == variableId) {
            setSendedVerificationCode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSendedVerificationCode(boolean SendedVerificationCode) {
        // The field is written before the dirty bit is set. Listeners are notified before the
        // rebind request, and the rebind runs executeBindings on a later frame rather than inside
        // this call.
        this.mSendedVerificationCode = SendedVerificationCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sendedVerificationCode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask inside the lock means that a setter call arriving
            // during this pass sets a fresh bit and triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean sendedVerificationCode = mSendedVerificationCode;
        // Example: after setSendedVerificationCode(true) the mask is 0x1, and 0x1 & 0x3 is
        // non-zero, so the visibility becomes View.VISIBLE and all three views show.
        int sendedVerificationCodeVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(sendedVerificationCode) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read sendedVerificationCode ? View.VISIBLE : View.GONE
                sendedVerificationCodeVisibility = ((sendedVerificationCode) ? (View.VISIBLE) : (View.GONE));
        }
        // Views are written only when bit 0x1 or 0x2 was pending; a pass with neither leaves their
        // visibility as it was.
        if ((dirtyFlags & 0x3L) != 0) {

            this.acAwsForgotpasswordChangePasswordButton.setVisibility(sendedVerificationCodeVisibility);
            this.acAwsForgotpasswordNewPasswordEdit.setVisibility(sendedVerificationCodeVisibility);
            this.acAwsForgotpasswordVerificationCodeEdit.setVisibility(sendedVerificationCodeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
