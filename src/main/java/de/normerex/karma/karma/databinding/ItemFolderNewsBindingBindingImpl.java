/*
 * Fills a news row from a FolderNews model: the headline, title, description and the date text.
 * The base class holds the public view fields, and this class adds the root layout and the date
 * view, which have no public names. setNews, a folder-news change reported as BR._all, or
 * invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits under the lock, then writes all four texts from one read of the model.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public class ItemFolderNewsBindingBindingImpl extends ItemFolderNewsBindingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The arrow image is the only entry, looked up by its id at slot 5; nothing writes to it, so
     * its tag is left alone and it is only passed to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_folder_news_arrow_image, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemFolderNewsBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 to 5; the highest slot is the arrow image at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFolderNewsBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: arrow (5), description (3), headline (1),
        // title (2).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.itemFolderNewsDescriptionText.setTag(null);
        this.itemFolderNewsHeaderText.setTag(null);
        this.itemFolderNewsTitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 4 holds the date text view, which is written in executeBindings but has no public
        // field.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones value with 0x2 and
        // forces a full first pass even before any news is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (de.normerex.karma.karma.BR.news == variableId) {
            setNews((de.normerex.karma.models.FolderNews) variable);
        }
        else {
            // Any other id leaves the binding unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNews(@Nullable de.normerex.karma.models.FolderNews News) {
        // Slot 0 ties the news object's notifications to onFieldChange with localFieldId 0;
        // registering a new object replaces the old one.
        updateRegistration(0, News);
        this.mNews = News;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.normerex.karma.karma.BR.news);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNews((de.normerex.karma.models.FolderNews) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNews(de.normerex.karma.models.FolderNews NewsObj, int fieldId) {
        // Only BR._all sets the dirty bit; a change to a single property returns false, so the
        // text views keep their old values until a full change or a new setNews.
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
        // Taking and clearing the flags in one locked step lets changes made during this pass show
        // up as new bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.normerex.karma.models.FolderNews news = mNews;
        java.lang.String titleString = null;
        java.lang.String newsDescriptionString = null;
        java.lang.String headlineString = null;
        java.lang.String folderNewsDateString = null;

        // Either bit passes the 0x3 mask, 0x1 from setNews or 0x2 from invalidateAll; with null
        // news all four strings stay null and are still written.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read news != null ? news.title : null
                    titleString = (news != null) ? news.getTitle() : null;
                    // read news != null ? news.newsDescription : null
                    newsDescriptionString = (news != null) ? news.getNewsDescription() : null;
                    // read news != null ? news.headline : null
                    headlineString = (news != null) ? news.getHeadline() : null;
                    // read news != null ? news.folderNewsDate : null
                    folderNewsDateString = (news != null) ? news.getFolderNewsDate() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFolderNewsDescriptionText, newsDescriptionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFolderNewsHeaderText, headlineString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFolderNewsTitleText, titleString);
            // The date goes to the unnamed view at slot 4, not to any public field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, folderNewsDateString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
