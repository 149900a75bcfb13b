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
import de.normerex.karma.models.Messagev2;

/**
 * This class holds all the xml objects from layout: item_system_message_v2
 */
public abstract class ItemSystemMessageV2Binding extends ViewDataBinding {

  /**
   * The bound message, possibly null. Subclasses update it in setMessage.
   */
  @Bindable
  protected Messagev2 mMessage;

  public final ImageView itemSystemMessageArrowImage;
  public final TextView systemMessageDescription;
  public final TextView systemMessageHeader;
  public final ImageView systemMessageImage;
  public final TextView systemMessageTime;
  public final TextView systemMessageTitle;

  /**
   * Each view is fixed once at construction. The parameter order alone decides which view lands in
   * which field, so callers must keep it.
   */
  protected ItemSystemMessageV2Binding(Object bindingComponent, View root, int localFieldCount, ImageView itemSystemMessageArrowImage, TextView systemMessageDescription, TextView systemMessageHeader, ImageView systemMessageImage, TextView systemMessageTime, TextView systemMessageTitle) {
    super(bindingComponent, root, localFieldCount);
    this.itemSystemMessageArrowImage = itemSystemMessageArrowImage;
    this.systemMessageDescription = systemMessageDescription;
    this.systemMessageHeader = systemMessageHeader;
    this.systemMessageImage = systemMessageImage;
    this.systemMessageTime = systemMessageTime;
    this.systemMessageTitle = systemMessageTitle;
  }

  /**
   * Implementations must start observing the new message and schedule a rebind. Storing it alone
   * would leave the views stale.
   */
  public abstract void setMessage(@Nullable Messagev2 Message);

  @Nullable
  public Messagev2 getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemSystemMessageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static ItemSystemMessageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type is valid only because the layout id is item_system_message_v2. attachToRoot true
    // adds the view to root during inflation.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_system_message_v2, root, attachToRoot, component);
  }
  @NonNull
  public static ItemSystemMessageV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemSystemMessageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the inflated root is detached, and the caller must attach it.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_system_message_v2, null, false, component);
  }
  @NonNull
  public static ItemSystemMessageV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #bind(View)}.
   */
  @NonNull
  @Deprecated
  public static ItemSystemMessageV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_system_message_v2 for the result to be of this type.
    return ((ItemSystemMessageV2Binding)bind(component, view, R.layout.item_system_message_v2));
  }
}
