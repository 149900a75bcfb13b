/*
 * Binds a Folderv2 to the coach screen. The folder's image value goes to the back image and its
 * name becomes the toolbar title. Whether the folder has news decides which one of the info text
 * and the news list is shown. setFolder registers the folder as local field 1, sets dirty bit 0x2
 * and requests a rebind. executeBindings takes and clears the dirty bits under the lock, reads the
 * folder, and writes four view properties. A Coachv2 can also be passed in through setCoach or
 * setVariable and is kept in mCoach.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.Coachv2;
import de.normerex.karma.models.Folderv2;

public class ActivityCoachBindingImpl extends ActivityCoachBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 5 to 9 of the bindings array. Slots 0 to 4 hold the root and the
        // four views whose tags the constructor clears.
        sViewsWithIds.put(R.id.ac_coach_over_view, 5);
        sViewsWithIds.put(R.id.view5, 6);
        sViewsWithIds.put(R.id.ac_coach_user_image, 7);
        sViewsWithIds.put(R.id.ac_coach_user_name_text, 8);
        sViewsWithIds.put(R.id.ac_coach_spice_line, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCoachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers indices 0 through 9. It must stay above the largest slot used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCoachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots. In onFieldChange, slot 0 is sent to onChangeCoach and
        // slot 1 to onChangeFolder, and setFolder registers the folder in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.acCoachBackImage.setTag(null);
        this.acCoachInfoText.setTag(null);
        this.acCoachNewsRecycler.setTag(null);
        this.acCoachToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the visibilities and title are set even if no folder is
        // ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the null bit, and executeBindings tests the mask 0x6. Because 0x4 & 0x6 =
                // 4 is not zero, all four view properties are written from mFolder, even when it
                // is null.
                mDirtyFlags = 0x4L;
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
        // The coach id is checked first, then the folder id. Any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (BR.coach == variableId) {
            setCoach((Coachv2) variable);
        }
        else if (BR.folder == variableId) {
            setFolder((Folderv2) variable);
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
    public void setFolder(@Nullable Folderv2 Folder) {
        // Slot 1 is the one onFieldChange sends to onChangeFolder, so whole-object updates from
        // the folder set bit 0x2 again.
        updateRegistration(1, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoach((Coachv2) object, fieldId);
            case 1 :
                return onChangeFolder((Folderv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoach(Coachv2 Coach, int fieldId) {
        // Only a whole-object change (BR._all) sets the coach bit; a change to a single property
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFolder(Folderv2 Folder, int fieldId) {
        // As with the coach, only BR._all sets bit 0x2 and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setFolder that runs
            // during the pass triggers a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object folderNews = null;
        java.lang.String folderImg = null;
        java.lang.String folderName = null;
        int acCoachInfoTextVisibleGone = 0;
        int acCoachNewsRecyclerGoneVisible = 0;
        de.normerex.karma.models.Folderv2 folder = mFolder;
        boolean folderNewsIsNull = false;

        if ((dirtyFlags & 0x6L) != 0) {



                if (folder != null) {
                    // read folder.newsFolder
                    folderNews = folder.getNewsFolder();
                    // read folder.img
                    folderImg = folder.getImg();
                    // read folder.name
                    folderName = folder.getName();
                }


                // read folder.newsFolder == null
                folderNewsIsNull = (folderNews) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(folderNewsIsNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read folder.newsFolder == null ? View.VISIBLE : View.GONE
                acCoachInfoTextVisibleGone = ((folderNewsIsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read folder.newsFolder == null ? View.GONE : View.VISIBLE
                acCoachNewsRecyclerGoneVisible = ((folderNewsIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All four writes share one mask, so a folder change always updates the image, both
            // visibilities and the title together. With no folder, the title and the image value
            // are null.
            de.normerex.karma.ui.KarmaBindingAdapter.setLoadImageUrl(this.acCoachBackImage, folderImg);
            this.acCoachInfoText.setVisibility(acCoachInfoTextVisibleGone);
            this.acCoachNewsRecycler.setVisibility(acCoachNewsRecyclerGoneVisible);
            this.acCoachToolbar.setTitle(folderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coach
        flag 1 (0x2L): folder
        flag 2 (0x4L): null
        flag 3 (0x8L): folder.newsFolder == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): folder.newsFolder == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): folder.newsFolder == null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): folder.newsFolder == null ? View.VISIBLE : View.GONE
        flag mapping end*/
}
