/*
 * Binds a Folderv2 to the building screen. The folder's city and name go to two text views and its
 * image value goes to one image view; the other views are only looked up so the parent binding can
 * expose them. setFolder, called directly or through setVariable, registers the folder for change
 * callbacks, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * dirty bits, reads the three folder values and writes them to the views. Every read or write of
 * mDirtyFlags happens while holding the lock on this, because setters and the binding pass can run
 * at different times.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;

public class ActivityBuildingBindingImpl extends ActivityBuildingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id here maps to a fixed slot in the bindings array, filling slots 4 to 14. Slots 0
        // to 3 hold the root and the three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ac_building_toolbar, 4);
        sViewsWithIds.put(R.id.emergencyButton, 5);
        sViewsWithIds.put(R.id.ac_building_swipe_refresh, 6);
        sViewsWithIds.put(R.id.ac_building_scroll_view, 7);
        sViewsWithIds.put(R.id.buildingTemperatureText, 8);
        sViewsWithIds.put(R.id.ac_building_table_layout, 9);
        sViewsWithIds.put(R.id.ac_building_feeling_image, 10);
        sViewsWithIds.put(R.id.ac_building_security_image, 11);
        sViewsWithIds.put(R.id.ac_building_performance_image, 12);
        sViewsWithIds.put(R.id.ac_building_category_title, 13);
        sViewsWithIds.put(R.id.ac_building_recycler, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityBuildingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 sizes the bindings array for indices 0 through 14. It must stay above the
        // largest slot used in sViewsWithIds and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityBuildingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observable slot, slot 0, which setFolder
        // registers the folder in. The casts must match both the slot each view was mapped to and
        // the order of the parent constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            );
        // These views were found through their layout tags; once they are held in fields, the tags
        // are reset to null.
        this.acBuildingCityText.setTag(null);
        this.acBuildingNameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first binding pass is scheduled even before any folder has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 is the bit the flag mapping calls null, and
                // executeBindings tests the mask 0x3, so 0x2 & 0x3 = 2 is enough to rewrite all
                // three views from whatever mFolder currently holds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a folder change that executeBindings has
            // not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.folder returns false, so the caller learns the variable does not
        // belong to this layout.
        boolean variableSet = true;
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
        // The folder goes into local field 0, so its change callbacks reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's folder property are told first; then a rebind is requested
        // so the views follow the new value.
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
        // Only a whole-object change (BR._all) sets the folder bit and returns true. A change
        // reported for one property returns false and leaves the views as they are.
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
        // The flags are copied and cleared in one locked step. A setFolder that runs during this
        // pass sets its bit again, which leads to a later pass rather than a lost update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String folderImg = null;
        java.lang.String folderName = null;
        java.lang.String folderCity = null;
        // mFolder is read once, so all three values come from the same object even if setFolder
        // runs meanwhile.
        de.normerex.karma.models.Folderv2 folder = mFolder;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null folder, all three strings stay null, and null is what gets written
                // to both texts and handed to the image adapter.
                if (folder != null) {
                    // read folder.img
                    folderImg = folder.getImg();
                    // read folder.name
                    folderName = folder.getName();
                    // read folder.city
                    folderCity = folder.getCity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acBuildingCityText, folderCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acBuildingNameText, folderName);
            de.normerex.karma.ui.KarmaBindingAdapter.setLoadImageUrl(this.mboundView1, folderImg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folder
        flag 1 (0x2L): null
        flag mapping end*/
}
