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

import com.github.mikephil.charting.charts.BarChart;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.ConsumptionAdapterItem;

/**
 * This class holds all the xml objects from layout: item_consumption
 */
public abstract class ItemConsumptionBinding extends ViewDataBinding {

  /**
   * The bound consumption row, possibly null. It is changed only through setItem.
   */
  @Bindable
  protected ConsumptionAdapterItem mItem;

  @NonNull
  public final TextView itemConsumptionAvgText;
  @NonNull
  public final BarChart itemConsumptionBarChart;
  @NonNull
  public final TextView itemConsumptionCoastText;
  @NonNull
  public final TextView itemConsumptionDateInvoicingText;
  @NonNull
  public final TextView itemConsumptionDateText;
  @NonNull
  public final TextView itemConsumptionMaxText;
  @NonNull
  public final TextView itemConsumptionMinText;
  @NonNull
  public final ImageView itemConsumptionStatusImage;
  @NonNull
  public final TextView itemConsumptionTabHours24;
  @NonNull
  public final TextView itemConsumptionTabMont;
  @NonNull
  public final TextView itemConsumptionTabYear;
  @NonNull
  public final TextView itemConsumptionTitleText;

  /**
   * Views are assigned once here. The order of the parameters decides which view each field refers
   * to, so the subclass must pass them in this order.
   */
  protected ItemConsumptionBinding(Object bindingComponent, View root, int localFieldCount, TextView itemConsumptionAvgText, BarChart itemConsumptionBarChart, TextView itemConsumptionCoastText, TextView itemConsumptionDateInvoicingText, TextView itemConsumptionDateText, TextView itemConsumptionMaxText, TextView itemConsumptionMinText, ImageView itemConsumptionStatusImage, TextView itemConsumptionTabHours24, TextView itemConsumptionTabMont, TextView itemConsumptionTabYear, TextView itemConsumptionTitleText) {
    super(bindingComponent, root, localFieldCount);
    this.itemConsumptionAvgText = itemConsumptionAvgText;
    this.itemConsumptionBarChart = itemConsumptionBarChart;
    this.itemConsumptionCoastText = itemConsumptionCoastText;
    this.itemConsumptionDateInvoicingText = itemConsumptionDateInvoicingText;
    this.itemConsumptionDateText = itemConsumptionDateText;
    this.itemConsumptionMaxText = itemConsumptionMaxText;
    this.itemConsumptionMinText = itemConsumptionMinText;
    this.itemConsumptionStatusImage = itemConsumptionStatusImage;
    this.itemConsumptionTabHours24 = itemConsumptionTabHours24;
    this.itemConsumptionTabMont = itemConsumptionTabMont;
    this.itemConsumptionTabYear = itemConsumptionTabYear;
    this.itemConsumptionTitleText = itemConsumptionTitleText;
  }

  /**
   * Implementations must register the new item for change notifications and request a rebind.
   */
  public abstract void setItem(@Nullable ConsumptionAdapterItem Item);

  @Nullable
  public ConsumptionAdapterItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ItemConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type relies on the layout being item_consumption.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_consumption, root, attachToRoot, component);
  }
  @NonNull
  public static ItemConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root view itself.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_consumption, null, false, component);
  }
  @NonNull
  public static ItemConsumptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Receives the DataBindingComponent instance as type Object.
   * If you don't want to pass any DataBindingComponent to DataBinding, simply pass null or use the method that doesn't have this parameter.
   * @Deprecated use {@link #bind(View)}.
   */
  @NonNull
  @Deprecated
  public static ItemConsumptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_consumption for the result to be of this type.
    return ((ItemConsumptionBinding)bind(component, view, R.layout.item_consumption));
  }
}
