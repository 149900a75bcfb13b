/*
 * Gives typed access to the two views with ids in the alert_sorting layout: the sorting number
 * picker and the confirm button. Callers get an instance either by inflating the layout through
 * one of the inflate overloads or by wrapping an already inflated view with bind. The overloads
 * without a component pass the default component on. AlertSortingBindingImpl passes the views from
 * its slots 1 and 2 to the constructor, which fills both final fields once.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;
import de.normerex.karma.ui.home.SortingNumberPicker;

/**
 * Has no bindable variables. It only exposes the number picker and the confirm button of
 * alert_sorting, so there is nothing to rebind.
 */
public abstract class AlertSortingBinding extends ViewDataBinding {
  @NonNull
  public final SortingNumberPicker alSortingNumberPicker;

  @NonNull
  public final Button alSortingSelectedButton;

  /**
   * _localFieldCount is the number of observable slots, and AlertSortingBindingImpl passes 0
   * because nothing here is watched.
   */
  protected AlertSortingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SortingNumberPicker alSortingNumberPicker, Button alSortingSelectedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alSortingNumberPicker = alSortingNumberPicker;
    this.alSortingSelectedButton = alSortingSelectedButton;
  }

  @NonNull
  public static AlertSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the app-wide one from DataBindingUtil and may be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertSortingBinding>inflateInternal(inflater, R.layout.alert_sorting, root, attachToRoot, component);
  }

  @NonNull
  public static AlertSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params written on the root in the XML are not applied, and the
    // caller must attach the returned root itself.
    return ViewDataBinding.<AlertSortingBinding>inflateInternal(inflater, R.layout.alert_sorting, null, false, component);
  }

  /**
   * The view must come from alert_sorting for the cast below to match.
   */
  @NonNull
  public static AlertSortingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSortingBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertSortingBinding)bind(component, view, R.layout.alert_sorting);
  }
}
