/*
 * Gives typed access to the three views of the activity_news_messages layout: a RecyclerView, the
 * SwipeRefreshLayout around it and a Toolbar. It declares no bindable values, so callers work with
 * the views directly. The inflate overloads build a new hierarchy from that layout through
 * ViewDataBinding, and the bind overloads wrap a view that already comes from it.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.normerex.karma.karma.R;

public abstract class ActivityNewsMessagesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView acNewsMessageRecycler;

  @NonNull
  public final SwipeRefreshLayout acNewsMessageSwipeRefreshLayout;

  @NonNull
  public final Toolbar acNewsMessageToolbar;

  /**
   * Only stores the located views; _localFieldCount is passed straight to the base class.
   */
  protected ActivityNewsMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView acNewsMessageRecycler, SwipeRefreshLayout acNewsMessageSwipeRefreshLayout,
      Toolbar acNewsMessageToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acNewsMessageRecycler = acNewsMessageRecycler;
    this.acNewsMessageSwipeRefreshLayout = acNewsMessageSwipeRefreshLayout;
    this.acNewsMessageToolbar = acNewsMessageToolbar;
  }

  /**
   * Uses the default binding component; attachToRoot controls whether the layout is added under
   * root or only takes layout parameters from it.
   */
  @NonNull
  public static ActivityNewsMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityNewsMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsMessagesBinding>inflateInternal(inflater, R.layout.activity_news_messages, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout parameters.
   */
  @NonNull
  public static ActivityNewsMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsMessagesBinding>inflateInternal(inflater, R.layout.activity_news_messages, null, false, component);
  }

  /**
   * Wraps an existing activity_news_messages view instead of inflating a new one.
   */
  public static ActivityNewsMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNewsMessagesBinding)bind(component, view, R.layout.activity_news_messages);
  }
}
