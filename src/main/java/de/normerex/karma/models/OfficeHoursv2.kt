/*
 * OfficeHoursv2 holds one day's office hours for a folder: open or closed, start and end time
 * strings and a day-of-week number. It can be stored as a row, and its times can be parsed into
 * Date values.
 */
package de.normerex.karma.models

import android.content.ContentValues
import de.normerex.karma.util.Utilit
import java.util.Date

class OfficeHoursv2(var folderId: String, var id: String, var isClosed: Boolean, var startTime: String
                    , var endTime: String, var dayOfWeek: Int) : Entry() {

    /**
     * The no-argument constructor gives empty strings, not closed, and dayOfWeek -1.
     */
    constructor() : this("", "", false, "", "", -1) {}

    override val contentValues: ContentValues
        get() {
            val values = ContentValues()
            // The folder ID is stored in the parentId column.
            values.put("parentId", folderId)
            values.put("_id", id)
            values.put("isClosed", isClosed)
            values.put("start_time", startTime)
            values.put("end_time", endTime)
            values.put("day_of_week", dayOfWeek)
            values.put("need_delete", false)
            return values
        }

    fun isOpen(): Boolean {
        return !isClosed
    }

    /**
     * May return null, so callers must handle a time string that cannot be parsed.
     */
    fun startTimeDate(): Date? {
        return Utilit.getOfficeHoursTimeDate(startTime)
    }

    fun endTimeDate(): Date? {
        return Utilit.getOfficeHoursTimeDate(endTime)
    }

    override fun toString(): String {
        return ("folderId =" + folderId + " id = " + id +
                "  isClosed = " + isClosed +
                " startTime = " + startTime +
                " endTime = " + endTime +
                " dayOfWeek = " + dayOfWeek + " ")
    }
}
