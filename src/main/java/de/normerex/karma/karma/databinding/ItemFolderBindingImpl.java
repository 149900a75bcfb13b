/*
 * Fills a folder card from a Folderv2 model: it shows the name, street and image, plus three
 * status icons (well-being, performance, security). The public constructor asks mapBindings for
 * the card's seven views and hands them to the base class. setFolder, a change reported by the
 * observed folder, or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, reads the folder once and
 * writes every view. mDirtyFlags is shared by all these paths and is guarded by synchronizing on
 * this.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFolderBindingImpl extends ItemFolderBinding  {

    /**
     * Both are null because this layout has no included layouts and no views found by id alone, so
     * mapBindings fills every slot from the bound views themselves.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, and the constructor below reads slots 0 to 6, so
        // the count must cover the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot that setFolder fills at index 0;
        // the casts must follow the base constructor's parameter order, not the index order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each view's tag removes the marker mapBindings used to find it, and setRootTag
        // then attaches this binding to the root view.
        this.itemFolderFeelingInactiveImage.setTag(null);
        this.itemFolderImage.setTag(null);
        this.itemFolderName.setTag(null);
        this.itemFolderPerformanceInactiveImage.setTag(null);
        this.itemFolderSecurityInactiveImage.setTag(null);
        this.itemFolderStreet.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones dirty value becomes 0x2 and the
        // first pass writes every view even when no folder is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because executeBindings tests the mask
                // 0x3, which covers this bit as well as the folder bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction or a setter until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.normerex.karma.karma.BR.folder == variableId) {
            setFolder((de.normerex.karma.models.Folderv2) variable);
        }
        else {
            // An unknown id changes nothing and returns false, which tells the caller that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolder(@Nullable de.normerex.karma.models.Folderv2 Folder) {
        // Registering in slot 0 routes the folder's change notifications to onFieldChange with
        // localFieldId 0 and replaces any folder registered there before.
        updateRegistration(0, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.normerex.karma.karma.BR.folder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFolder((de.normerex.karma.models.Folderv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFolder(de.normerex.karma.models.Folderv2 FolderObj, int fieldId) {
        // Only a change reported as BR._all marks the binding dirty; a notification for a single
        // property returns false and requests no rebind.
        if (fieldId == de.normerex.karma.karma.BR._all) {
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
        // Copying and zeroing under the lock means a setter that runs during this pass sets fresh
        // bits for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.normerex.karma.models.Folderv2 folder = mFolder;
        java.lang.String folderStreet = null;
        int folderWellBeingDrawable = 0;
        java.lang.String folderImg = null;
        java.lang.String folderName = null;
        int folderPerformanceDrawable = 0;
        int folderSecurityDrawable = 0;

        // Example: after setFolder the flags are 0x1, and 0x1 & 0x3 is nonzero, so all six values
        // are read; with a null folder they stay 0 or null and are still written below.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read folder != null ? folder.wellBeingDrawable : 0
                    folderWellBeingDrawable = (folder != null) ? folder.getWellBeingDrawable(false) : 0;
                    // read folder != null ? folder.performanceDrawable : 0
                    folderPerformanceDrawable = (folder != null) ? folder.getPerformanceDrawable(false) : 0;
                    // read folder != null ? folder.street : null
                    folderStreet = (folder != null) ? folder.getStreet() : null;
                    // read folder != null ? folder.img : null
                    folderImg = (folder != null) ? folder.getImg() : null;
                    // read folder != null ? folder.securityDrawable : 0
                    folderSecurityDrawable = (folder != null) ? folder.getSecurityDrawable(false) : 0;
                    // read folder != null ? folder.name : null
                    folderName = (folder != null) ? folder.getName() : null;
        }
        // Every view is rewritten on any change, because the flags do not track the folder's
        // properties one by one.
        if ((dirtyFlags & 0x3L) != 0) {

            de.normerex.karma.ui.KarmaBindingAdapter.setImageResource(this.itemFolderFeelingInactiveImage, folderWellBeingDrawable);
            de.normerex.karma.ui.KarmaBindingAdapter.setLoadFolderImageUrl(this.itemFolderImage, folderImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFolderName, folderName);
            de.normerex.karma.ui.KarmaBindingAdapter.setImageResource(this.itemFolderPerformanceInactiveImage, folderPerformanceDrawable);
            de.normerex.karma.ui.KarmaBindingAdapter.setImageResource(this.itemFolderSecurityInactiveImage, folderSecurityDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFolderStreet, folderStreet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folder
        flag 1 (0x2L): null
    flag mapping end*/
}
