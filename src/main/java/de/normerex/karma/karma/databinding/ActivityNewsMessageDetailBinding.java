/*
 * Gives typed access to the views of the activity_news_message_detail layout and holds one
 * bindable News value. The concrete subclass implements setNews so it can mark the binding dirty
 * and fill the header, icon and title from that News. Every static inflate overload builds a new
 * hierarchy from that layout through ViewDataBinding, and every bind overload wraps a view that
 * already exists; the getter just returns the stored News.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.News;
import de.normerex.karma.ui.NewsWebView;

public abstract class ActivityNewsMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acNewsDetailMessageBackImage;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View acNewsDetailMessageOverView;

  @NonNull
  public final NestedScrollView acNewsDetailMessageScroll;

  @NonNull
  public final Toolbar acNewsDetailMessageToolbar;

  @NonNull
  public final TextView newsDetailHeader;

  @NonNull
  public final ImageView newsDetailIcon;

  @NonNull
  public final TextView newsDetailTitle;

  /**
   * Nothing from News is assigned to this view during binding; what it shows has to be set by
   * other code.
   */
  @NonNull
  public final NewsWebView newsDetailWebview;

  /**
   * Null until setNews runs; while it is null the subclass passes null texts and resource id 0 to
   * the views.
   */
  @Bindable
  protected News mNews;

  /**
   * The subclass passes 1 as _localFieldCount, the single observable slot used for News.
   */
  protected ActivityNewsMessageDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acNewsDetailMessageBackImage,
      View acNewsDetailMessageOverView, NestedScrollView acNewsDetailMessageScroll,
      Toolbar acNewsDetailMessageToolbar, TextView newsDetailHeader, ImageView newsDetailIcon,
      TextView newsDetailTitle, NewsWebView newsDetailWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acNewsDetailMessageBackImage = acNewsDetailMessageBackImage;
    this.acNewsDetailMessageOverView = acNewsDetailMessageOverView;
    this.acNewsDetailMessageScroll = acNewsDetailMessageScroll;
    this.acNewsDetailMessageToolbar = acNewsDetailMessageToolbar;
    this.newsDetailHeader = newsDetailHeader;
    this.newsDetailIcon = newsDetailIcon;
    this.newsDetailTitle = newsDetailTitle;
    this.newsDetailWebview = newsDetailWebview;
  }

  /**
   * Call this instead of writing mNews, so the subclass marks the views dirty and requests a
   * rebind.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the layout is added under
   * root or only takes layout parameters from it.
   */
  @NonNull
  public static ActivityNewsMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsMessageDetailBinding>inflateInternal(inflater, R.layout.activity_news_message_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout parameters.
   */
  @NonNull
  public static ActivityNewsMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsMessageDetailBinding>inflateInternal(inflater, R.layout.activity_news_message_detail, null, false, component);
  }

  /**
   * Wraps an existing activity_news_message_detail view instead of inflating a new one.
   */
  public static ActivityNewsMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsMessageDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNewsMessageDetailBinding)bind(component, view, R.layout.activity_news_message_detail);
  }
}
