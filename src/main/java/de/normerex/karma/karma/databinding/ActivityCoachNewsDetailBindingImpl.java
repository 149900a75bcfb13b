/*
 * Keeps the coach-news detail screen's views in step with a FolderNews and a Folderv2. Each setter
 * stores its object, registers it for change callbacks, sets one bit in mDirtyFlags and asks for a
 * rebind, and onFieldChange sets the same bit when an observed object reports a change to all its
 * properties. executeBindings then copies and clears the flags under the object lock, writes
 * headline and title into two text views and the folder name into the toolbar title, and touches
 * only the views whose bits are set. The constructor ends with invalidateAll so the first pass
 * fills every bound view.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.FolderNews;
import de.normerex.karma.models.Folderv2;
import de.normerex.karma.ui.NewsWebView;

public class ActivityCoachNewsDetailBindingImpl extends ActivityCoachNewsDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings fills; these five views
        // carry no bound expression, so they are found by id, while slots 0 to 3 hold the root,
        // the toolbar and the two text views bound below.
        sViewsWithIds.put(R.id.ac_folder_news_image, 4);
        sViewsWithIds.put(R.id.ac_folder_news_nested_scroll_view, 5);
        sViewsWithIds.put(R.id.ac_folder_news_coach_icon_image, 6);
        sViewsWithIds.put(R.id.ac_folder_news_coach_name_text, 7);
        sViewsWithIds.put(R.id.ac_folder_news_webview, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityCoachNewsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of that array, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCoachNewsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields, matching registration index 0 for news and 1 for
        // folder used by the setters and onFieldChange; each cast follows the slot number given in
        // sViewsWithIds or taken by a bound view.
        super(bindingComponent, root, 2
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (NestedScrollView) bindings[5]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            , (NewsWebView) bindings[8]
            );
        // The tags that let mapBindings locate these views are cleared once each view sits in its
        // field.
        this.acFolderNewsHeadlineText.setTag(null);
        this.acFolderNewsTitleText.setTag(null);
        this.acFolderNewsToolbar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, because it schedules a pass that reads the view
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit; it overlaps both masks, 0x5 for news and 0x6 for
                // folder, so both branches of executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, whether a setter, onFieldChange or
            // invalidateAll caused it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.news == variableId) {
            setNews((FolderNews) variable);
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
    public void setNews(@Nullable FolderNews News) {
        // Index 0 ties this object to case 0 in onFieldChange.
        updateRegistration(0, News);
        this.mNews = News;
        synchronized(this) {
            // Bit 0x1 is picked up by mask 0x5 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }
    @Override
    public void setFolder(@Nullable Folderv2 Folder) {
        updateRegistration(1, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            // Bit 0x2 is picked up by mask 0x6 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration; any other index returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeNews((FolderNews) object, fieldId);
            case 1 :
                return onChangeFolder((Folderv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNews(FolderNews News, int fieldId) {
        // Only a whole-object change counts; a change reported for a single property id returns
        // false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFolder(Folderv2 Folder, int fieldId) {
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
            // Copying and zeroing under the lock means a setter called during the pass sets fresh
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsHeadline = null;
        java.lang.String newsTitle = null;
        FolderNews news = mNews;
        Folderv2 folder = mFolder;
        java.lang.String folderName = null;

        // Example: after setNews alone the flags are 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is
        // zero, so only headline and title are rebound.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null news both strings stay null and the two text views receive null
                // text.
                if (news != null) {
                    // read news.headline
                    newsHeadline = news.getHeadline();
                    // read news.title
                    newsTitle = news.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null folder the toolbar title is set to null.
                if (folder != null) {
                    // read folder.name
                    folderName = folder.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.acFolderNewsHeadlineText, newsHeadline);
            TextViewBindingAdapter.setText(this.acFolderNewsTitleText, newsTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.acFolderNewsToolbar.setTitle(folderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): folder
        flag 2 (0x4L): null
    flag mapping end*/
}
