package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one consumption row. Every view of the layout carries a binding tag, so sViewsWithIds is
 * null. The chart, tabs and texts are all written from the item in executeBindings.
 */
public class ItemConsumptionBindingImpl extends ItemConsumptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemConsumptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and twelve tagged views at 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemConsumptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots: only item is watched, in slot 0. Argument
        // order follows the superclass constructor, not the slot numbers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (com.github.mikephil.charting.charts.BarChart) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // The tags served only to locate these views in mapBindings.
        this.itemConsumptionAvgText.setTag(null);
        this.itemConsumptionBarChart.setTag(null);
        this.itemConsumptionCoastText.setTag(null);
        this.itemConsumptionDateInvoicingText.setTag(null);
        this.itemConsumptionDateText.setTag(null);
        this.itemConsumptionMaxText.setTag(null);
        this.itemConsumptionMinText.setTag(null);
        this.itemConsumptionStatusImage.setTag(null);
        this.itemConsumptionTabHours24.setTag(null);
        this.itemConsumptionTabMont.setTag(null);
        this.itemConsumptionTabYear.setTag(null);
        this.itemConsumptionTitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, covered by every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id for item. Any other id returns false.
        if (de.normerex.karma.karma.BR.item == variableId) {
            setItem((de.normerex.karma.models.ConsumptionAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable de.normerex.karma.models.ConsumptionAdapterItem Item) {
        // Moves the slot 0 listener from the previous item to the new one. A null item only
        // unregisters.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.normerex.karma.karma.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((de.normerex.karma.models.ConsumptionAdapterItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(de.normerex.karma.models.ConsumptionAdapterItem ItemObj, int fieldId) {
        // The item sends BR._all when its tab changes. The single-property ids are handled too,
        // each with its own bit.
        if (fieldId == de.normerex.karma.karma.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == de.normerex.karma.karma.BR.selectTab) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == de.normerex.karma.karma.BR.haveGraphData) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == de.normerex.karma.karma.BR.dateInvoicing) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock so a change arriving during binding sets a fresh bit
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.normerex.karma.models.ConsumptionAdapterItem item = mItem;
        java.lang.String itemTitle = null;
        int itemStatusDrawable = 0;
        java.lang.String itemDateFormated = null;
        java.lang.String itemDateInvoicing = null;
        java.lang.String itemCoastDescription = null;
        java.lang.Float itemAvg = null;
        java.lang.Float itemMin = null;
        java.lang.Float itemMax = null;
        boolean itemHaveGraphData = false;
        int itemSelectTab = 0;
        java.lang.String avgText = null;
        java.lang.String minText = null;
        java.lang.String maxText = null;
        int chartVisibility = 0;
        boolean tabHoursSelected = false;
        boolean tabMonthSelected = false;
        boolean tabYearSelected = false;

        // 0x1f = item | item.selectTab | item.haveGraphData | item.dateInvoicing | full rebind.
        // The texts other than dateInvoicing come from plain getters that follow the selected
        // tab, so any of these bits recomputes the whole row.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.statusDrawable
                    itemStatusDrawable = item.getStatusDrawable();
                    // read item.dateFormated
                    itemDateFormated = item.getDateFormated();
                    // read item.dateInvoicing
                    itemDateInvoicing = item.getDateInvoicing();
                    // read item.coastDescription
                    itemCoastDescription = item.getCoastDescription();
                    // read item.avg, item.min, item.max (null when the tab has no consumption)
                    itemAvg = item.getAvg();
                    itemMin = item.getMin();
                    itemMax = item.getMax();
                    // read item.haveGraphData
                    itemHaveGraphData = item.getHaveGraphData();
                    // read item.selectTab
                    itemSelectTab = item.getSelectTab();
                }


                // read "\u00D8 " + (item.avg != null ? Utilit.getFloatValueRoundedToStringGer(item.avg) : "-")
                avgText = ("\u00D8 ") + (formatValue(itemAvg));
                // read "Min " + ...
                minText = ("Min ") + (formatValue(itemMin));
                // read "Max " + ...
                maxText = ("Max ") + (formatValue(itemMax));
                // read item.haveGraphData ? View.VISIBLE : View.INVISIBLE
                // INVISIBLE keeps the row height while a tab without values is shown.
                chartVisibility = ((itemHaveGraphData) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read item.selectTab == ConsumptionAdapterItem.TAB_HOURS / TAB_MONTH / TAB_YEAR
                tabHoursSelected = (itemSelectTab) == (de.normerex.karma.models.ConsumptionAdapterItem.TAB_HOURS);
                tabMonthSelected = (itemSelectTab) == (de.normerex.karma.models.ConsumptionAdapterItem.TAB_MONTH);
                tabYearSelected = (itemSelectTab) == (de.normerex.karma.models.ConsumptionAdapterItem.TAB_YEAR);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            de.normerex.karma.ui.KarmaBindingAdapter.setImageResource(this.itemConsumptionStatusImage, itemStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionTitleText, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionDateText, itemDateFormated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionDateInvoicingText, itemDateInvoicing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionCoastText, itemCoastDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionAvgText, avgText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionMinText, minText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConsumptionMaxText, maxText);
            this.itemConsumptionBarChart.setVisibility(chartVisibility);
            // The selected tab is drawn opaque, the others dimmed.
            this.itemConsumptionTabHours24.setSelected(tabHoursSelected);
            this.itemConsumptionTabHours24.setAlpha(tabHoursSelected ? 1.0f : 0.4f);
            this.itemConsumptionTabMont.setSelected(tabMonthSelected);
            this.itemConsumptionTabMont.setAlpha(tabMonthSelected ? 1.0f : 0.4f);
            this.itemConsumptionTabYear.setSelected(tabYearSelected);
            this.itemConsumptionTabYear.setAlpha(tabYearSelected ? 1.0f : 0.4f);
        }
    }

    /**
     * German number format for a value of the current tab, or a dash when the tab has no
     * consumption.
     */
    private static java.lang.String formatValue(@Nullable java.lang.Float value) {
        if (value == null) {
            return "\u2013";
        }
        return de.normerex.karma.util.Utilit.INSTANCE.getFloatValueRoundedToStringGer(value);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.selectTab
        flag 2 (0x4L): item.haveGraphData
        flag 3 (0x8L): item.dateInvoicing
        flag 4 (0x10L): null
    flag mapping end*/
}
