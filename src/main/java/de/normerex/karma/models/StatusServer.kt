package de.normerex.karma.models

import android.content.ContentValues
import androidx.databinding.Bindable
import de.normerex.karma.karma.R

class StatusServer : Entry() {
    ///////////////////////////////////////////////////////////////////////////
    // View Models
    ///////////////////////////////////////////////////////////////////////////
    @get:Bindable
    var statusImage: Int = R.drawable.home_background_loading
        set(value) {
            if (field != value) {
                field = value
                // generated data binding id of this property
                notifyPropertyChanged(15)
            }
        }

    @get:Bindable
    var statusText: Int = R.string.server_status_good
        set(value) {
            if (field != value) {
                field = value
                // generated data binding id of this property
                notifyPropertyChanged(17)
            }
        }

    var alertFolderStatus = false
    var warningFolderStatus = false


    /**
     * This entry has no database row values; callers get null.
     */
    override val contentValues: ContentValues? get() {
        return null
    }

    ///////////////////////////////////////////////////////////////////////////
    // Base methods
    ///////////////////////////////////////////////////////////////////////////
    override fun toString(): String {
        return "statusImage $statusImage"
    }


}
