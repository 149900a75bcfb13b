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
import de.normerex.karma.models.Folderv2;

/**
 * This class holds all the xml objects from layout: item_folder
 */
public abstract class ItemFolderBinding extends ViewDataBinding {

  /**
   * The bound folder, possibly null. It is changed only through setFolder.
   */
  @Bindable
  protected Folderv2 mFolder;

  @NonNull
  public final ImageView itemFolderFeelingInactiveImage;
  @NonNull
  public final ImageView itemFolderImage;
  @NonNull
  public final TextView itemFolderName;
  @NonNull
  public final ImageView itemFolderPerformanceInactiveImage;
  @NonNull
  public final ImageView itemFolderSecurityInactiveImage;
  @NonNull
  public final TextView itemFolderStreet;

  /**
   * Views are assigned once here. The order of the parameters decides which view each field refers
   * to, so the subclass must pass them in this order.
   */
  protected ItemFolderBinding(Object bindingComponent, View root, int localFieldCount, ImageView itemFolderFeelingInactiveImage, ImageView itemFolderImage, TextView itemFolderName, ImageView itemFolderPerformanceInactiveImage, ImageView itemFolderSecurityInactiveImage, TextView itemFolderStreet) {
    super(bindingComponent, root, localFieldCount);
    this.itemFolderFeelingInactiveImage = itemFolderFeelingInactiveImage;
    this.itemFolderImage = itemFolderImage;
    this.itemFolderName = itemFolderName;
    this.itemFolderPerformanceInactiveImage = itemFolderPerformanceInactiveImage;
    this.itemFolderSecurityInactiveImage = itemFolderSecurityInactiveImage;
    this.itemFolderStreet = itemFolderStreet;
  }

  /**
   * Implementations must register the new folder for change notifications and request a rebind.
   */
  public abstract void setFolder(@Nullable Folderv2 Folder);

  @Nullable
  public Folderv2 getFolder() {
    return mFolder;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type relies on the layout being item_folder.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_folder, root, attachToRoot, component);
  }
  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root view itself.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_folder, null, false, component);
  }
  @NonNull
  public static ItemFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #bind(View)}.
   */
  @NonNull
  @Deprecated
  public static ItemFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_folder for the result to be of this type.
    return ((ItemFolderBinding)bind(component, view, R.layout.item_folder));
  }
}
