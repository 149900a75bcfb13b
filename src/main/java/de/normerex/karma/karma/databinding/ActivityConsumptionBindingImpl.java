/*
 * Pushes the consumption screen's data into its views: the folder's image URL into the header
 * image, the message's sensor drawable into the status image, whether a message exists into the
 * scroll view's visibility, and the sensor's type name into a text view. The setters for folder,
 * message and sensor each store the value, register it under index 0, 1 or 2, set one dirty bit
 * and request a rebind; onFieldChange sets the same bits when an observed object reports a change
 * to all its properties. executeBindings copies and clears the flags under the lock, then updates
 * only the view groups whose mask, 0x11, 0x12 or 0x14, overlaps them.
 */
package de.normerex.karma.karma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;
import de.normerex.karma.models.Messagev2;
import de.normerex.karma.models.Sensorv2;
import de.normerex.karma.ui.KarmaBindingAdapter;

public class ActivityConsumptionBindingImpl extends ActivityConsumptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without a bound expression are found by id in slots 5 to 9; slots 0 to 4 hold the
        // root, the header image, the scroll view, the status image and the type-name text.
        sViewsWithIds.put(R.id.sensorsBackgroundOverlay, 5);
        sViewsWithIds.put(R.id.ac_consummation_toolbar, 6);
        sViewsWithIds.put(R.id.ac_consummation_swipe, 7);
        sViewsWithIds.put(R.id.ac_consummation_deviation_text, 8);
        sViewsWithIds.put(R.id.ac_consummation_graph_recycler, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final NestedScrollView mboundView2;

    public ActivityConsumptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityConsumptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: folder at index 0, message at 1, sensor at 2, as used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[8]
            , (RecyclerView) bindings[9]
            , (ImageView) bindings[3]
            , (SwipeRefreshLayout) bindings[7]
            , (Toolbar) bindings[6]
            , (TextView) bindings[4]
            , (View) bindings[5]
            );
        this.acConsummationStatusImage.setTag(null);
        this.acConsummationTypeNameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (NestedScrollView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs after all view fields are set, because it schedules a pass that writes to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit; it is part of each mask 0x11, 0x12 and 0x14, so every
                // view group is written on the first pass.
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
        if (BR.folder == variableId) {
            setFolder((Folderv2) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Messagev2) variable);
        }
        else if (BR.isLoadingData == variableId) {
            // The value is unboxed from Boolean, so passing null for this id fails with a
            // NullPointerException.
            setIsLoadingData((Boolean) variable);
        }
        else if (BR.sensor == variableId) {
            setSensor((Sensorv2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolder(@Nullable Folderv2 Folder) {
        updateRegistration(0, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            // Bit 0x1 is picked up by mask 0x11, the header image group.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Messagev2 Message) {
        updateRegistration(1, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x2 is picked up by mask 0x12, the status image and scroll view group.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setIsLoadingData(boolean isLoadingData) {
        this.mIsLoadingData = isLoadingData;

    }
    @Override
    public void setSensor(@Nullable Sensorv2 Sensor) {
        updateRegistration(2, Sensor);
        this.mSensor = Sensor;
        synchronized(this) {
            // Bit 0x4 is picked up by mask 0x14, the type-name text group.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.sensor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration; any other index returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFolder((Folderv2) object, fieldId);
            case 1 :
                return onChangeMessage((Messagev2) object, fieldId);
            case 2 :
                return onChangeSensor((Sensorv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFolder(Folderv2 Folder, int fieldId) {
        // Only a whole-object change marks the folder dirty; a single-property change id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(Messagev2 Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSensor(Sensorv2 Sensor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock keeps bits set by setters during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        Folderv2 folder = mFolder;
        int messageSensorDrawable = 0;
        Sensorv2 sensor = mSensor;
        java.lang.String folderImg = null;
        int messageVisibility = 0;
        boolean messageIsNull = false;
        Messagev2 message = mMessage;
        java.lang.String sensorTypeName = null;

        // Example: after setFolder alone the flags are 0x1; 0x1 & 0x11 is nonzero while 0x1 & 0x12
        // and 0x1 & 0x14 are zero, so only the header image is reloaded.
        if ((dirtyFlags & 0x11L) != 0) {



                if (folder != null) {
                    // read folder.img
                    folderImg = folder.getImg();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {



                // read message == null
                messageIsNull = message == null;
            if((dirtyFlags & 0x12L) != 0) {
                if(messageIsNull) {
                        // Sets 0x40 when message is null and 0x20 otherwise, in the local copy
                        // only, so mDirtyFlags is not touched.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // A null message leaves the drawable at 0 and gives View.GONE, hiding the
                // scroll view.
                if (message != null) {
                    // read message.sensorDrawable
                    messageSensorDrawable = message.getSensorDrawable();
                }


                // read message == null ? View.GONE : View.VISIBLE
                messageVisibility = messageIsNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x14L) != 0) {



                if (sensor != null) {
                    // read sensor.typeName
                    sensorTypeName = sensor.getTypeName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {

            // The status image and scroll view change together because both depend only on bit 0x2
            // or the catch-all 0x10.
            KarmaBindingAdapter.setImageResource(this.acConsummationStatusImage, messageSensorDrawable);
            this.mboundView2.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null sensor leaves the type name null, so the text view receives null text.
            TextViewBindingAdapter.setText(this.acConsummationTypeNameText, sensorTypeName);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Hands the folder's image URL, null when no folder is set, to
            // KarmaBindingAdapter.setLoadImageUrl for the header image in slot 1.
            KarmaBindingAdapter.setLoadImageUrl(this.mboundView1, folderImg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folder
        flag 1 (0x2L): message
        flag 2 (0x4L): sensor
        flag 4 (0x10L): null
        flag 5 (0x20L): message != null
        flag 6 (0x40L): message == null
    flag mapping end*/
}
