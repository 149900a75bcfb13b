/*
 * Fills a news message row from a News model: the title, description, time and a converted date as
 * header text, plus an icon set from a drawable resource. The base class holds the public view
 * fields, and this class keeps the root layout and the time view privately. setNews, a news change
 * reported as BR._all, or invalidateAll marks mDirtyFlags and requests a rebind. executeBindings
 * clears the flags under the lock, reads the model once and writes all five views. The arrow image
 * at slot 6 is found by id and is never written.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public class ItemNewsMessageBindingBindingImpl extends ItemNewsMessageBindingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The arrow image is found by its id at slot 6, and it is the only view here with no bound
        // value.
        sViewsWithIds.put(R.id.item_news_message_arrow_image, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemNewsMessageBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers slots 0 to 6; if it were smaller, the arrow image at slot 6 would not fit in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemNewsMessageBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: arrow (6), description (5), header (3),
        // icon (1), title (4).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 holds the time text view, which gets newsTime in executeBindings and has no
        // public field.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.newsMessagesDescription.setTag(null);
        this.newsMessagesHeader.setTag(null);
        this.newsMessagesIcon.setTag(null);
        this.newsMessagesTitle.setTag(null);
        setRootTag(root);
        // The field initializer ran before this, so the dirty value drops from all ones to 0x2 and
        // the first pass writes every bound view.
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
            setNews((de.normerex.karma.models.News) variable);
        }
        else {
            // Any other id is rejected with false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNews(@Nullable de.normerex.karma.models.News News) {
        // Slot 0 links the news object's notifications to onFieldChange; a later setNews replaces
        // the registered object.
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
                return onChangeNews((de.normerex.karma.models.News) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNews(de.normerex.karma.models.News NewsObj, int fieldId) {
        // Only a BR._all notification marks the binding dirty; a notification for one property
        // returns false and leaves the views as they are.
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
        // Reading and zeroing the flags in one locked step keeps a concurrent setter's bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.normerex.karma.models.News news = mNews;
        java.lang.String titleString = null;
        int newsDrawableInt = 0;
        java.lang.String newsDescriptionString = null;
        java.lang.String newsTimeString = null;
        java.lang.String convertDateString = null;

        // Example: invalidateAll leaves the flags at 0x2, and 0x2 & 0x3 is nonzero, so all five
        // values are read; with no news set, the strings are null and the drawable is 0.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read news != null ? news.title : null
                    titleString = (news != null) ? news.getTitle() : null;
                    // read news != null ? news.newsDrawable : 0
                    newsDrawableInt = (news != null) ? news.getNewsDrawable() : 0;
                    // read news != null ? news.newsDescription : null
                    newsDescriptionString = (news != null) ? news.getNewsDescription() : null;
                    // read news != null ? news.newsTime : null
                    newsTimeString = (news != null) ? news.getNewsTime() : null;
                    // read news != null ? news.convertDate : null
                    convertDateString = (news != null) ? news.getConvertDate() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, newsTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsMessagesDescription, newsDescriptionString);
            // The header shows convertDate, not the headline, and the view at slot 2 shows
            // newsTime.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsMessagesHeader, convertDateString);
            // The icon gets 0 when there is no news, and this call passes that value on as it is.
            de.normerex.karma.ui.KarmaBindingAdapter.setImageResource(this.newsMessagesIcon, newsDrawableInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsMessagesTitle, titleString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
