/*
 * Binding for activity_building. It holds final references to thirteen views: four text views,
 * three images, a recycler, a scroll view, a swipe-refresh layout, a linear layout, a toolbar and
 * an image button. It also holds a bindable Folderv2 variable, which is stored in mFolder and read
 * back through getFolder. Mapping it onto the views is left to whatever implements setFolder.
 * Static inflate and bind overloads resolve DataBindingUtil's default component when none is given
 * and pass R.layout.activity_building to ViewDataBinding.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

public abstract class ActivityBuildingBinding extends ViewDataBinding {
    @NonNull
    public final TextView acBuildingCategoryTitle;
    @NonNull
    public final TextView acBuildingCityText;
    @NonNull
    public final ImageView acBuildingFeelingImage;
    @NonNull
    public final TextView acBuildingNameText;
    @NonNull
    public final ImageView acBuildingPerformanceImage;
    @NonNull
    public final RecyclerView acBuildingRecycler;
    @NonNull
    public final ScrollView acBuildingScrollView;
    @NonNull
    public final ImageView acBuildingSecurityImage;
    @NonNull
    public final SwipeRefreshLayout acBuildingSwipeRefresh;
    @NonNull
    public final LinearLayout acBuildingTableLayout;
    @NonNull
    public final Toolbar acBuildingToolbar;
    @NonNull
    public final TextView buildingTemperatureText;
    @NonNull
    public final ImageButton emergencyButton;
    /**
     * Null until setFolder is called, so getFolder can return null and readers must check for it.
     */
    @Bindable
    protected Folderv2 mFolder;

    /**
     * Thirteen view arguments in alphabetical field-name order, so the ac-prefixed fields come
     * first, then buildingTemperatureText and emergencyButton. A subclass has to cast its bindings
     * slots in this same order.
     */
    protected ActivityBuildingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView acBuildingCategoryTitle, TextView acBuildingCityText, ImageView acBuildingFeelingImage, TextView acBuildingNameText, ImageView acBuildingPerformanceImage, RecyclerView acBuildingRecycler, ScrollView acBuildingScrollView, ImageView acBuildingSecurityImage, SwipeRefreshLayout acBuildingSwipeRefresh, LinearLayout acBuildingTableLayout, Toolbar acBuildingToolbar, TextView buildingTemperatureText, ImageButton emergencyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acBuildingCategoryTitle = acBuildingCategoryTitle;
        this.acBuildingCityText = acBuildingCityText;
        this.acBuildingFeelingImage = acBuildingFeelingImage;
        this.acBuildingNameText = acBuildingNameText;
        this.acBuildingPerformanceImage = acBuildingPerformanceImage;
        this.acBuildingRecycler = acBuildingRecycler;
        this.acBuildingScrollView = acBuildingScrollView;
        this.acBuildingSecurityImage = acBuildingSecurityImage;
        this.acBuildingSwipeRefresh = acBuildingSwipeRefresh;
        this.acBuildingTableLayout = acBuildingTableLayout;
        this.acBuildingToolbar = acBuildingToolbar;
        this.buildingTemperatureText = buildingTemperatureText;
        this.emergencyButton = emergencyButton;
    }

    public abstract void setFolder(@Nullable Folderv2 folder);

    @Nullable
    public Folderv2 getFolder() {
        return mFolder;
    }

    @NonNull
    public static ActivityBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot true and a non-null root, the
        // inflated tree becomes a child of root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here is what makes the returned binding match activity_building;
        // inflateInternal creates the binding for that layout.
        return ViewDataBinding.<ActivityBuildingBinding>inflateInternal(inflater, R.layout.activity_building, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the tree comes back detached and its root gets no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the inflate with a root, but with a null root and attachToRoot false.
        return ViewDataBinding.<ActivityBuildingBinding>inflateInternal(inflater, R.layout.activity_building, null, false, component);
    }

    public static ActivityBuildingBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_building, e.g. after setContentView, without
        // inflating a second copy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBuildingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from activity_building; ViewDataBinding picks the
        // binding by the layout id given here.
        return (ActivityBuildingBinding)bind(component, view, R.layout.activity_building);
    }
}
