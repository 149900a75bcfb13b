/*
 * Turns the four bound values into view state on the sensor screen. Each setter, or each change
 * reported by an observed object, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears those bits, recomputes only the values whose inputs
 * changed, and writes them to the views. Folder, message and sensor are registered as observed
 * local fields 0 to 2, so their own notifications come back through onFieldChange. The logo flag
 * is a plain value. Every read and write of the flags happens under the instance lock.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.Folderv2;
import de.normerex.karma.models.Messagev2;
import de.normerex.karma.models.Sensorv2;
import de.normerex.karma.ui.KarmaBindingAdapter;

public class ActivitySensorsBindingImpl extends ActivitySensorsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids 8 to 14 fill the upper slots. Slots 0 to 7 hold the views that take bound values and
        // are filled by mapBindings without this table, yet the constructor reads all fifteen.
        sViewsWithIds.put(R.id.sensorsBackgroundOverlay, 8);
        sViewsWithIds.put(R.id.ac_sensor_toolbar, 9);
        sViewsWithIds.put(R.id.ac_sensor_swipe_refresh, 10);
        sViewsWithIds.put(R.id.ac_sensor_type_name_container, 11);
        sViewsWithIds.put(R.id.ac_sensor_sensor_frame, 12);
        sViewsWithIds.put(R.id.ac_sensor_deviation_text, 13);
        sViewsWithIds.put(R.id.ac_sensor_total_since_text, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the folder image loaded from its URL string.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Visible only while no message is set.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    /**
     * Holds the message content; shown once a message is set.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * Shows the sensor's type name.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    public ActivitySensorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the highest slot, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySensorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: folder, message and sensor. The Boolean logo flag cannot be
        // observed, so it is not counted.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[13]
            , (androidx.fragment.app.FragmentContainerView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[8]
            );
        this.acSensorStatusImage.setTag(null);
        this.acSensorStatusImage2.setTag(null);
        this.acSensorStatusKarmaImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The first rebind runs every update block, because the flag set by invalidateAll is
        // included in every mask that executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of each test mask (0x11, 0x12, 0x14, 0x18); for example 0x10 & 0x12
                // is nonzero, so the message views refresh even with no message set.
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
        // Each id routes to its typed setter, and the cast throws if the object is of the wrong
        // type. An unknown id returns false so callers can tell that this layout lacks the
        // variable.
        if (BR.folder == variableId) {
            setFolder((de.normerex.karma.models.Folderv2) variable);
        }
        else if (BR.message == variableId) {
            setMessage((de.normerex.karma.models.Messagev2) variable);
        }
        else if (BR.isNeedShowLogo == variableId) {
            setIsNeedShowLogo((java.lang.Boolean) variable);
        }
        else if (BR.sensor == variableId) {
            setSensor((de.normerex.karma.models.Sensorv2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFolder(@Nullable de.normerex.karma.models.Folderv2 Folder) {
        // Moves the change listener for local field 0 from the previous folder to this one, so
        // later folder notifications reach onFieldChange as field 0.
        updateRegistration(0, Folder);
        this.mFolder = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Outside observers of this binding hear of the new value; requestRebind only schedules
        // executeBindings and does not run it here.
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }
    public void setMessage(@Nullable de.normerex.karma.models.Messagev2 Message) {
        updateRegistration(1, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setIsNeedShowLogo(@Nullable java.lang.Boolean isNeedShowLogo) {
        // No updateRegistration here, because a Boolean cannot notify; only this setter ever marks
        // bit 0x8.
        this.mIsNeedShowLogo = isNeedShowLogo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isNeedShowLogo);
        super.requestRebind();
    }
    public void setSensor(@Nullable de.normerex.karma.models.Sensorv2 Sensor) {
        updateRegistration(2, Sensor);
        this.mSensor = Sensor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.sensor);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateRegistration in the setters: 0 folder, 1 message, 2
     * sensor. Returning true makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFolder((de.normerex.karma.models.Folderv2) object, fieldId);
            case 1 :
                return onChangeMessage((de.normerex.karma.models.Messagev2) object, fieldId);
            case 2 :
                return onChangeSensor((de.normerex.karma.models.Sensorv2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFolder(de.normerex.karma.models.Folderv2 Folder, int fieldId) {
        // Only a whole-object notification (BR._all) marks the folder dirty; a change reported for
        // a single property id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(de.normerex.karma.models.Messagev2 Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSensor(de.normerex.karma.models.Sensorv2 Sensor, int fieldId) {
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
        // Copying the flags and zeroing them under one lock means a setter running during this
        // pass sets fresh bits and another rebind, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every block below uses the same snapshot.
        Folderv2 folder = mFolder;
        Messagev2 message = mMessage;
        java.lang.Boolean isNeedShowLogo = mIsNeedShowLogo;
        Sensorv2 sensor = mSensor;
        java.lang.String folderImg = null;
        boolean messageIsNull = false;
        int messageSensorDrawable = 0;
        int progressVisibility = 0;
        int messageContentVisibility = 0;
        boolean safeUnboxIsNeedShowLogo = false;
        int statusImageVisibility = 0;
        int logoImagesVisibility = 0;
        java.lang.String sensorTypeName = null;

        // 0x11 is the folder bit or a full invalidate. With a null folder, folderImg stays null
        // and is still handed to the image loader.
        if ((dirtyFlags & 0x11L) != 0) {
                if (folder != null) {
                    // read folder.getImg()
                    folderImg = folder.getImg();
                }
        }
        // 0x12 is the message bit or a full invalidate; both progress and content visibility
        // depend only on whether a message exists.
        if ((dirtyFlags & 0x12L) != 0) {
                // read message == null
                messageIsNull = (message) == (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(messageIsNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
                // With a null message the drawable stays 0 and is still passed to the adapter
                // below.
                if (message != null) {
                    // read message.getSensorDrawable()
                    messageSensorDrawable = message.getSensorDrawable();
                }
            // read message == null ? View.VISIBLE : View.GONE
            progressVisibility = ((messageIsNull) ? (View.VISIBLE) : (View.GONE));
            // read message == null ? View.GONE : View.VISIBLE
            messageContentVisibility = ((messageIsNull) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x18 is the logo flag bit or a full invalidate; safeUnbox maps a null Boolean to false.
        if ((dirtyFlags & 0x18L) != 0) {
                // read safeUnbox(isNeedShowLogo)
                safeUnboxIsNeedShowLogo = ViewDataBinding.safeUnbox(isNeedShowLogo);
            if((dirtyFlags & 0x18L) != 0) {
                if(safeUnboxIsNeedShowLogo) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // read safeUnbox(isNeedShowLogo) ? View.INVISIBLE : View.VISIBLE
            statusImageVisibility = ((safeUnboxIsNeedShowLogo) ? (View.INVISIBLE) : (View.VISIBLE));
            // read safeUnbox(isNeedShowLogo) ? View.VISIBLE : View.GONE
            logoImagesVisibility = ((safeUnboxIsNeedShowLogo) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x14 is the sensor bit or a full invalidate; a null sensor leaves the type name null.
        if ((dirtyFlags & 0x14L) != 0) {
                if (sensor != null) {
                    // read sensor.getTypeName()
                    sensorTypeName = sensor.getTypeName();
                }
        }

        // Writes reuse the masks of the compute blocks, so a view is only touched when one of its
        // inputs changed.
        if ((dirtyFlags & 0x12L) != 0) {
            // Both status images show the same drawable taken from the message.
            KarmaBindingAdapter.setImageResource(this.acSensorStatusImage, messageSensorDrawable);
            KarmaBindingAdapter.setImageResource(this.acSensorStatusImage2, messageSensorDrawable);
            this.mboundView2.setVisibility(progressVisibility);
            this.mboundView3.setVisibility(messageContentVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // acSensorStatusImage takes its drawable from the message mask and its visibility from
            // the logo mask, so either change updates it alone.
            this.acSensorStatusImage.setVisibility(statusImageVisibility);
            this.acSensorStatusImage2.setVisibility(logoImagesVisibility);
            this.acSensorStatusKarmaImage.setVisibility(logoImagesVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // folderImg may be null here and is passed on unchanged.
            KarmaBindingAdapter.setLoadImageUrl(this.mboundView1, folderImg);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, sensorTypeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folder
        flag 1 (0x2L): message
        flag 2 (0x4L): sensor
        flag 3 (0x8L): isNeedShowLogo
        flag 4 (0x10L): null
    flag mapping end*/
}
