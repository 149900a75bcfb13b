/*
 * Declares the abstract binding for the sensor screen layout. It holds the ten views that carry
 * ids and the four bindable values the layout reads: folder, message, sensor and the logo flag.
 * The static inflate and bind factories hand R.layout.activity_sensors to ViewDataBinding, which
 * creates the concrete binding for that layout. The overloads without a component pass
 * DataBindingUtil's default one. Setters are abstract so the subclass can register observers and
 * mark dirty bits, while the getters return the stored fields directly.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;
import de.normerex.karma.models.Messagev2;
import de.normerex.karma.models.Sensorv2;

public abstract class ActivitySensorsBinding extends ViewDataBinding {
  @NonNull
  public final TextView acSensorDeviationText;

  @NonNull
  public final FragmentContainerView acSensorSensorFrame;

  @NonNull
  public final ImageView acSensorStatusImage;

  @NonNull
  public final ImageView acSensorStatusImage2;

  @NonNull
  public final ImageView acSensorStatusKarmaImage;

  @NonNull
  public final SwipeRefreshLayout acSensorSwipeRefresh;

  @NonNull
  public final Toolbar acSensorToolbar;

  @NonNull
  public final TextView acSensorTotalSinceText;

  @NonNull
  public final LinearLayout acSensorTypeNameContainer;

  @NonNull
  public final View sensorsBackgroundOverlay;

  /**
   * Written only by the subclass setters; stays null until the matching setter is called.
   */
  @Bindable
  protected Folderv2 mFolder;

  /**
   * Boxed, so it can be null; the concrete binding unboxes null as false when it applies
   * visibility.
   */
  @Bindable
  protected Boolean mIsNeedShowLogo;

  @Bindable
  protected Messagev2 mMessage;

  @Bindable
  protected Sensorv2 mSensor;

  /**
   * The subclass supplies each view already cast. _localFieldCount is how many observable objects
   * the base class tracks for change callbacks.
   */
  protected ActivitySensorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acSensorDeviationText, FragmentContainerView acSensorSensorFrame,
      ImageView acSensorStatusImage, ImageView acSensorStatusImage2, ImageView acSensorStatusKarmaImage,
      SwipeRefreshLayout acSensorSwipeRefresh, Toolbar acSensorToolbar, TextView acSensorTotalSinceText,
      LinearLayout acSensorTypeNameContainer, View sensorsBackgroundOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSensorDeviationText = acSensorDeviationText;
    this.acSensorSensorFrame = acSensorSensorFrame;
    this.acSensorStatusImage = acSensorStatusImage;
    this.acSensorStatusImage2 = acSensorStatusImage2;
    this.acSensorStatusKarmaImage = acSensorStatusKarmaImage;
    this.acSensorSwipeRefresh = acSensorSwipeRefresh;
    this.acSensorToolbar = acSensorToolbar;
    this.acSensorTotalSinceText = acSensorTotalSinceText;
    this.acSensorTypeNameContainer = acSensorTypeNameContainer;
    this.sensorsBackgroundOverlay = sensorsBackgroundOverlay;
  }

  public abstract void setFolder(@Nullable Folderv2 folder);

  public abstract void setMessage(@Nullable Messagev2 message);

  public abstract void setIsNeedShowLogo(@Nullable Boolean isNeedShowLogo);

  public abstract void setSensor(@Nullable Sensorv2 sensor);

  /**
   * Returns the value exactly as last set, null included, without unboxing.
   */
  @Nullable
  public Boolean getIsNeedShowLogo() {
    return mIsNeedShowLogo;
  }

  @Nullable
  public Messagev2 getMessage() {
    return mMessage;
  }

  @Nullable
  public Sensorv2 getSensor() {
    return mSensor;
  }

  @Nullable
  public Folderv2 getFolder() {
    return mFolder;
  }

  @NonNull
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the inflated layout is added to
    // root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id fixes which layout is inflated and which binding type comes back, so the cast
    // result always matches this class.
    return ViewDataBinding.<ActivitySensorsBinding>inflateInternal(inflater, R.layout.activity_sensors, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root belongs to no container until the
    // caller adds it.
    return ViewDataBinding.<ActivitySensorsBinding>inflateInternal(inflater, R.layout.activity_sensors, null, false, bindingComponent);
  }

  @NonNull
  public static ActivitySensorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensorsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Used for a view already inflated from activity_sensors; the layout id selects the binding
    // created for it.
    return (ActivitySensorsBinding)bind(bindingComponent, view, R.layout.activity_sensors);
  }
}
