/*
 * Shows the folder's name as the emergency screen's toolbar title, the only bound value in this
 * layout. setFolder stores the folder, registers it under index 0, sets bit 0x1 and requests a
 * rebind, and onFieldChange sets the same bit when the folder reports a change to all its
 * properties. executeBindings copies and clears the flags under the lock and sets the title when
 * bit 0x1 or the catch-all bit 0x2 is present.
 */
package de.normerex.karma.karma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;

public class ActivityEmergencyBindingImpl extends ActivityEmergencyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without a bound expression are found by id in slots 2 to 7; slot 0 is the root and
        // slot 1 the toolbar.
        sViewsWithIds.put(R.id.ac_emergency_help_image, 2);
        sViewsWithIds.put(R.id.ac_emergency_help_text, 3);
        sViewsWithIds.put(R.id.ac_emergency_firs_aid_container, 4);
        sViewsWithIds.put(R.id.ac_emergency_call_image, 5);
        sViewsWithIds.put(R.id.ac_emergency_call_text, 6);
        sViewsWithIds.put(R.id.ac_emergency_emergency_recycle, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityEmergencyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEmergencyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field, the folder at registration index 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            );
        // The tags that let mapBindings find the toolbar and root are cleared once both are held
        // in fields.
        this.acEmergencyToolbar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit and is part of mask 0x3, so the first pass always sets
                // the title.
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
        boolean variableSet = true;
        // Any id other than folder returns false and changes nothing.
        if (BR.folder == variableId) {
            setFolder((Folderv2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolder(@Nullable Folderv2 Folder) {
        updateRegistration(0, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFolder((Folderv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFolder(Folderv2 Folder, int fieldId) {
        // Only a whole-object change marks the folder dirty; a single-property change id returns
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits set during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Folderv2 folder = mFolder;
        java.lang.String folderName = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // title is set, to null when no folder has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {



                if (folder != null) {
                    // read folder.name
                    folderName = folder.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.acEmergencyToolbar.setTitle(folderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folder
        flag 1 (0x2L): null
    flag mapping end*/
}
