/*
 * StatusServer is a data-binding model for the server status shown in the UI: statusImage and
 * statusText hold resource ids and notify bound views through the generated BR ids, while the two
 * folder flags are plain fields without notification. Its contentValues is null, so nothing from
 * it is written as a row.
 */
package de.normerex.karma.models

import android.content.ContentValues
import androidx.databinding.Bindable
import de.normerex.karma.karma.BR
import de.normerex.karma.karma.R

class StatusServer : Entry() {
    ///////////////////////////////////////////////////////////////////////////
    // View Models
    ///////////////////////////////////////////////////////////////////////////
    @get:Bindable
    var statusImage: Int = R.drawable.home_background_loading
        set(value) {
            // Skipping equal values avoids needless rebinding of observers.
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.statusImage)
            }
        }

    @get:Bindable
    var statusText: Int = R.string.server_status_good
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.statusText)
            }
        }

    var alertFolderStatus = false
    var warningFolderStatus = false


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
