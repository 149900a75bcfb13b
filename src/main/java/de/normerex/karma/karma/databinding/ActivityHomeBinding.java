/*
 * Gives typed access to the views of the activity_home layout and holds five values that layout
 * displays: a StatusServer, a UserProfile, a news count, a system count and a fetching flag. Each
 * public final field keeps one view found in the inflated hierarchy, and the constructor receives
 * them already located. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_home and returns the result as this type. Setters are abstract so the concrete
 * subclass can record what changed and schedule a rebind, while the getters here just return the
 * stored values.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.StatusServer;
import de.normerex.karma.models.UserProfile;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView acHomeFolderRecycler;

  @NonNull
  public final ImageView acHomeImage;

  @NonNull
  public final TextView acHomeImageWelcomeText;

  @NonNull
  public final ConstraintLayout acHomeMainContainer;

  @NonNull
  public final ConstraintLayout acHomeNewsContainer;

  @NonNull
  public final TextView acHomeServerStatusText;

  @NonNull
  public final ImageView acHomeStatusImage;

  @NonNull
  public final SwipeRefreshLayout acHomeSwipe;

  @NonNull
  public final ConstraintLayout acHomeSwipeContainer;

  @NonNull
  public final ConstraintLayout acHomeSystemContainer;

  @NonNull
  public final LinearLayout acHomeSystemNewsMessageContainer;

  @NonNull
  public final Toolbar acHomeToolbar;

  @NonNull
  public final TextView acHomeUserNameText;

  /**
   * Null until setStatusServer runs; the subclass then shows resource id 0 for both status views.
   */
  @Bindable
  protected StatusServer mStatusServer;

  @Bindable
  protected UserProfile mUserProfile;

  @Bindable
  protected String mNewsCount;

  @Bindable
  protected String mSystemCount;

  /**
   * Primitive, so it reads false until assigned and can never be null, unlike the other four
   * bindable values.
   */
  @Bindable
  protected boolean mIsFetchingData;

  /**
   * _localFieldCount is the number of observable slots the base class reserves for change
   * tracking; the subclass passes 2, one for StatusServer and one for UserProfile.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView acHomeFolderRecycler, ImageView acHomeImage,
      TextView acHomeImageWelcomeText, ConstraintLayout acHomeMainContainer,
      ConstraintLayout acHomeNewsContainer, TextView acHomeServerStatusText,
      ImageView acHomeStatusImage, SwipeRefreshLayout acHomeSwipe,
      ConstraintLayout acHomeSwipeContainer, ConstraintLayout acHomeSystemContainer,
      LinearLayout acHomeSystemNewsMessageContainer, Toolbar acHomeToolbar,
      TextView acHomeUserNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acHomeFolderRecycler = acHomeFolderRecycler;
    this.acHomeImage = acHomeImage;
    this.acHomeImageWelcomeText = acHomeImageWelcomeText;
    this.acHomeMainContainer = acHomeMainContainer;
    this.acHomeNewsContainer = acHomeNewsContainer;
    this.acHomeServerStatusText = acHomeServerStatusText;
    this.acHomeStatusImage = acHomeStatusImage;
    this.acHomeSwipe = acHomeSwipe;
    this.acHomeSwipeContainer = acHomeSwipeContainer;
    this.acHomeSystemContainer = acHomeSystemContainer;
    this.acHomeSystemNewsMessageContainer = acHomeSystemNewsMessageContainer;
    this.acHomeToolbar = acHomeToolbar;
    this.acHomeUserNameText = acHomeUserNameText;
  }

  /**
   * Go through this setter rather than writing mStatusServer, because the subclass marks the
   * status views dirty and requests a rebind here.
   */
  public abstract void setStatusServer(@Nullable StatusServer statusServer);

  @Nullable
  public StatusServer getStatusServer() {
    return mStatusServer;
  }

  public abstract void setUserProfile(@Nullable UserProfile userProfile);

  @Nullable
  public UserProfile getUserProfile() {
    return mUserProfile;
  }

  public abstract void setNewsCount(@Nullable String newsCount);

  @Nullable
  public String getNewsCount() {
    return mNewsCount;
  }

  public abstract void setSystemCount(@Nullable String systemCount);

  @Nullable
  public String getSystemCount() {
    return mSystemCount;
  }

  /**
   * Takes a primitive boolean, so a caller holding a Boolean must unbox it first.
   */
  public abstract void setIsFetchingData(boolean isFetchingData);

  public boolean getIsFetchingData() {
    return mIsFetchingData;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the inflated layout under root,
   * false only takes layout parameters from root.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads let the caller pass an explicit binding component instead of the
   * default one.
   */
  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root view gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * Wraps a view that already comes from activity_home instead of inflating a new hierarchy.
   */
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
