package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.News;

/**
 * This class holds all the xml objects from layout: item_news_message_binding
 */
public abstract class ItemNewsMessageBindingBinding extends ViewDataBinding {

  /**
   * The currently bound News, possibly null. It is changed only through setNews.
   */
  @Bindable
  protected News mNews;

  public final ImageView itemNewsMessageArrowImage;
  public final TextView newsMessagesDescription;
  public final TextView newsMessagesHeader;
  public final ImageView newsMessagesIcon;
  public final TextView newsMessagesTitle;

  /**
   * Views are assigned once here. The order of the parameters decides which view each field refers
   * to, so callers must pass them in this order.
   */
  protected ItemNewsMessageBindingBinding(Object bindingComponent, View root, int localFieldCount, ImageView itemNewsMessageArrowImage, TextView newsMessagesDescription, TextView newsMessagesHeader, ImageView newsMessagesIcon, TextView newsMessagesTitle) {
    super(bindingComponent, root, localFieldCount);
    this.itemNewsMessageArrowImage = itemNewsMessageArrowImage;
    this.newsMessagesDescription = newsMessagesDescription;
    this.newsMessagesHeader = newsMessagesHeader;
    this.newsMessagesIcon = newsMessagesIcon;
    this.newsMessagesTitle = newsMessagesTitle;
  }

  /**
   * Implementations must register the new object for change notifications and request a rebind.
   */
  public abstract void setNews(@Nullable News News);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static ItemNewsMessageBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static ItemNewsMessageBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type relies on the layout being item_news_message_binding. With attachToRoot false, root
    // only supplies layout parameters.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_news_message_binding, root, attachToRoot, component);
  }
  @NonNull
  public static ItemNewsMessageBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemNewsMessageBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_news_message_binding, null, false, component);
  }
  @NonNull
  public static ItemNewsMessageBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #bind(View)}.
   */
  @NonNull
  @Deprecated
  public static ItemNewsMessageBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_news_message_binding for the returned binding to be of
    // this type.
    return ((ItemNewsMessageBindingBinding)bind(component, view, R.layout.item_news_message_binding));
  }
}
