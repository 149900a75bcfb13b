/*
 * Connects the activity_coach_info views to a binding object and accepts a Coachv2; its
 * executeBindings only resets the dirty bits. The bindings array supplies the root in slot 0 and
 * the five id-mapped views the parent stores. setCoach, or setVariable with BR.coach, keeps the
 * coach in mCoach. onChangeCoach sets bit 0x1 when local field 0 reports a whole-object change.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.Coachv2;

public class ActivityCoachInfoBindingImpl extends ActivityCoachInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 1 to 5 in the bindings array; slot 0 holds the root.
        sViewsWithIds.put(R.id.coachBackgroundImage, 1);
        sViewsWithIds.put(R.id.coachBackgroundOverlay, 2);
        sViewsWithIds.put(R.id.coachInfoHeader, 3);
        sViewsWithIds.put(R.id.coachInfoClose, 4);
        sViewsWithIds.put(R.id.ac_coach_info_recycler, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCoachInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCoachInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0, which onFieldChange sends to onChangeCoach.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the null bit. Once it is set, hasPendingBindings returns true until the
                // next executeBindings clears it.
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
        // Only BR.coach is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.coach == variableId) {
            setCoach((Coachv2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoach(@Nullable Coachv2 Coach) {
        this.mCoach = Coach;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoach((Coachv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoach(Coachv2 Coach, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to one property returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit under the lock, so hasPendingBindings returns false after each
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coach
        flag 1 (0x2L): null
        flag mapping end*/
}
