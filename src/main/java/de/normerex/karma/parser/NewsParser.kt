/*
 * Builds one News item per element of the top-level "data" array and links each item to a coach
 * through its relationships block. The result stays null when the array is missing or empty.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.News
import de.normerex.karma.util.Utilit
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class NewsParser : BaseParser<News>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        data = null
        val dataArray = getJSONArray(jsonObject, "data")
        if (dataArray != null && dataArray.length() > 0) {
            data = LinkedList()
            for (i in 0..dataArray.length() - 1) {
                val newsJsonObject = dataArray.getJSONObject(i)
                val jsonAttribute = getJSONObject(newsJsonObject, "attributes")
                val news = News()
                news.id = getString(newsJsonObject, "id")
                news.type = getString(newsJsonObject, "type")
                news.title = getString(jsonAttribute, "title")
                news.text = getString(jsonAttribute, "text")
                // category and date are read with getStringOrNull and getStringOrEmpty instead of
                // getString. The Unix timestamp is computed from the date string, so that step
                // must follow the date read.
                news.category = getStringOrNull(jsonAttribute, "category")
                news.fullContent = getString(jsonAttribute, "fullContent")
                news.date = getStringOrEmpty(jsonAttribute, "date")
                news.unixTimeStamp = Utilit.getUnixTimeStampNews(news.date)

                // The coach id sits at relationships.primary_coach.data.id. If any of those three
                // objects is missing, coachId keeps the value News() gave it.
                val relationship = getJSONObject(newsJsonObject, "relationships")
                if (relationship != null) {
                    val primaryCoach = getJSONObject(relationship, "primary_coach")
                    if (primaryCoach != null) {
                        val primaryCoachData = getJSONObject(primaryCoach, "data")
                        if (primaryCoachData != null) {
                            news.coachId = getString(primaryCoachData, "id")
                        }
                    }
                }
                (data as LinkedList<News>).add(news)
            }
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
