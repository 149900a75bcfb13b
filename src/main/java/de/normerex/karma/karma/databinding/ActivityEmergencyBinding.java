/*
 * Abstract base for the emergency screen's binding: it exposes the layout's seven views as public
 * final fields and one bindable Folderv2 with a getter, while ActivityEmergencyBindingImpl
 * supplies setFolder and the view updates. The static inflate and bind methods create or attach a
 * binding for R.layout.activity_emergency, and the forms without a component delegate to the
 * deprecated ones, passing DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;

public abstract class ActivityEmergencyBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the view the subclass cast out of
     * its bindings array.
     */
    @NonNull
    public final ImageView acEmergencyCallImage;
    @NonNull
    public final TextView acEmergencyCallText;
    @NonNull
    public final RecyclerView acEmergencyEmergencyRecycle;
    @NonNull
    public final ConstraintLayout acEmergencyFirsAidContainer;
    @NonNull
    public final ImageView acEmergencyHelpImage;
    @NonNull
    public final TextView acEmergencyHelpText;
    @NonNull
    public final Toolbar acEmergencyToolbar;
    // variables
    @Bindable
    protected Folderv2 mFolder;

    /**
     * _localFieldCount is 1 in ActivityEmergencyBindingImpl, for the single observed folder.
     */
    protected ActivityEmergencyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView acEmergencyCallImage, TextView acEmergencyCallText, RecyclerView acEmergencyEmergencyRecycle, ConstraintLayout acEmergencyFirsAidContainer, ImageView acEmergencyHelpImage, TextView acEmergencyHelpText, Toolbar acEmergencyToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acEmergencyCallImage = acEmergencyCallImage;
        this.acEmergencyCallText = acEmergencyCallText;
        this.acEmergencyEmergencyRecycle = acEmergencyEmergencyRecycle;
        this.acEmergencyFirsAidContainer = acEmergencyFirsAidContainer;
        this.acEmergencyHelpImage = acEmergencyHelpImage;
        this.acEmergencyHelpText = acEmergencyHelpText;
        this.acEmergencyToolbar = acEmergencyToolbar;
    }

    public abstract void setFolder(@Nullable Folderv2 Folder);
    @Nullable
    public Folderv2 getFolder() {
        return mFolder;
    }

    @NonNull
    public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityEmergencyBinding>inflateInternal(inflater, R.layout.activity_emergency, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned binding's root view is attached to
        // nothing.
        return ViewDataBinding.<ActivityEmergencyBinding>inflateInternal(inflater, R.layout.activity_emergency, null, false, component);
    }

    @NonNull
    public static ActivityEmergencyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEmergencyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityEmergencyBinding)bind(component, view, R.layout.activity_emergency);
    }
}
