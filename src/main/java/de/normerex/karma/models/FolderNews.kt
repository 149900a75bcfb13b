/*
 * Holds one folder news item with values for storage and text for display. A unixTimeStamp of 0
 * counts as unset, so every time and date getter returns null for it. A null text gives a null
 * description.
 */
package de.normerex.karma.models

import android.content.ContentValues
import de.normerex.karma.util.Utilit

class FolderNews : Entry() {
    /**
     * Zero means no timestamp; any other value is passed to the Utilit formatters.
     */
    var unixTimeStamp: Long = 0
    var id = ""
    var type = ""
    var title = ""
    var headline = ""
    var text: String? = ""
    var date: String? = ""
    var folderId = ""
    var linkSelf = ""
    var linkRelated = ""
    /**
     * Built fresh on each read; folderId goes to parentId and the links to linksSelf and
     * linksRelated, with need_delete always false.
     */
    override val contentValues: ContentValues get() {
        val values = ContentValues()
        values.put("_id", id)
        values.put("parentId", folderId)
        values.put("type", type)
        values.put("title", title)
        values.put("headline", headline)
        values.put("text", text)
        values.put("date", date)
        values.put("unix_timestamp", unixTimeStamp)
        values.put("linksSelf", linkSelf)
        values.put("linksRelated", linkRelated)
        values.put("need_delete", false)
        return values
    }

    override fun toString(): String {
        return "id = $id type = $type folderId = $folderId title = $title text = $text headline = $headline date = $date \n linkSelf = $linkSelf  linkRelated = $linkRelated"
    }

    /**
     * Null when no timestamp is set; otherwise formatted by Utilit.getNewsDateFormat.
     */
    val convertDate: String?
        get() = if (unixTimeStamp != 0L) {
            Utilit.getNewsDateFormat(unixTimeStamp)
        } else null

    /**
     * text is only checked for null, so an empty string still goes to Utilit.
     */
    fun getNewsDescription(): String? {
        return if (text != null) {
            Utilit.getNewsDescription(text!!)
        } else null
    }

    fun getNewsTime(): String? {
        return if (unixTimeStamp != 0L) {
            Utilit.getNewsTimeFormat(unixTimeStamp)
        } else null
    }

    fun getFolderNewsDate(): String? {
        return if (unixTimeStamp != 0L) {
            Utilit.getFolderNewsDate(unixTimeStamp)
        } else null
    }
}
