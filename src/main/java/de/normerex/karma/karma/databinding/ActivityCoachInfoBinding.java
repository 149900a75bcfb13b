/*
 * Holds the views of the activity_coach_info layout and one bindable Coachv2, and offers the
 * inflate and bind factories for that layout. Each inflate overload without a component argument
 * passes DataBindingUtil's default component to the matching overload that takes one, and those
 * call inflateInternal with R.layout.activity_coach_info. bind works the same way, handing the
 * default component to the overload that looks up the binding for an existing view.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.Coachv2;

public abstract class ActivityCoachInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView acCoachInfoRecycler;

  @NonNull
  public final ImageView coachBackgroundImage;

  @NonNull
  public final View coachBackgroundOverlay;

  @NonNull
  public final ImageButton coachInfoClose;

  @NonNull
  public final TextView coachInfoHeader;

  @Bindable
  protected Coachv2 mCoach;

  /**
   * Stores the views passed in by the subclass, which casts them from its bindings array. The
   * local field count goes to ViewDataBinding.
   */
  protected ActivityCoachInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView acCoachInfoRecycler, ImageView coachBackgroundImage,
      View coachBackgroundOverlay, ImageButton coachInfoClose, TextView coachInfoHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acCoachInfoRecycler = acCoachInfoRecycler;
    this.coachBackgroundImage = coachBackgroundImage;
    this.coachBackgroundOverlay = coachBackgroundOverlay;
    this.coachInfoClose = coachInfoClose;
    this.coachInfoHeader = coachInfoHeader;
  }

  public abstract void setCoach(@Nullable Coachv2 coach);

  @Nullable
  public Coachv2 getCoach() {
    return mCoach;
  }

  @NonNull
  public static ActivityCoachInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null. Without a parent, the root gets no layout parameters from a container.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoachInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCoachInfoBinding>inflateInternal(inflater,
        R.layout.activity_coach_info, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCoachInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoachInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching to one.
    return ViewDataBinding.<ActivityCoachInfoBinding>inflateInternal(inflater, R.layout.activity_coach_info, null, false, component);
  }

  public static ActivityCoachInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoachInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library finds for this view and R.layout.activity_coach_info.
    return (ActivityCoachInfoBinding)bind(component, view, R.layout.activity_coach_info);
  }
}
