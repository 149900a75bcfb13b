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
import de.normerex.karma.models.FolderNews;

/**
 * This class holds all the xml objects from layout: item_folder_news_binding
 */
public abstract class ItemFolderNewsBindingBinding extends ViewDataBinding {

  /**
   * Holds the news bound through setNews. It may be null, and getNews returns it as is.
   */
  @Bindable
  protected FolderNews mNews;

  public final ImageView itemFolderNewsArrowImage;
  public final TextView itemFolderNewsDescriptionText;
  public final TextView itemFolderNewsHeaderText;
  public final TextView itemFolderNewsTitleText;

  /**
   * Each view reference is final and fixed at construction. localFieldCount is the number of
   * observable slots the subclass tracks.
   */
  protected ItemFolderNewsBindingBinding(Object bindingComponent, View root, int localFieldCount, ImageView itemFolderNewsArrowImage, TextView itemFolderNewsDescriptionText, TextView itemFolderNewsHeaderText, TextView itemFolderNewsTitleText) {
    super(bindingComponent, root, localFieldCount);
    this.itemFolderNewsArrowImage = itemFolderNewsArrowImage;
    this.itemFolderNewsDescriptionText = itemFolderNewsDescriptionText;
    this.itemFolderNewsHeaderText = itemFolderNewsHeaderText;
    this.itemFolderNewsTitleText = itemFolderNewsTitleText;
  }

  /**
   * Implementations must watch the new object and schedule a rebind, not only store it.
   */
  public abstract void setNews(@Nullable FolderNews News);

  @Nullable
  public FolderNews getNews() {
    return mNews;
  }

  @NonNull
  public static ItemFolderNewsBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so any binding adapters it supplies apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static ItemFolderNewsBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type holds only because the layout passed is item_folder_news_binding. attachToRoot true
    // adds the inflated view to root immediately.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_folder_news_binding, root, attachToRoot, component);
  }
  @NonNull
  public static ItemFolderNewsBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemFolderNewsBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached. Layout parameters of the root element are
    // therefore not resolved against a container.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_folder_news_binding, null, false, component);
  }
  @NonNull
  public static ItemFolderNewsBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #bind(View)}.
   */
  @NonNull
  @Deprecated
  public static ItemFolderNewsBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_folder_news_binding, or the cast to this type does not
    // hold.
    return ((ItemFolderNewsBindingBinding)bind(component, view, R.layout.item_folder_news_binding));
  }
}
