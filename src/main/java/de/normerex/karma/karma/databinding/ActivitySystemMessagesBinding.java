/*
 * Declares the abstract binding for the system-messages layout and exposes its coordinator layout,
 * recycler, swipe-refresh layout and toolbar as final fields. The constructor only stores the
 * views the subclass passes in. The static inflate and bind factories hand
 * R.layout.activity_system_messages to ViewDataBinding; the overloads without a component use
 * DataBindingUtil's default. The layout has no bound values, so there are no setters or getters.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.normerex.karma.karma.R;

public abstract class ActivitySystemMessagesBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned; each view field is meant to be non-null.
   */
  @NonNull
  public final CoordinatorLayout acSystemMessageCoordinatorLayout;

  @NonNull
  public final RecyclerView acSystemMessageRecycler;

  @NonNull
  public final SwipeRefreshLayout acSystemMessageSwipeRefreshLayout;

  @NonNull
  public final Toolbar acSystemMessageToolbar;

  /**
   * Stores the views the subclass supplies; _localFieldCount is how many observed objects the base
   * class tracks.
   */
  protected ActivitySystemMessagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout acSystemMessageCoordinatorLayout,
      RecyclerView acSystemMessageRecycler, SwipeRefreshLayout acSystemMessageSwipeRefreshLayout,
      Toolbar acSystemMessageToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSystemMessageCoordinatorLayout = acSystemMessageCoordinatorLayout;
    this.acSystemMessageRecycler = acSystemMessageRecycler;
    this.acSystemMessageSwipeRefreshLayout = acSystemMessageSwipeRefreshLayout;
    this.acSystemMessageToolbar = acSystemMessageToolbar;
  }

  @NonNull
  public static ActivitySystemMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true also adds the layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id fixes both the inflated layout and the binding type returned.
    return ViewDataBinding.<ActivitySystemMessagesBinding>inflateInternal(inflater, R.layout.activity_system_messages, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySystemMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false leave the returned root unattached for the caller to add.
    return ViewDataBinding.<ActivitySystemMessagesBinding>inflateInternal(inflater, R.layout.activity_system_messages, null, false, bindingComponent);
  }

  @NonNull
  public static ActivitySystemMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemMessagesBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from activity_system_messages, because that layout id selects the binding
    // created for it.
    return (ActivitySystemMessagesBinding)bind(bindingComponent, view, R.layout.activity_system_messages);
  }
}
