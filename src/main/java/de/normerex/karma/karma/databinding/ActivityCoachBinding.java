/*
 * Declares the view fields and two bindable variables for the activity_coach layout, along with
 * the static ways to obtain a binding for it. Callers either inflate the layout through one of the
 * inflate overloads, each of which ends in inflateInternal with R.layout.activity_coach, or wrap
 * an already inflated view with bind. The overloads without a component argument pass on
 * DataBindingUtil's default component. setCoach and setFolder are abstract and are supplied by the
 * subclass that fills the fields, while the getters return mCoach and mFolder.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.Coachv2;
import de.normerex.karma.models.Folderv2;

public abstract class ActivityCoachBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acCoachBackImage;

  @NonNull
  public final TextView acCoachInfoText;

  @NonNull
  public final RecyclerView acCoachNewsRecycler;

  @NonNull
  public final View acCoachOverView;

  @NonNull
  public final View acCoachSpiceLine;

  @NonNull
  public final Toolbar acCoachToolbar;

  @NonNull
  public final ImageView acCoachUserImage;

  @NonNull
  public final TextView acCoachUserNameText;

  @NonNull
  public final View view5;

  @Bindable
  protected Coachv2 mCoach;

  @Bindable
  protected Folderv2 mFolder;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. The view arguments
   * arrive already cast from the subclass's bindings array and are stored unchanged.
   */
  protected ActivityCoachBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acCoachBackImage, TextView acCoachInfoText, RecyclerView acCoachNewsRecycler,
      View acCoachOverView, View acCoachSpiceLine, Toolbar acCoachToolbar,
      ImageView acCoachUserImage, TextView acCoachUserNameText, View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acCoachBackImage = acCoachBackImage;
    this.acCoachInfoText = acCoachInfoText;
    this.acCoachNewsRecycler = acCoachNewsRecycler;
    this.acCoachOverView = acCoachOverView;
    this.acCoachSpiceLine = acCoachSpiceLine;
    this.acCoachToolbar = acCoachToolbar;
    this.acCoachUserImage = acCoachUserImage;
    this.acCoachUserNameText = acCoachUserNameText;
    this.view5 = view5;
  }

  public abstract void setCoach(@Nullable Coachv2 coach);

  @Nullable
  public Coachv2 getCoach() {
    return mCoach;
  }

  public abstract void setFolder(@Nullable Folderv2 folder);

  @Nullable
  public Folderv2 getFolder() {
    return mFolder;
  }

  @NonNull
  public static ActivityCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes DataBindingUtil's default component on to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // If attachToParent is false and parent is not null, the parent still supplies the root's
    // layout parameters, but the root is not added to it.
    return ViewDataBinding.<ActivityCoachBinding>inflateInternal(inflater,
        R.layout.activity_coach, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCoachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityCoachBinding>inflateInternal(inflater, R.layout.activity_coach, null, false, component);
  }

  public static ActivityCoachBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoachBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the library looks up for this view and
    // R.layout.activity_coach to this type.
    return (ActivityCoachBinding)bind(component, view, R.layout.activity_coach);
  }
}
