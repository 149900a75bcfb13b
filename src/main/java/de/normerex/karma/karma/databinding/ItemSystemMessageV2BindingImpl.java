/*
 * Binds one system message row. A Messagev2 held in observable slot 0 feeds the sensor image, the
 * date header, the time, the title and the text. setMessage, or setVariable with the message id,
 * registers the message and sets dirty bit 0x1, and a whole-object change notice from the message
 * sets the same bit. invalidateAll sets bit 0x2. Each of these then schedules a rebind, and
 * executeBindings later takes and clears the bits under the lock. If either bit is set, it reads
 * every getter once and writes all five views. The arrow image is only exposed and is never bound.
 */
package de.normerex.karma.karma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;

public class ItemSystemMessageV2BindingImpl extends ItemSystemMessageV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The arrow is found by its id and placed in slot 6. The other views fill slots 1 to 5
        // through their binding tags.
        sViewsWithIds.put(R.id.item_system_message_arrow_image, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSystemMessageV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: the root at 0, the five bound views at 1 to 5, and the arrow at
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSystemMessageV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots as passed: arrow 6, description 5, header 2, image 1, time 3, title 4.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Only the tagged views have their tags cleared, because those tags only served to locate
        // them. setRootTag then links the root back to this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.systemMessageDescription.setTag(null);
        this.systemMessageHeader.setTag(null);
        this.systemMessageImage.setTag(null);
        this.systemMessageTime.setTag(null);
        this.systemMessageTitle.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, so the first pass sees all views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full rebind: the image gets resource 0 and the texts get null until a message
                // is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a full rebind that has not run yet. There are no
            // included layouts to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id for message. Any other id returns false.
        if (de.normerex.karma.karma.BR.message == variableId) {
            setMessage((de.normerex.karma.models.Messagev2) variable);
        }
        else {
            // False tells the caller that this binding has no such variable, and the message stays
            // unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable de.normerex.karma.models.Messagev2 Message) {
        // Unregisters the old message and registers the new one in slot 0, the slot
        // onFieldChange handles.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding's message property, if there are any, learn that the message
        // was replaced.
        notifyPropertyChanged(de.normerex.karma.karma.BR.message);
        // This schedules executeBindings instead of running it now, so several setters in a row
        // cost one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other id falls through to false.
                return onChangeMessage((de.normerex.karma.models.Messagev2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(de.normerex.karma.models.Messagev2 MessageObj, int fieldId) {
        // Only the whole-object notice marks the row dirty. A single-property notice returns false
        // and triggers no rebind.
        if (fieldId == de.normerex.karma.karma.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared in one locked step. A change that arrives during binding
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.normerex.karma.models.Messagev2 message = mMessage;
        int messageSensorDrawable = 0;
        java.lang.String messageDate = null;
        java.lang.String messageTime = null;
        java.lang.String messageTitle = null;
        java.lang.String messageText = null;

        // 0x3 = message bit 0x1 | full-rebind bit 0x2. A null message gives resource 0 for the
        // image and null for all texts.
        if ((dirtyFlags & 0x3L) != 0) {



                if (message != null) {
                    // read message.sensorDrawable
                    messageSensorDrawable = message.getSensorDrawable();
                    // read message.date
                    messageDate = message.getDate();
                    // read message.time
                    messageTime = message.getTime();
                    // read message.title
                    messageTitle = message.getTitle();
                    // read message.text
                    messageText = message.getText();
                }
        }
        // This uses the same mask as the read block, so values are always read and written in the
        // same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // The header shows the date, and the time view shows the time of day.
            de.normerex.karma.ui.KarmaBindingAdapter.setImageResource(this.systemMessageImage, messageSensorDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemMessageHeader, messageDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemMessageTime, messageTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemMessageTitle, messageTitle);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // saves work on repeated passes with the same message.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemMessageDescription, messageText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
