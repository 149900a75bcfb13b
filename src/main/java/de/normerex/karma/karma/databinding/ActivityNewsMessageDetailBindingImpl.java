/*
 * Binds one News object to the detail screen. setNews stores it, registers it as observable slot 0
 * and sets bit 0x1. executeBindings then reads the drawable id, title and convertDate from it and
 * pushes them to the icon, title and header. A whole-object notification from the registered News
 * also sets 0x1, while invalidateAll sets 0x2. The single mask 0x3 means either cause refreshes
 * all three views together.
 */
package de.normerex.karma.karma.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.News;
import de.normerex.karma.ui.KarmaBindingAdapter;

public class ActivityNewsMessageDetailBindingImpl extends ActivityNewsMessageDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views with an id but no binding expression to slots 4 to 8. Slots 0 to 3 are the root,
   * the icon, the header and the title.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ac_news_detail_message_back_image, 4);
    sViewsWithIds.put(R.id.ac_news_detail_message_over_view, 5);
    sViewsWithIds.put(R.id.ac_news_detail_message_toolbar, 6);
    sViewsWithIds.put(R.id.ac_news_detail_message_scroll, 7);
    sViewsWithIds.put(R.id.newsDetailWebview, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * mapBindings fills a 9-slot array; the root ConstraintLayout lands in slot 0 and is kept as the
   * private mboundView0 because it has no id.
   */
  public ActivityNewsMessageDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityNewsMessageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observable slots, used only by News.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (de.normerex.karma.ui.NewsWebView) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags that marked bound views once mapping has located them.
    this.mboundView0.setTag(null);
    this.newsDetailHeader.setTag(null);
    this.newsDetailIcon.setTag(null);
    this.newsDetailTitle.setTag(null);
    // Stores this binding on the root so a lookup on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 lies inside the mask 0x3, so it forces all three views to refresh.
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

  /**
   * Returns false for any variable id other than BR.news, telling the caller nothing was set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.news == variableId) {
      setNews((de.normerex.karma.models.News) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNews(@Nullable News news) {
    // Moves slot 0 onto the new News, so change notifications from it reach onFieldChange.
    updateRegistration(0, news);
    this.mNews = news;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.news);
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
  private boolean onChangeNews(de.normerex.karma.models.News News, int fieldId) {
    // Only whole-object changes count; other property ids from News cause no rebind.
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
    // Copies and clears the bits together, so a setNews that runs during this pass triggers
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    de.normerex.karma.models.News news = mNews;
    java.lang.String newsTitle = null;
    int newsNewsDrawable = 0;
    java.lang.String newsConvertDate = null;

    // If news is null, the locals keep null and 0, and those values are what get passed to the
    // three views.
    if ((dirtyFlags & 0x3L) != 0) {



        if (news != null) {
          // read news.newsDrawable
          newsNewsDrawable = news.getNewsDrawable();
          // read news.title
          newsTitle = news.getTitle();
          // read news.convertDate
          newsConvertDate = news.getConvertDate();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsDetailHeader, newsConvertDate);
      KarmaBindingAdapter.setImageResource(this.newsDetailIcon, newsNewsDrawable);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsDetailTitle, newsTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): news
      flag 1 (0x2L): null
    flag mapping end*/
}
