/*
 * Abstract base for the consumption screen's binding: it holds the seven views the layout exposes
 * as public final fields and the four bindable variables folder, message, sensor and isLoadingData
 * with their getters. The setters are abstract and ActivityConsumptionBindingImpl decides how each
 * value reaches the views. The static inflate and bind methods create or attach a binding for
 * R.layout.activity_consumption, and the short forms pass DataBindingUtil's default component on
 * to the deprecated forms that take a component explicitly.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;
import de.normerex.karma.models.Messagev2;
import de.normerex.karma.models.Sensorv2;

public abstract class ActivityConsumptionBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the view the subclass located in
     * the inflated layout.
     */
    @NonNull
    public final TextView acConsummationDeviationText;
    @NonNull
    public final RecyclerView acConsummationGraphRecycler;
    @NonNull
    public final ImageView acConsummationStatusImage;
    @NonNull
    public final SwipeRefreshLayout acConsummationSwipe;
    @NonNull
    public final Toolbar acConsummationToolbar;
    @NonNull
    public final TextView acConsummationTypeNameText;
    @NonNull
    public final View sensorsBackgroundOverlay;
    // variables
    @Bindable
    protected Folderv2 mFolder;

    @Bindable
    protected Messagev2 mMessage;

    /**
     * A primitive, so it reads false until a value is set.
     */
    @Bindable
    protected boolean mIsLoadingData;

    @Bindable
    protected Sensorv2 mSensor;

    /**
     * _localFieldCount is the number of observable objects the subclass registers;
     * ActivityConsumptionBindingImpl passes 3, for folder, message and sensor.
     */
    protected ActivityConsumptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView acConsummationDeviationText, RecyclerView acConsummationGraphRecycler, ImageView acConsummationStatusImage, SwipeRefreshLayout acConsummationSwipe, Toolbar acConsummationToolbar, TextView acConsummationTypeNameText, View sensorsBackgroundOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acConsummationDeviationText = acConsummationDeviationText;
        this.acConsummationGraphRecycler = acConsummationGraphRecycler;
        this.acConsummationStatusImage = acConsummationStatusImage;
        this.acConsummationSwipe = acConsummationSwipe;
        this.acConsummationToolbar = acConsummationToolbar;
        this.acConsummationTypeNameText = acConsummationTypeNameText;
        this.sensorsBackgroundOverlay = sensorsBackgroundOverlay;
    }

    public abstract void setFolder(@Nullable Folderv2 Folder);
    @Nullable
    public Messagev2 getMessage() {
        return mMessage;
    }

    public abstract void setMessage(@Nullable Messagev2 Message);
    @Nullable
    public Sensorv2 getSensor() {
        return mSensor;
    }

    public abstract void setSensor(@Nullable Sensorv2 Sensor);
    public boolean getIsLoadingData() {
        return mIsLoadingData;
    }

    public abstract void setIsLoadingData(boolean isLoadingData);
    @Nullable
    public Folderv2 getFolder() {
        return mFolder;
    }

    @NonNull
    public static ActivityConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityConsumptionBinding>inflateInternal(inflater, R.layout.activity_consumption, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned binding's root view is attached to
        // nothing.
        return ViewDataBinding.<ActivityConsumptionBinding>inflateInternal(inflater, R.layout.activity_consumption, null, false, component);
    }

    @NonNull
    public static ActivityConsumptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConsumptionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityConsumptionBinding)bind(component, view, R.layout.activity_consumption);
    }
}
