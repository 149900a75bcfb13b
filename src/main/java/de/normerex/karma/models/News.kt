/*
 * News holds a news item that is turned into a database row. It also holds display helpers for its
 * icon, description and formatted date and time. The icon starts as a fixed default and is
 * replaced only when updateNewsDrawable is called with a non-empty category.
 */
package de.normerex.karma.models

import android.content.ContentValues
import android.text.TextUtils
import de.normerex.karma.karma.R
import de.normerex.karma.util.Utilit

class News : Entry() {

    var id = ""
    var type = ""
    var title = ""
    var text: String? = ""
    var category: String? = null
    var fullContent: String = ""
    var date: String? = ""
    var coachId = ""
    var unixTimeStamp: Long = 0
    var newsDrawable = R.drawable.news_messages_business

    override val contentValues: ContentValues
        get() {
            val values = ContentValues()
            values.put("_id", id)
            values.put("type", type)
            values.put("title", title)
            // text, category and date may be null, and they are then written as null columns.
            // need_delete is always false, and newsDrawable is not stored.
            values.put("text", text)
            values.put("category", category)
            values.put("full_content", fullContent)
            values.put("date", date)
            // The column key is spelled coach_Id, with a capital I.
            values.put("coach_Id", coachId)
            values.put("unix_timestamp", unixTimeStamp)
            values.put("need_delete", false)
            return values
        }

    fun updateNewsDrawable() {
        // Passes the whole News object to Utilit.getNewsDrawable. A null or empty category keeps
        // the default drawable.
        if (!TextUtils.isEmpty(category)) {
            newsDrawable = Utilit.getNewsDrawable(this)
        }
    }

    fun getConvertDate(): String? {
        // Unlike Messagev2, which returns an empty string, a zero timestamp gives null here.
        return if (unixTimeStamp != 0L) {
            Utilit.getNewsDateFormat(unixTimeStamp)
        } else null
    }

    fun getNewsDescription(): String? {
        // Only a null text returns null; an empty string is still passed to
        // Utilit.getNewsDescription.
        return if (text != null) {
            Utilit.getNewsDescription(text!!)
        } else null
    }

    fun getNewsTime(): String? {
        return if (unixTimeStamp != 0L) {
            Utilit.getNewsTimeFormat(unixTimeStamp)
        } else null
    }

    override fun toString(): String {
        return "id = " + id +
                " type = " + type +
                " coachId = " + coachId +
                " title = " + title +
                " text = " + text +
                " category = " + category +
                " fullContent = " + fullContent +
                " date = " + date + " \n"
    }
}
