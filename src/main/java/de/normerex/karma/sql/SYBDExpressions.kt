/*
 * Reads rows from the app's content provider and turns them into model objects: sensors, messages,
 * news, the user profile, coaches, folders with their related tables, sensor history and
 * consumption graphs. Each public reader builds a query from a URI (DBContentProvider.getUrl or
 * getUrlRowsLimit), a selection, its arguments and a sort order. It then hands the Cursor to a
 * private mapper that finds columns by name, builds one object per row and closes the cursor
 * through use. Most readers return null, not an empty list, when the cursor is null or has no
 * rows, so callers check for both. Some readers chain further queries: getSensorsById(String)
 * loads the full folder through getFolderFull, which loads sensors, coaches, office hours, news
 * and emergency data, and a graph load pulls its values through loadSensorGraphValue.
 */
package de.normerex.karma.sql

import android.database.Cursor

import de.normerex.karma.basic.App
import de.normerex.karma.models.Coachv2
import de.normerex.karma.models.Consumption
import de.normerex.karma.models.ConsumptionValue
import de.normerex.karma.models.FolderData
import de.normerex.karma.models.FolderEmergencyContact
import de.normerex.karma.models.FolderEmergencyEquipment
import de.normerex.karma.models.FolderNews
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.Messagev2
import de.normerex.karma.models.News
import de.normerex.karma.models.OfficeHoursv2
import de.normerex.karma.models.SensorHistory
import de.normerex.karma.models.SensorTypes
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.models.UserProfile
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

import java.util.HashMap
import java.util.LinkedList

/**
 * Stateless singleton with no caching, so every call runs fresh provider queries on
 * App.instance.contentResolver and returns newly built objects.
 */
object SYBDExpressions {
    /**
     * Sorts on the raw timestamp column, so the order follows the stored values as they are, with
     * no datetime() parsing; getSensorHistory uses it to list the newest history entries first.
     */
    private const val ORDER_BY_FIELD_TIMESTAMP_INT_DESC = "timestamp DESC"
    /**
     * SQLite's datetime() normalises the text timestamp before sorting, so the order follows the
     * parsed time rather than the raw spelling of the string.
     */
    private const val ORDER_BY_TIMESTAMP = "datetime(timestamp) DESC"
    private const val ORDER_BY_UNIX_TIMESTAMP_DESC = "unix_timestamp DESC"
    private const val ORDER_BY_DATE = "datetime(date) DESC"

    /**
     * Template for String.format: the id is written into the selection text between double quotes,
     * not bound as a ? argument like WHERE_ID_PARAM.
     */
    const val WHERE_ID = "_id=\"%s\""
    private const val WHERE_CUSTOM_ID = "custom_id=\"%s\""
    /**
     * A single ? placeholder; every query that uses it passes a one-element argument array,
     * because placeholders and arguments must match in count and order.
     */
    private const val WHERE_ID_PARAM = "_id=?"
    /**
     * Selects sensors by the folder they point to; used by getAllSensorsForFolder with the folder
     * id as its only argument.
     */
    private const val WHERE_RELATIONSHIPS_ID = "relationships_id=?"
    /**
     * Shared by every child table keyed on a parent row: office hours, folder data, folder news,
     * emergency tables, sensor history and consumption values.
     */
    private const val WHERE_PARENT_ID = "parentId=?"
    const val WHERE_ID_AND_PARENT_ID = "_id=\"%s\" AND parentId=\"%s\""
    const val WHERE_ID_AND_PARENT_ID_AND_CUSTOM_ID =
        "_id=\"%s\" AND parentId=\"%s\" AND custom_id=\"%s\""
    /**
     * Two placeholders, bound in order: parent id first, then period; loadSensorGraph passes the
     * sensor id and "d", "m" or "y".
     */
    private const val WHERE_PARENT_ID_AND_PERIOD = "parentId=? AND period=?"
    /**
     * String.format fills %s with a number, so for example "12345" yields " unix_timestamp >12345
     * AND  user_delete = 0": rows strictly newer than that value and not marked deleted.
     */
    const val WHERE_UNIX_MORE_AND_NO_DELETE = " unix_timestamp >%s AND  user_delete = 0"
    /**
     * Template for rows strictly older than the given unix value, filled by String.format like the
     * other %s constants.
     */
    const val WHERE_UNIX_BELOW = "unix_timestamp<%s"
    /**
     * Despite its name, this sorts by name in ascending order; allFolders uses it to list folders
     * alphabetically.
     */
    private const val SORT_DESC_FIELD_NAME = "name ASC"

    /**
     * Builds one "_id=?" per id, joined with " OR ": for three ids the result is "_id=? OR _id=?
     * OR _id=?". Only the count of ids matters, since the loop never reads the value, and no ids
     * give an empty string.
     */
    private fun getWhereById(vararg id: String): String {
        val where = StringBuilder()
        if (id.isNotEmpty()) {
            var isFirst = true
            for (s in id) {
                // The flag keeps " OR " from being written before the first placeholder, so the
                // result never starts with a dangling operator.
                if (isFirst) {
                    where.append(WHERE_ID_PARAM)
                    isFirst = false
                } else {
                    where.append(" OR ")
                    where.append(WHERE_ID_PARAM)
                }
            }
        }
        return where.toString()
    }

    /**
     * List form of the builder, with the same output. Callers pass ids.toTypedArray() as the
     * arguments, so the placeholder count equals ids.size and each id binds to one placeholder in
     * list order.
     */
    private fun getWhereById(id: List<String>): String {
        val where = StringBuilder()
        if (id.isNotEmpty()) {
            var isFirst = true
            for (s in id) {
                if (isFirst) {
                    where.append(WHERE_ID_PARAM)
                    isFirst = false
                } else {
                    where.append(" OR ")
                    where.append(WHERE_ID_PARAM)
                }
            }
        }
        return where.toString()
    }

