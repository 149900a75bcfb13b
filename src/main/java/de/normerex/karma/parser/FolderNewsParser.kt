/*
 * Parses a folder's news list from the "data" array of a JSON response into FolderNews items in
 * data, tagging each with the folderId set by the caller. Each item also takes its self and
 * related links from the entry's "links" object and a timestamp derived from its date text.
 */
package de.normerex.karma.parser

import android.text.TextUtils
import de.normerex.karma.models.FolderNews
import de.normerex.karma.util.Utilit
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

class FolderNewsParser : BaseParser<FolderNews>() {

    var folderId: String? = null

    override fun parserJSONContent(jsonObject: JSONObject) {
        data = null
        // A null or empty folderId leaves data null and skips parsing.
        if (TextUtils.isEmpty(folderId)) {
            return
        }

        getJSONArray(jsonObject,"data")?.let { jsonNews ->
            if (jsonNews.length() > 0) {
                data = LinkedList<FolderNews>()
                for (i in 0 until jsonNews.length()) {
                    val jsonFolderNews = jsonNews.getJSONObject(i)
                    val jsonAttribute = getJSONObject(jsonFolderNews,"attributes")
                    val jsonLinks = getJSONObject(jsonFolderNews,"links")
                    FolderNews().apply {
                        this.id = getString(jsonFolderNews,"id")
                        this.type = getString(jsonFolderNews,"type")
                        this.linkSelf = getString(jsonLinks,"self")
                        this.linkRelated = getString(jsonLinks,"related")
                        this.title = getString(jsonAttribute,"title")
                        this.text = getString(jsonAttribute,"text")
                        this.headline = getString(jsonAttribute,"headline")
                        this.date = getString(jsonAttribute,"date")
                        // Must follow the date assignment, because the timestamp is derived from
                        // this.date.
                        this.unixTimeStamp = Utilit.getUnixTimeStampNews(this.date)
                        this.folderId = this@FolderNewsParser.folderId!!
                        (data as LinkedList<FolderNews>).add(this)
                    }
                }
            }
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