    /**
     * Every row of the Sensors table, with no filter and no sort order; each sensor's folder stays
     * null because getSensor is called without one.
     */
    val allSensors: List<Sensorv2>?
        get() = getSensor(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Sensors"), null, null, null, null
                )
        )

    /**
     * Sensors whose relationships_id equals folderId. Their folder field is left null, which keeps
     * getFolderFull from recursing back into folder loading when it calls this.
     */
    fun getAllSensorsForFolder(folderId: String): List<Sensorv2>? {
        return getSensor(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Sensors"),
                    null,
                    WHERE_RELATIONSHIPS_ID,
                    arrayOf(folderId), null
                )
        )
    }

    /**
     * Loads the sensors whose _id is in ids and gives every one of them the same folder reference.
     * Results come in the order the provider returns them, not the order of ids; an empty list
     * builds an empty selection and an empty argument array.
     */
    fun getSensorsById(ids: List<String>,  folder:Folderv2   ): List<Sensorv2>? {
        return getSensor(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Sensors"),
                    null,
                    getWhereById(ids),
                    ids.toTypedArray(), null
                ), folder
        )
    }

    /**
     * Loads one sensor, attaches its full folder and, when graph is true, its day, month and year
     * consumption graphs. Even with graph false this runs several queries, because getFolderFull
     * also reloads the folder's sensors, coaches, office hours, news and emergency data.
     */
    fun getSensorsById(sensorId: String,  graph: Boolean = false): Sensorv2? {
        val sensors = getSensor(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Sensors"),
                    null,
                    WHERE_ID_PARAM,
                    arrayOf(sensorId), null
                ), null
        )
        // Only the first mapped row is used; a null or empty result makes the whole call return
        // null before any folder or graph queries run.
        return if (sensors != null && sensors.isNotEmpty()) {


            // The folder link comes from the FolderDataSensor row whose _id is the sensor id, not
            // from the sensor's own relationships_id column; with no such row the folder stays
            // null.
            val folderId =
                getFolderIdBySensorId(sensors[0].id)
            if (folderId != null) {
                sensors[0].folder = getFolderFull(folderId)
            }


            // Each period gets its own Consumption query plus a value query, so graph=true adds
            // six queries; any period without a Consumption row is stored as null.
            if (graph) {
                sensors[0].graphConsumptionPeriodDay = loadSensorGraph(sensors[0], "d")
                sensors[0].graphConsumptionPeriodMonth = loadSensorGraph(sensors[0], "m")
                sensors[0].graphConsumptionPeriodYear = loadSensorGraph(sensors[0], "y")
            }
            sensors[0]
        } else {
            null
        }
    }

    /**
     * Maps every row of the cursor to a Sensorv2 and gives each one the folder passed in (null by
     * default). It returns null when the cursor is null, has no rows or has no columns.
     */
    private fun getSensor(c: Cursor?, folder: Folderv2? = null): List<Sensorv2>? {
        if (c != null) {
            val allSensorList: MutableList<Sensorv2>
            // use closes the cursor when the block ends, including the early return of null in the
            // else branch.
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Assigned only in this branch; the else branch returns from getSensor itself
                    // through the inline use, so the list is surely set by the time it is returned
                    // after the block.
                    allSensorList = LinkedList()

                    // Column indexes are looked up once, before the loop, and reused for each row;
                    // getColumnIndex gives -1 for a column the cursor lacks, and that -1 then
                    // reaches the getter calls below.
                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val nameColumnIndex = cursor.getColumnIndex("name")
                    val attributeTypeColumnIndex =
                        cursor.getColumnIndex("attributes_type")
                    val rangeMinColumnIndex = cursor.getColumnIndex("range_min")
                    val rangeMaxColumnIndex = cursor.getColumnIndex("range_max")
                    val idealMinColumnIndex = cursor.getColumnIndex("ideal_min")
                    val idealMaxColumnIndex = cursor.getColumnIndex("ideal_max")
                    val alarmMinColumnIndex = cursor.getColumnIndex("alarm_min")
                    val alarmMaxColumnIndex = cursor.getColumnIndex("alarm_max")
                    val timestampColumnIndex = cursor.getColumnIndex("timestamp")
                    val valueColumnIndex = cursor.getColumnIndex("value")
                    val dateInvoicingColumnIndex =
                        cursor.getColumnIndex("date_invoicing")
                    val statusColumnIndex = cursor.getColumnIndex("status")
                    val ignoreHoursColumnIndex = cursor.getColumnIndex("ignore_hours")

                    val alarmMaxLawColumnIndex = cursor.getColumnIndex("alarm_max_law")
                    val sollColumnIndex = cursor.getColumnIndex("soll")
                    val thresholdMinColumnIndex =
                        cursor.getColumnIndex("threshold_min")
                    val thresholdMaxColumnIndex =
                        cursor.getColumnIndex("threshold_max")

                    val iconColumnIndex = cursor.getColumnIndex("icon")
                    val relationshipsTypeColumnIndex =
                        cursor.getColumnIndex("relationships_type")
                    val relationshipsIdColumnIndex =
                        cursor.getColumnIndex("relationships_id")


                    // These two columns feed diviation and priorYearConsumption below; the field
                    // names differ from the column names.
                    val predictedConsumptionPercentageIndex = cursor.getColumnIndex("prior_year_consumption_percentage")
                    val predictedConsumptionAbsIndex = cursor.getColumnIndex("prior_year_consumption_abs")


                    // A do-while is needed because moveToFirst already put the cursor on row one;
                    // a loop that began with moveToNext would skip it.
                    do {
                        val s = Sensorv2()

                        // Reads through c, which is the same object as cursor inside use.
                        s.id = c.getString(idColumnIndex)
                        s.type = c.getString(typeColumnIndex)

                        s.name = c.getString(nameColumnIndex)
                        // The attribute type text is wrapped in a SensorTypes object for each row;
                        // nothing is shared between sensors.
                        s.attributeType = SensorTypes(c.getString(attributeTypeColumnIndex))
                        s.rangeMin = c.getFloat(rangeMinColumnIndex)
                        s.rangeMax = c.getFloat(rangeMaxColumnIndex)
                        s.idealMin = c.getFloat(idealMinColumnIndex)
                        s.idealMax = c.getFloat(idealMaxColumnIndex)
                        s.alarmMin = c.getFloat(alarmMinColumnIndex)
                        s.alarmMax = c.getFloat(alarmMaxColumnIndex)
                        s.timestamp = c.getString(timestampColumnIndex)
                        s.value = c.getFloat(valueColumnIndex)

                        s.dateInvoicing = c.getString(dateInvoicingColumnIndex)
                        s.status = c.getString(statusColumnIndex)
                        s.ignoreHours = c.getString(ignoreHoursColumnIndex)

                        s.alarmMaxLaw = c.getFloat(alarmMaxLawColumnIndex)
                        s.soll = c.getFloat(sollColumnIndex)
                        s.thresholdMin = c.getFloat(thresholdMinColumnIndex)
                        s.thresholdMax = c.getFloat(thresholdMaxColumnIndex)

                        s.relationshipsId = c.getString(relationshipsIdColumnIndex)
                        s.relationshipsType = c.getString(relationshipsTypeColumnIndex)

                        // Every sensor from one call shares this one folder instance, so a change
                        // to it shows up in all of them.
                        s.folder = folder
                        s.icon = c.getString(iconColumnIndex)

                        // Reads prior_year_consumption_percentage into diviation and
                        // prior_year_consumption_abs into priorYearConsumption, the indexes looked
                        // up above.
                        s.diviation =c.getFloat(predictedConsumptionPercentageIndex)
                        s.priorYearConsumption =c.getFloat(predictedConsumptionAbsIndex)

                        allSensorList.add(s)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allSensorList
        } else {
            return null
        }
    }

    /**
     * Queries Message rows whose _id equals messageId and returns the first, or null. Its sensor is
     * read from the database before the map is tried.
     */
    fun getMessage(messageId: String,   sensors: HashMap<String, Sensorv2>): Messagev2? {
        // Only the first row is returned, even when several rows share the id; the map may be
        // empty, in which case only the database lookup can fill in the sensor.
        val message = getMessage(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Message"),
                    null,
                    WHERE_ID_PARAM,
                    arrayOf(messageId), null
                ), sensors, true
        )
        // A null result from the mapper (no cursor or no rows) and an empty list both lead to
        // null.
        return if (message != null && message.isNotEmpty()) {
            message[0]
        } else {
            null
        }
    }

    /**
     * Returns the newest undeleted messages, newest first, through a URI limited to 30 rows and a
     * filter on unix_timestamp above Utilit.getLast30DaysMessages(). Because loadSensordDb is
     * true, each message calls getSensorsById and so loads its folder with all its sub-queries.
     */
    fun getAllMessage(sensors: HashMap<String, Sensorv2>): MutableList<Messagev2>? {
        return getMessage(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrlRowsLimit("Message",   30),
                    null,
                    String.format(
                        WHERE_UNIX_MORE_AND_NO_DELETE,
                        Utilit.getLast30DaysMessages().toString()
                    ),
                    null,
                    ORDER_BY_UNIX_TIMESTAMP_DESC
                ),
            sensors,
            true,
            false
        )
    }

     /**
      * Messages with user_delete = 1. isService is true, so no sensor is attached and no drawable
      * update runs, and the empty map passed in is never read.
      */
     val allMessageForService: MutableList<Messagev2>?
        get() = getMessage(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Message"),
                    null,
                    "user_delete = 1",
                    null, null
                ), HashMap(), false, true
        )


    /**
     * Uses the same limited URI and the same selection as getAllMessage, so it counts the rows
     * that call would map; a null cursor gives 0.
     */
    val countMessage: Int
        get()  {
           return App.instance
               .contentResolver.query(
                   DBContentProvider.getUrlRowsLimit("Message",   30),
                   null,
                   String.format(
                       WHERE_UNIX_MORE_AND_NO_DELETE,
                       Utilit.getLast30DaysMessages().toString()
                   ),
                   null,
                   null
               )?.use {
               // Only the row count is read, and use closes the cursor right after.
               it.count
           }?:0
     }


    /**
     * Maps message rows. When isService is false, loadSensordDb chooses the source of each
     * message's sensor: the database first, then the map, or only the map. It returns null when
     * the cursor is null or has no rows.
     */
    private fun getMessage(
        c: Cursor?
        ,   sensors: HashMap<String, Sensorv2>,
        loadSensordDb: Boolean,
        isService: Boolean = false
    ): MutableList<Messagev2>? {
        if (c != null) {
            val allMessageList: MutableList<Messagev2>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Same definite-assignment pattern as getSensor: the else branch returns from
                    // this function, so the list is set whenever it is returned.
                    allMessageList = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val messageIdColumnIndex = cursor.getColumnIndex("message_id")
                    val statusColumnIndex = cursor.getColumnIndex("status")
                    val sensorIdColumnIndex = cursor.getColumnIndex("sensor_id")
                    val folderIdColumnIndex = cursor.getColumnIndex("folder_id")
                    val attributeColumnIndex = cursor.getColumnIndex("attribute")
                    val homepageColumnIndex = cursor.getColumnIndex("homepage")
                    val titleColumnIndex = cursor.getColumnIndex("title")
                    val textColumnIndex = cursor.getColumnIndex("text")
                    val timestampColumnIndex = cursor.getColumnIndex("timestamp")
                    val unixTimestampColumnIndex =
                        cursor.getColumnIndex("unix_timestamp")
                    val sensorTypeColumnIndex = cursor.getColumnIndex("sensor_type")


                    do {

                        val s = Messagev2()
                        s.id = c.getString(idColumnIndex)
                        s.type = c.getString(typeColumnIndex)
                        s.messageId = c.getString(messageIdColumnIndex)
                        s.status = c.getString(statusColumnIndex)
                        s.sensorId = c.getString(sensorIdColumnIndex)
                        s.folderId = c.getString(folderIdColumnIndex)
                        s.attribute = c.getString(attributeColumnIndex)
                        s.homepage = c.getString(homepageColumnIndex)
                        s.title = c.getString(titleColumnIndex)
                        s.text = c.getString(textColumnIndex)
                        s.timestamp = c.getString(timestampColumnIndex)
                        // unixTimeStamp is read as a long, while timestamp keeps the text form;
                        // they are separate fields.
                        s.unixTimeStamp = c.getLong(unixTimestampColumnIndex)
                        // SensorTypes is built from the sensor_type text of the message row
                        // itself, not from a loaded sensor.
                        s.sensorTypes = SensorTypes(c.getString(sensorTypeColumnIndex))



                        // Service callers skip every sensor lookup and the drawable update, so
                        // their messages keep no sensor.
                        if (!isService) {
                            if (loadSensordDb) {
                                // Each call runs a sensor query plus the full folder load done by
                                // getSensorsById, so the cost grows with the number of messages.
                                s.sensor = getSensorsById(s.sensorId)
                                if (s.sensor == null) {
                                    // A key missing from the map leaves the sensor null, which
                                    // triggers the drawable update below.
                                    s.sensor = sensors[s.sensorId]
                                }
                            } else {
                                s.sensor = sensors[s.sensorId]
                            }

                            // updateSensorDrawable runs only when neither the database nor the map
                            // supplied a sensor.
                            if (s.sensor == null) {
                                s.updateSensorDrawable()
                            }
                        }


                        allMessageList.add(s)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allMessageList
        } else {
            return null
        }
    }

    /* ************************************* NEWS ************************************ */


    val allNews: MutableList<News>?
        get() {
            // Every news row, newest first by unix_timestamp.
            val c = App.instance.contentResolver.query(
                DBContentProvider.getUrl("News"),
                null, null, null,
                ORDER_BY_UNIX_TIMESTAMP_DESC
            )
            // Hands the cursor to the mapper, which closes it and gives null for a null cursor or
            // no rows.
            return getNews(c)
        }

    /**
     * Looks up one news item by _id; only the first row is used, and no match gives null.
     */
    fun getNews(newsId: String): News? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("News"), null,
            WHERE_ID_PARAM, arrayOf(newsId), null
        )
        val news = getNews(c)
        return if (news != null && news.isNotEmpty()) {
            news[0]
        } else {
            null
        }
    }

    /**
     * Maps news rows and calls updateNewsDrawable on each item before adding it, so every returned
     * News has already had that call made.
     */
    private fun getNews(c: Cursor?): MutableList<News>? {
        if (c != null) {
            val allNewsList: MutableList<News>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Set only in this branch; the else returns null from getNews itself, which
                    // keeps the later return valid.
                    allNewsList = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val titleColumnIndex = cursor.getColumnIndex("title")
                    val textColumnIndex = cursor.getColumnIndex("text")
                    val categoryColumnIndex = cursor.getColumnIndex("category")
                    val fullContentColumnIndex = cursor.getColumnIndex("full_content")
                    val dateColumnIndex = cursor.getColumnIndex("date")
                    val unixTimestampColumnIndex =
                        cursor.getColumnIndex("unix_timestamp")
                    // The column name is read with this exact casing, coach_Id.
                    val coachIdColumnIndex = cursor.getColumnIndex("coach_Id")

                    do {
                        val n = News()
                        n.id = c.getString(idColumnIndex)
                        n.type = c.getString(typeColumnIndex)
                        n.title = c.getString(titleColumnIndex)
                        n.text = c.getString(textColumnIndex)
                        n.category = c.getString(categoryColumnIndex)
                        n.fullContent = c.getString(fullContentColumnIndex)
                        n.date = c.getString(dateColumnIndex)
                        n.unixTimeStamp = c.getLong(unixTimestampColumnIndex)
                        n.coachId = c.getString(coachIdColumnIndex)

                        // Runs after all fields are set, so the drawable update sees the fully
                        // filled item.
                        n.updateNewsDrawable()

                        allNewsList.add(n)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allNewsList
        } else {
            return null
        }
    }

    /* ************************************* USER ************************************ */


    val userProfile: UserProfile?
        get() {
            // Reads the UserProfile table with no filter and maps only its first row; further rows
            // are ignored.
            val c = App.instance.contentResolver.query(
                DBContentProvider.getUrl("UserProfile"), null,
                null, null, null
            )
            // c?.use yields the lambda's value: null for a null cursor or an empty table,
            // otherwise the built profile; the cursor is closed in both cases.
            return c?.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    val apiIdColumnIndex = cursor.getColumnIndex("user_api_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val firstNameColumnIndex = cursor.getColumnIndex("first_name")
                    val lastNameColumnIndex = cursor.getColumnIndex("last_name")

                    val phoneOfficeColumnIndex = cursor.getColumnIndex("phone_office")
                    val phoneMobileColumnIndex = cursor.getColumnIndex("phone_mobile")
                    val imageUrlColumnIndex = cursor.getColumnIndex("imageUrl")
                    val emailColumnIndex = cursor.getColumnIndex("email")
                    val emailContactColumnIndex =
                        cursor.getColumnIndex("email_contact")
                    val homepageColumnIndex = cursor.getColumnIndex("homepage")

                    val streetColumnIndex = cursor.getColumnIndex("street")
                    val zipColumnIndex = cursor.getColumnIndex("zip_code")
                    val cityColumnIndex = cursor.getColumnIndex("city")
                    val countryColumnIndex = cursor.getColumnIndex("country")
                    val roleIdColumnIndex = cursor.getColumnIndex("role_id")

                    val linkSelfColumnIndex = cursor.getColumnIndex("linksSelf")
                    val linkRelatedColumnIndex = cursor.getColumnIndex("linksRelated")

                    val u = UserProfile()
                    u.apiId = cursor.getString(apiIdColumnIndex)
                    u.type = cursor.getString(typeColumnIndex)

                    u.firstName = cursor.getString(firstNameColumnIndex)
                    u.lastName = cursor.getString(lastNameColumnIndex)
                    u.phoneOffice = cursor.getString(phoneOfficeColumnIndex)
                    u.phoneMobile = cursor.getString(phoneMobileColumnIndex)
                    u.imageUrl = cursor.getString(imageUrlColumnIndex)
                    u.email = cursor.getString(emailColumnIndex)
                    u.emailContact = cursor.getString(emailContactColumnIndex)
                    u.homepage = cursor.getString(homepageColumnIndex)
                    u.street = cursor.getString(streetColumnIndex)
                    u.zip = cursor.getString(zipColumnIndex)
                    u.city = cursor.getString(cityColumnIndex)
                    u.country = cursor.getString(countryColumnIndex)
                    // role_id is read as an int; the other fields are read as strings.
                    u.roleId = cursor.getInt(roleIdColumnIndex)

                    u.linkSelf = cursor.getString(linkSelfColumnIndex)
                    u.linkRelated = cursor.getString(linkRelatedColumnIndex)
                    u
                } else {
                    null
                }
            }
        }


    /**
     * Reads a coach from the NewsCoach table, which is separate from the FolderCoach table read by
     * getFolderCoach. Only the first matching row is mapped and _id goes into coach.id.
     */
    fun getNewsCoach(coachId: String): Coachv2? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("NewsCoach"), null,
            WHERE_ID_PARAM, arrayOf(coachId), null
        )
        // As with userProfile, a null cursor or no match both return null, and the cursor is
        // closed either way.
        return c?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount > 0) {
                val apiIdColumnIndex = cursor.getColumnIndex("_id")
                val typeColumnIndex = cursor.getColumnIndex("type")
                val firstNameColumnIndex = cursor.getColumnIndex("first_name")
                val lastNameColumnIndex = cursor.getColumnIndex("last_name")
                val phoneOfficeColumnIndex = cursor.getColumnIndex("phone_office")
                val phoneMobileColumnIndex = cursor.getColumnIndex("phone_mobile")
                val imageUrlColumnIndex = cursor.getColumnIndex("imageUrl")
                val emailColumnIndex = cursor.getColumnIndex("email")
                val emailContactColumnIndex =
                    cursor.getColumnIndex("email_contact")
                val homepageColumnIndex = cursor.getColumnIndex("homepage")

                val streetColumnIndex = cursor.getColumnIndex("street")
                val zipColumnIndex = cursor.getColumnIndex("zip_code")
                val cityColumnIndex = cursor.getColumnIndex("city")
                val countryColumnIndex = cursor.getColumnIndex("country")
                val roleIdColumnIndex = cursor.getColumnIndex("role_id")

                val coach = Coachv2()
                coach.id = cursor.getString(apiIdColumnIndex)
                coach.type = cursor.getString(typeColumnIndex)
                coach.firstName = cursor.getString(firstNameColumnIndex)
                coach.lastName = cursor.getString(lastNameColumnIndex)
                coach.phoneOffice = cursor.getString(phoneOfficeColumnIndex)
                coach.phoneMobile = cursor.getString(phoneMobileColumnIndex)
                coach.imageUrl = cursor.getString(imageUrlColumnIndex)
                coach.email = cursor.getString(emailColumnIndex)
                coach.emailContact = cursor.getString(emailContactColumnIndex)
                coach.homepage = cursor.getString(homepageColumnIndex)
                coach.street = cursor.getString(streetColumnIndex)
                coach.zip = cursor.getString(zipColumnIndex)
                coach.city = cursor.getString(cityColumnIndex)
                coach.country = cursor.getString(countryColumnIndex)
                coach.roleId = cursor.getInt(roleIdColumnIndex)
                coach
            } else {
                null
            }
        }
    }

    /* ************************************* FOLDER ************************************ */


    val allFolders: MutableList<Folderv2>?
        get() {
            // Folders sorted by name ascending. Only the folder's own columns are filled; sensors,
            // coaches, office hours and the other related lists come only from getFolderCoach's
            // caller, getFolderFull.
            val c = App.instance.contentResolver.query(
                DBContentProvider.getUrl("Folder"), null, null, null,
                SORT_DESC_FIELD_NAME
            )
            // The mapper closes the cursor and returns null when there are no folder rows.
            return getFolders(c)
        }

    /**
     * Maps folder rows, one object per row, without loading any related tables; returns null for a
     * null cursor or no rows.
     */
    private fun getFolders(c: Cursor?): MutableList<Folderv2>? {
        if (c != null) {
            val allFoldersList: MutableList<Folderv2>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Set only here; the else branch returns from getFolders, so the list is
                    // always set by the return after use.
                    allFoldersList = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val nameColumnIndex = cursor.getColumnIndex("name")
                    val nameShortColumnIndex = cursor.getColumnIndex("short_name")
                    val imageUrlColumnIndex = cursor.getColumnIndex("imageUrl")

                    val elevatorPossibleColumnIndex =
                        cursor.getColumnIndex("elevatorPossible")
                    val escalatorPossibleColumnIndex =
                        cursor.getColumnIndex("escalatorPossible")

                    val addressColumnIndex = cursor.getColumnIndex("address")
                    val streetColumnIndex = cursor.getColumnIndex("street")
                    val cityColumnIndex = cursor.getColumnIndex("city")
                    val zipColumnIndex = cursor.getColumnIndex("zip_code")

                    // Each sensor status column is looked up once and read below as text.
                    val sensorStatusWellBeingIndex =
                            cursor.getColumnIndex("sensorStatusWellBeing")
                    val sensorStatusSecurityIndex =
                            cursor.getColumnIndex("sensorStatusSecurity")
                    val sensorStatusPerformanceIndex =
                            cursor.getColumnIndex("sensorStatusPerformance")
                    val sensorStatusCO2Index = cursor.getColumnIndex("sensorStatusCO2")
                    val sensorStatusHumidityIndex =
                            cursor.getColumnIndex("sensorStatusHumidity")
                    val sensorStatusLightIndex = cursor.getColumnIndex("sensorStatusLight")
                    val sensorStatusTemperatureIndex =
                            cursor.getColumnIndex("sensorStatusTemperature")
                    val sensorStatusConsumptionIndex =
                            cursor.getColumnIndex("sensorStatusConsumption")
                    val sensorStatusEnergyIndex = cursor.getColumnIndex("sensorStatusEnergy")
                    val sensorStatusEnergyDetailIndex =
                            cursor.getColumnIndex("sensorStatusEnergyDetail")
                    val sensorStatusWaterIndex = cursor.getColumnIndex("sensorStatusWater")
                    val sensorStatusGasIndex = cursor.getColumnIndex("sensorStatusGas")
                    val sensorStatusDoorIndex = cursor.getColumnIndex("sensorStatusDoor")
                    val sensorStatusElevatorIndex =
                            cursor.getColumnIndex("sensorStatusElevator")
                    val sensorStatusWaterDetectedIndex =
                            cursor.getColumnIndex("sensorStatusWaterDetected")

                    val latColumnIndex = cursor.getColumnIndex("lat")
                    val lngColumnIndex = cursor.getColumnIndex("lng")

                    do {
                        val f = Folderv2()
                        f.id = c.getString(idColumnIndex)
                        f.type = c.getString(typeColumnIndex)
                        f.name = c.getString(nameColumnIndex)
                        f.nameShort = c.getString(nameShortColumnIndex)
                        f.img = c.getString(imageUrlColumnIndex)

                        // elevatorPossible and escalatorPossible are kept as ints, not turned into
                        // booleans.
                        f.elevatorPossible = c.getInt(elevatorPossibleColumnIndex)
                        f.escalatorPossible = c.getInt(escalatorPossibleColumnIndex)

                        f.address = c.getString(addressColumnIndex)
                        f.street = c.getString(streetColumnIndex)
                        f.city = c.getString(cityColumnIndex)
                        f.zip = c.getString(zipColumnIndex)

                        f.sensorStatusWellBeing = c.getString(sensorStatusWellBeingIndex)
                        f.sensorStatusSecurity = c.getString(sensorStatusSecurityIndex)
                        f.sensorStatusPerformance = c.getString(sensorStatusPerformanceIndex)
                        f.sensorStatusCo2 = c.getString(sensorStatusCO2Index)
                        f.sensorStatusHumidity = c.getString(sensorStatusHumidityIndex)
                        f.sensorStatusLight = c.getString(sensorStatusLightIndex)
                        f.sensorStatusTemperature = c.getString(sensorStatusTemperatureIndex)
                        f.sensorStatusConsumption = c.getString(sensorStatusConsumptionIndex)
                        f.sensorStatusEnergy = c.getString(sensorStatusEnergyIndex)
                        f.sensorStatusEnergyDetail = c.getString(sensorStatusEnergyDetailIndex)
                        f.sensorStatusWater = c.getString(sensorStatusWaterIndex)
                        f.sensorStatusGas = c.getString(sensorStatusGasIndex)
                        f.sensorStatusDoor = c.getString(sensorStatusDoorIndex)
                        f.sensorStatusElevator = c.getString(sensorStatusElevatorIndex)
                        f.sensorStatusWaterDetected = c.getString(sensorStatusWaterDetectedIndex)

                        // lat and lng are read as floats from their columns.
                        f.lat = c.getFloat(latColumnIndex)
                        f.lng = c.getFloat(lngColumnIndex)

                        allFoldersList.add(f)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allFoldersList
        } else {
            return null
        }
    }

    /**
     * Builds a complete folder: the folder row, then its sensors, coach links and coaches, office
     * hours, news, emergency contacts and emergency equipment, one query each. A missing folder
     * row returns null before any of these sub-queries run.
     */
    fun getFolderFull(folderId: String): Folderv2? {
        val folders = getFolders(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("Folder"), null,
                    WHERE_ID_PARAM, arrayOf(folderId), null
                )
        )
        if (folders == null || folders.isEmpty()) {
            return null
        }

        // Only the first folder row is used if the provider returns more than one for the id.
        val folder = folders[0]
        // Loaded by relationships_id through getAllSensorsForFolder, whose sensors keep a null
        // folder, so no recursion back into this method.
        folder.sensors =
            getAllSensorsForFolder(folderId)
        // Coach links come from FolderDataCoach rows with parentId equal to the folder id; their
        // _id values are the coach ids looked up next.
        folder.coachesFolderData = getFolderDataCoach(folder.id)
        // With no link rows, coachs is left as it was set by Folderv2. Example: link ids a and b
        // give "_id=? OR _id=?" with the arguments a, b.
        if (folder.coachesFolderData != null && folder.coachesFolderData!!.isNotEmpty()) {
            val coachList = LinkedList<String>()
            for (d in folder.coachesFolderData!!) {
                coachList.add(d.id)
            }
            folder.coachs = getFolderCoach(coachList)
        }
        // Each of these lookups may return null when its table has no rows for the folder; the
        // field then holds null.
        folder.officeHours = getOfficeHours(folderId)
        folder.newsFolder = getAllFolderNews(folderId)
        folder.emergencyContacts = getFolderEmergencyContact(folderId)
        folder.emergencyEquipment = getFolderEmergencyEquipment(folderId)

        return folder
    }


    /**
     * Loads every FolderCoach row whose _id is in the list, with one bound placeholder per id
     * built by getWhereById.
     */
    private fun getFolderCoach(id: LinkedList<String>): List<Coachv2>? {
        return getCursorFolderCoach(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("FolderCoach"), null,
                    getWhereById(id), id.toTypedArray(), null
                )
        )
    }

    /**
     * Single-coach lookup in FolderCoach by _id; no row, or a null result, gives null, and only
     * the first row is used.
     */
    fun getFolderCoach(id: String): Coachv2? {
        val coachs = getCursorFolderCoach(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("FolderCoach"), null,
                    WHERE_ID_PARAM, arrayOf(id), null
                )
        )
        return if (coachs == null || coachs.isEmpty()) {
            null
        } else {
            coachs[0]
        }
    }

    /**
     * Maps coach rows to Coachv2; returns null for a null cursor or no rows.
     */
    private fun getCursorFolderCoach(c: Cursor?): List<Coachv2>? {
        if (c != null) {
            val allCoachFolderList: MutableList<Coachv2>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Assigned only in this branch; the else branch returns null from this
                    // function.
                    allCoachFolderList = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val firstNameColumnIndex = cursor.getColumnIndex("first_name")
                    val lastNameColumnIndex = cursor.getColumnIndex("last_name")
                    val phoneOfficeColumnIndex = cursor.getColumnIndex("phone_office")
                    val phoneMobileColumnIndex = cursor.getColumnIndex("phone_mobile")
                    val imageUrlColumnIndex = cursor.getColumnIndex("imageUrl")
                    val emailColumnIndex = cursor.getColumnIndex("email")
                    val emailContactColumnIndex =
                        cursor.getColumnIndex("email_contact")
                    val homepageColumnIndex = cursor.getColumnIndex("homepage")

                    val streetColumnIndex = cursor.getColumnIndex("street")
                    val zipColumnIndex = cursor.getColumnIndex("zip_code")
                    val cityColumnIndex = cursor.getColumnIndex("city")
                    val countryColumnIndex = cursor.getColumnIndex("country")
                    val roleIdColumnIndex = cursor.getColumnIndex("role_id")

                    do {
                        val cF = Coachv2()
                        cF.id = c.getString(idColumnIndex)
                        cF.type = c.getString(typeColumnIndex)
                        cF.firstName = c.getString(firstNameColumnIndex)
                        cF.lastName = c.getString(lastNameColumnIndex)
                        cF.phoneOffice = c.getString(phoneOfficeColumnIndex)
                        cF.phoneMobile = c.getString(phoneMobileColumnIndex)
                        cF.imageUrl = c.getString(imageUrlColumnIndex)
                        cF.email = c.getString(emailColumnIndex)
                        cF.emailContact = c.getString(emailContactColumnIndex)
                        cF.homepage = c.getString(homepageColumnIndex)
                        cF.street = c.getString(streetColumnIndex)
                        cF.zip = c.getString(zipColumnIndex)
                        cF.city = c.getString(cityColumnIndex)
                        cF.country = c.getString(countryColumnIndex)
                        cF.roleId = c.getInt(roleIdColumnIndex)

                        allCoachFolderList.add(cF)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allCoachFolderList
        } else {
            return null
        }
    }

    /**
     * Office hours of a folder, read by parentId. isClosed becomes true only for the value 1, so 0
     * or any other number gives false; day_of_week stays an int.
     */
    fun getOfficeHours(folderId: String): List<OfficeHoursv2>? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("OfficeHours"), null,
            WHERE_PARENT_ID, arrayOf(folderId), null
        )
        return c?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount > 0) {
                // The list is built inside use, and the lambda's last value is the result; a null
                // cursor or no rows both give null.
                val allOfficeHours: MutableList<OfficeHoursv2> = LinkedList()

                val idColumnIndex = cursor.getColumnIndex("_id")
                val isClosedColumnIndex = cursor.getColumnIndex("isClosed")
                val startTimeColumnIndex = cursor.getColumnIndex("start_time")
                val endTimeColumnIndex = cursor.getColumnIndex("end_time")
                val dayOfWeekColumnIndex = cursor.getColumnIndex("day_of_week")

                do {
                    val officeHours = OfficeHoursv2(
                        folderId,
                        cursor.getString(idColumnIndex),
                        cursor.getInt(isClosedColumnIndex) == 1,
                        cursor.getString(startTimeColumnIndex),
                        cursor.getString(endTimeColumnIndex),
                        cursor.getInt(dayOfWeekColumnIndex)
                    )
                    allOfficeHours.add(officeHours)
                } while (cursor.moveToNext())
                allOfficeHours
            } else {
                null
            }
        }
    }

    /**
     * Finds which folder a sensor belongs to: the parentId of the first FolderDataSensor row whose
     * _id is the sensor id, or null when there is no such row.
     */
    fun getFolderIdBySensorId(sensorId: String): String? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("FolderDataSensor"),
            null,
            WHERE_ID_PARAM,
            arrayOf(sensorId),
            null
        )
        return c?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount > 0) {
                // The column index is looked up inline, and only the first row is read.
                cursor.getString(cursor.getColumnIndex("parentId"))
            } else {
                null
            }
        }
    }

    /**
     * FolderDataSensor rows that list folderId as their parent, mapped through the shared
     * getFolderData.
     */
    fun getFolderDataSensors(folderId: String): List<FolderData>? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("FolderDataSensor"),
            null,
            WHERE_PARENT_ID,
            arrayOf(folderId),
            null
        )
        return getFolderData(c, folderId)
    }

    /**
     * FolderDataCoach rows for the folder; getFolderFull uses their ids to load the coaches.
     */
    fun getFolderDataCoach(folderId: String): List<FolderData>? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("FolderDataCoach"),
            null,
            WHERE_PARENT_ID,
            arrayOf(folderId),
            null
        )
        return getFolderData(c, folderId)
    }

    /**
     * Maps link rows to FolderData. The folder id comes from the argument, not from a cursor
     * column, so every item gets the folderId that was queried.
     */
    private fun getFolderData(c: Cursor?, folderId: String): List<FolderData>? {
        if (c != null) {
            val allDataList: MutableList<FolderData>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Set only in this branch; the else branch returns null from this function.
                    allDataList = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")

                    val nameColumnIndex = cursor.getColumnIndex("name")

                    do {
                        val d = FolderData(
                            folderId,
                            c.getString(idColumnIndex),
                            c.getString(typeColumnIndex),
                            c.getString(nameColumnIndex)
                        )
                        allDataList.add(d)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allDataList
        } else {
            return null
        }
    }

    /**
     * A folder's news, newest first by unix_timestamp.
     */
    fun getAllFolderNews(folderId: String): List<FolderNews>? {
        return getCursorFolderNews(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("FolderNews"), null,
                    WHERE_PARENT_ID, arrayOf(folderId), ORDER_BY_UNIX_TIMESTAMP_DESC
                )
        )
    }

    /**
     * One folder news item by _id; no match or a null result gives null.
     */
    fun getFolderNews(newsId: String): FolderNews? {
        val list = getCursorFolderNews(
            App.instance
                .contentResolver.query(
                    DBContentProvider.getUrl("FolderNews"), null,
                    WHERE_ID_PARAM, arrayOf(newsId), null
                )
        )
        return if (list == null || list.isEmpty()) {
            null
        } else {
            list[0]
        }
    }

    /**
     * Maps folder news rows. folderId is read from the row's parentId column, unlike the emergency
     * mappers, which take it from their argument.
     */
    private fun getCursorFolderNews(c: Cursor?): List<FolderNews>? {
        if (c != null) {
            val allNewsList: MutableList<FolderNews>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Set only here; the else branch returns null from this function.
                    allNewsList = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val folderIdColumnIndex = cursor.getColumnIndex("parentId")
                    val titleColIndex = cursor.getColumnIndex("title")
                    val textColIndex = cursor.getColumnIndex("text")
                    val headlineColIndex = cursor.getColumnIndex("headline")

                    val dateColumnIndex = cursor.getColumnIndex("date")
                    val unixTimestampIndex =
                        cursor.getColumnIndex("unix_timestamp")

                    val linksSelfColumnIndex = cursor.getColumnIndex("linksSelf")
                    val linksRelatedColumnIndex = cursor.getColumnIndex("linksRelated")

                    do {
                        val n = FolderNews()
                        n.id = c.getString(idColumnIndex)
                        n.type = c.getString(typeColumnIndex)
                        n.folderId = c.getString(folderIdColumnIndex)
                        n.title = c.getString(titleColIndex)
                        n.text = c.getString(textColIndex)
                        n.headline = c.getString(headlineColIndex)
                        n.date = c.getString(dateColumnIndex)
                        n.unixTimeStamp = c.getLong(unixTimestampIndex)

                        n.linkSelf = c.getString(linksSelfColumnIndex)
                        n.linkRelated = c.getString(linksRelatedColumnIndex)
                        allNewsList.add(n)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allNewsList
        } else {
            return null
        }
    }


    /**
     * Emergency contacts whose parentId is the folder id; the id is also passed on so each contact
     * records it.
     */
    private fun getFolderEmergencyContact(folderId: String): List<FolderEmergencyContact>? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("FolderEmergencyContacts"),
            null,
            WHERE_PARENT_ID,
            arrayOf(folderId),
            null
        )
        return getCursorFolderEmergencyContacts(folderId, c)
    }

    /**
     * Maps contact rows, setting folderId from the argument on every item; returns null for a null
     * cursor or no rows.
     */
    private fun getCursorFolderEmergencyContacts(
        folderId: String,
        c: Cursor?
    ): List<FolderEmergencyContact>? {
        if (c != null) {
            val allContacts: MutableList<FolderEmergencyContact>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Set only in this branch; the else branch returns null from this function.
                    allContacts = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")

                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val nameColumnIndex = cursor.getColumnIndex("name")
                    val imageUrlColumnIndex = cursor.getColumnIndex("imageUrl")

                    // Column names differ from field names: phone fills phoneOffice, mobile fills
                    // phoneMobile and role_text fills role.
                    val phoneOfficeColumnIndex = cursor.getColumnIndex("phone")
                    val phoneMobileColumnIndex = cursor.getColumnIndex("mobile")
                    val roleColumnIndex = cursor.getColumnIndex("role_text")

                    val streetColumnIndex = cursor.getColumnIndex("street")
                    val zipColumnIndex = cursor.getColumnIndex("zip_code")
                    val cityColumnIndex = cursor.getColumnIndex("city")
                    val countryColumnIndex = cursor.getColumnIndex("country")

                    val latColumnIndex = cursor.getColumnIndex("lat")
                    val lngColumnIndex = cursor.getColumnIndex("lng")

                    do {
                        val folderEmergencyContact = FolderEmergencyContact()

                        folderEmergencyContact.id = c.getString(idColumnIndex)
                        folderEmergencyContact.type = c.getString(typeColumnIndex)
                        folderEmergencyContact.folderId = folderId
                        folderEmergencyContact.name = c.getString(nameColumnIndex)
                        folderEmergencyContact.imageUrl = c.getString(imageUrlColumnIndex)
                        folderEmergencyContact.phoneOffice = c.getString(phoneOfficeColumnIndex)
                        folderEmergencyContact.phoneMobile = c.getString(phoneMobileColumnIndex)
                        folderEmergencyContact.role = c.getString(roleColumnIndex)
                        folderEmergencyContact.street = c.getString(streetColumnIndex)
                        folderEmergencyContact.zip = c.getString(zipColumnIndex)
                        folderEmergencyContact.city = c.getString(cityColumnIndex)
                        folderEmergencyContact.country = c.getString(countryColumnIndex)
                        // lat and lng are read as floats, the same as in the folder mapper.
                        folderEmergencyContact.lat = c.getFloat(latColumnIndex)
                        folderEmergencyContact.lng = c.getFloat(lngColumnIndex)

                        allContacts.add(folderEmergencyContact)
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allContacts
        } else {
            return null
        }
    }

    /**
     * Emergency equipment for the folder by parentId; the id is passed on to the mapper.
     */
    private fun getFolderEmergencyEquipment(folderId: String): List<FolderEmergencyEquipment>? {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("FolderEmergencyEquipment"), null,
            WHERE_PARENT_ID,
            arrayOf(folderId),
            null
        )
        return getCursorFolderEmergencyEquipment(folderId, c)
    }

    /**
     * Maps equipment rows through the constructor, with arguments in order: id, folder id from the
     * argument, type, location.
     */
    private fun getCursorFolderEmergencyEquipment(
        folderId: String,
        c: Cursor?
    ): List<FolderEmergencyEquipment>? {
        if (c != null) {
            val allEquipment: MutableList<FolderEmergencyEquipment>
            c.use { cursor ->
                if (cursor.moveToFirst() && cursor.columnCount > 0) {
                    // Set only in this branch; the else branch returns null from this function.
                    allEquipment = LinkedList()

                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val locationColumnIndex = cursor.getColumnIndex("location")

                    do {
                        allEquipment.add(
                            FolderEmergencyEquipment(
                                c.getString(idColumnIndex),
                                folderId,
                                c.getString(typeColumnIndex),
                                c.getString(locationColumnIndex)
                            )
                        )
                    } while (cursor.moveToNext())
                } else {
                    return null
                }
            }
            return allEquipment
        } else {
            return null
        }
    }

    /* ************************************* SENSORS ************************************ */

    fun getSensorHistory(sensorId: String): MutableList<SensorHistory>? {
        // History entries of one sensor by parentId, newest first on the raw timestamp column,
        // which is read below as a long.
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("SensorHistory"), null,
            WHERE_PARENT_ID, arrayOf(sensorId), ORDER_BY_FIELD_TIMESTAMP_INT_DESC
        )
        return c?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount > 0) {
                // Built inside use, so the lambda's last value becomes the result; no rows or a
                // null cursor give null.
                val allHistory: MutableList<SensorHistory> = LinkedList()

                val timestampColumnIndex = cursor.getColumnIndex("timestamp")
                val valueColumnIndex = cursor.getColumnIndex("value")

                do {
                    // Each entry gets the queried sensorId, not a cursor column, together with the
                    // row's timestamp and value.
                    val sensorHistory = SensorHistory(
                        sensorId,
                        cursor.getLong(timestampColumnIndex),
                        cursor.getFloat(valueColumnIndex)
                    )
                    allHistory.add(sensorHistory)
                } while (cursor.moveToNext())
                allHistory
            } else {
                null
            }
        }
    }


    /**
     * Loads the consumption of a sensor for the given period ("d", "m" or "y"),
     * including its values.
     */
    fun loadSensorGraph(sensor: Sensorv2, period: String): Consumption? {
        // The two arguments bind in order to parentId and period. Only the first matching
        // Consumption row is mapped, so any further rows for the same sensor and period are
        // ignored.
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("Consumption"), null,
            WHERE_PARENT_ID_AND_PERIOD, arrayOf(sensor.id.toString(), period), null
        )
        return c?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount > 0) {
                val idColumnIndex = cursor.getColumnIndex("_id")
                val statusColumnIndex = cursor.getColumnIndex("status")
                val dateInvoicingColumnIndex =
                    cursor.getColumnIndex("date_invoicing")
                val typeColumnIndex = cursor.getColumnIndex("type")
                val tickByColumnIndex = cursor.getColumnIndex("tick_by")
                val sumColumnIndex = cursor.getColumnIndex("sum")
                val priceColumnIndex = cursor.getColumnIndex("price")
                val graphMinColumnIndex = cursor.getColumnIndex("graph_min")
                val graphMaxColumnIndex = cursor.getColumnIndex("graph_max")
                val graphAvgColumnIndex = cursor.getColumnIndex("graph_avg")

                val consumption = Consumption()
                // parentId is taken from the sensor, not from the row, and periodShort from the
                // argument, so the values loaded later get the same period.
                consumption.parentId = sensor.id
                consumption.id = cursor.getString(idColumnIndex)
                consumption.status = cursor.getString(statusColumnIndex)
                consumption.dateInvoicing = cursor.getString(dateInvoicingColumnIndex)
                consumption.type = cursor.getString(typeColumnIndex)
                consumption.tickBy = cursor.getString(tickByColumnIndex)
                consumption.periodShort = period
                consumption.sum = cursor.getFloat(sumColumnIndex)
                consumption.price = cursor.getFloat(priceColumnIndex)
                consumption.graphAvg = cursor.getFloat(graphAvgColumnIndex)
                consumption.graphMin = cursor.getFloat(graphMinColumnIndex)
                consumption.graphMax = cursor.getFloat(graphMaxColumnIndex)
                // Must run before loadSensorGraphValue, because the value rows are looked up by
                // customId, which this call sets.
                consumption.genericCustomId()

                // Fills consumption.values in place before the consumption is returned from the
                // use block.
                loadSensorGraphValue(consumption)
                consumption
            } else {
                // Only the no-row case is logged; a null cursor skips use and returns null
                // silently.
                Log.e("LoadGraph", " loadSensorGraph bad")
                null
            }
        }
    }


    /**
     * Appends the ConsumptionValue rows whose parentId equals consumption.customId. The list is
     * never cleared, so a second call adds the same rows again; with no rows the list stays as it
     * was.
     */
    fun loadSensorGraphValue(consumption: Consumption) {
        val c = App.instance.contentResolver.query(
            DBContentProvider.getUrl("ConsumptionValue"),
            null,
            WHERE_PARENT_ID,
            arrayOf(consumption.customId.toString()),
            null
        )
        c?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount > 0) {
                val idColumnIndex = cursor.getColumnIndex("_id")
                val statusColumnIndex = cursor.getColumnIndex("status")
                val valueColumnIndex = cursor.getColumnIndex("value")
                do {
                    // Each value records consumption.id, not customId, as its parent, plus the
                    // consumption's periodShort, so values built for different periods stay apart.
                    consumption.values.add(
                        ConsumptionValue(
                            cursor.getString(idColumnIndex), consumption.id,
                            cursor.getFloat(valueColumnIndex),
                            cursor.getString(statusColumnIndex), consumption.periodShort
                        )
                    )
                } while (cursor.moveToNext())
            }
        }
    }
}
