/*
 * Creates and maintains the app's local SQLite database through Android's SQLiteOpenHelper, under
 * the name Karma at schema version 35. The companion object builds each CREATE TABLE, DROP TABLE
 * and index statement as a string from small format helpers, and the lifecycle callbacks execute
 * those strings. On a fresh install onCreate creates every table plus two indexes on the
 * consumption tables. When the stored version is lower than NOW_VERSION, onUpgrade drops all of
 * them and builds them again, so local rows do not survive an upgrade. Each time a connection
 * opens, onOpen turns on foreign key enforcement, which the ON DELETE CASCADE child tables rely
 * on, and write-ahead logging.
 */
package de.normerex.karma.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import de.normerex.karma.util.Log

/**
 * Helper bound to one database file; SQLiteOpenHelper decides from the stored version whether
 * onCreate or onUpgrade runs on first access, then calls onOpen.
 */
class SQLiteData(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, NOW_VERSION) {
    /**
     * Log tag built from the fully qualified class name, so it carries the package path as well as
     * the class.
     */
    private val TAG = SQLiteData::class.java.getName()

    /**
     * метод создает базу
     * @param db текущая база
     */
    override fun onCreate(db: SQLiteDatabase?) {
        Log.d(TAG, "SQLiteData.onCreate")

        // The callbacks accept a nullable database, and with ?.apply a null db makes the whole
        // block a no-op instead of throwing.
        db?.apply {

            // Folder is created before the FolderData, FolderNews, FolderEmergency and OfficeHours
            // tables whose parentId references it. Sensors is likewise created before
            // SensorHistory and Consumption, and Consumption before ConsumptionValue.
            execSQL(QUERY_CREATE_TABLE_FOLDER)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_OFFICEHOUR)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_SENSOR)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_EMERGENCY_EQUIPMENT)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_EMERGENCY_CONTACT)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_COACH)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_NEWS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_SUB_FOLDERS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_EXCEPTION)
            execSQL(QUERY_CREATE_TABLE_CONTACT)
            execSQL(QUERY_CREATE_TABLE_SENSORS)
            execSQL(QUERY_CREATE_TABLE_SENSOR_HISTORY)
            execSQL(QUERY_CREATE_TABLE_MESSAGE)
            execSQL(QUERY_CREATE_TABLE_NEWS)
            execSQL(QUERY_CREATE_TABLE_NEWS_COACH)
            execSQL(QUERY_CREATE_TABLE_USER_PROFILE)
            execSQL(QUERY_CREATE_TABLE_OFFICEHOURS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_COACH)
            execSQL(QUERY_CREATE_TABLE_FOLDER_NEWS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_EMERGENCY_CONTACTS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_EMERGENCY_EQUIPMENT)
            execSQL(QUERY_CREATE_TABLE_CONSUMPTION)
            execSQL(QUERY_CREATE_TABLE_CONSUMPTION_VALUE)
            // The two indexes come last because CREATE INDEX needs Consumption and
            // ConsumptionValue to exist already; IF NOT EXISTS keeps a repeat run from failing.
            execSQL(INDEX_CREATE_CONSUMPTION)
            execSQL(INDEX_CREATE_CONSUMPTION_VALUE)

        }

    }

    /**
     * Runs on every open, after any create or upgrade, so these settings apply to each connection
     * rather than being stored in the schema.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)

        db?.execSQL("PRAGMA foreign_keys=ON")

        // Write-ahead logging lets readers keep working while a writer holds the database.
        db?.enableWriteAheadLogging()
    }

    /**
     * Ignores oldVersion and newVersion apart from the log line: any older schema, for example 34
     * opened by this code at 35, takes the same path of dropping everything and recreating it,
     * which discards all stored rows.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

        Log.d(TAG, "SQLiteData.onCreate oldVersion = $oldVersion newVersion = $newVersion ")
        // As in onCreate, a null database skips every statement.
        db?.apply {
            // Indexes are dropped first with IF EXISTS, so an old schema that never had them does
            // not stop the upgrade.
            execSQL(INDEX_DROP_CONSUMPTION)
            execSQL(INDEX_DROP_CONSUMPTION_VALUE)
            // Each drop uses IF EXISTS, so a table that the old version did not have is skipped
            // instead of aborting the upgrade. The Folder child tables are dropped before Folder
            // itself.
            execSQL(DROP_TABLE_IF_EXIST("FolderDataOfficehour"))
            execSQL(DROP_TABLE_IF_EXIST("FolderDataSensor"))
            execSQL(DROP_TABLE_IF_EXIST("FolderDataEmergencyEquipment"))
            execSQL(DROP_TABLE_IF_EXIST("FolderDataEmergencyContact"))
            execSQL(DROP_TABLE_IF_EXIST("FolderDataCoach"))
            execSQL(DROP_TABLE_IF_EXIST("FolderDataNews"))
            execSQL(DROP_TABLE_IF_EXIST("DataFoldersSubFolder"))
            execSQL(DROP_TABLE_IF_EXIST("DataFolderException"))
            execSQL(DROP_TABLE_IF_EXIST("OfficeHours"))
            execSQL(DROP_TABLE_IF_EXIST("FolderCoach"))
            execSQL(DROP_TABLE_IF_EXIST("FolderNews"))
            execSQL(DROP_TABLE_IF_EXIST("FolderEmergencyContacts"))
            execSQL(DROP_TABLE_IF_EXIST("FolderEmergencyEquipment"))
            // Folder is dropped only after every table whose parentId references it has been
            // dropped.
            execSQL(DROP_TABLE_IF_EXIST("Folder"))
            execSQL(DROP_TABLE_IF_EXIST("Contact"))
            execSQL(DROP_TABLE_IF_EXIST("Sensors"))
            execSQL(DROP_TABLE_IF_EXIST("SensorHistory"))
            execSQL(DROP_TABLE_IF_EXIST("Message"))
            execSQL(DROP_TABLE_IF_EXIST("News"))
            execSQL(DROP_TABLE_IF_EXIST("NewsCoach"))
            execSQL(DROP_TABLE_IF_EXIST("UserProfile"))
            execSQL(DROP_TABLE_IF_EXIST("Consumption"))
            execSQL(DROP_TABLE_IF_EXIST("ConsumptionValue"))


            // The rebuild creates Folder first, then its child tables, then the rest; apart from
            // ordering, it creates the same set of tables and indexes as onCreate.
            execSQL(QUERY_CREATE_TABLE_FOLDER)
            execSQL(QUERY_CREATE_TABLE_FOLDER_COACH)
            execSQL(QUERY_CREATE_TABLE_FOLDER_NEWS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_EMERGENCY_CONTACTS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_EMERGENCY_EQUIPMENT)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_OFFICEHOUR)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_SENSOR)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_EMERGENCY_EQUIPMENT)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_EMERGENCY_CONTACT)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_COACH)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_NEWS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_SUB_FOLDERS)
            execSQL(QUERY_CREATE_TABLE_FOLDER_DATA_EXCEPTION)
            execSQL(QUERY_CREATE_TABLE_CONTACT)
            execSQL(QUERY_CREATE_TABLE_SENSORS)
            execSQL(QUERY_CREATE_TABLE_SENSOR_HISTORY)
            execSQL(QUERY_CREATE_TABLE_MESSAGE)
            execSQL(QUERY_CREATE_TABLE_NEWS)
            execSQL(QUERY_CREATE_TABLE_NEWS_COACH)
            execSQL(QUERY_CREATE_TABLE_USER_PROFILE)
            execSQL(QUERY_CREATE_TABLE_OFFICEHOURS)
            execSQL(QUERY_CREATE_TABLE_CONSUMPTION)
            execSQL(QUERY_CREATE_TABLE_CONSUMPTION_VALUE)
            // Indexes are recreated last, after both consumption tables exist again.
            execSQL(INDEX_CREATE_CONSUMPTION)
            execSQL(INDEX_CREATE_CONSUMPTION_VALUE)
        }
    }


    /**
     * Every SQL string below is a private property computed once when the companion object is
     * initialised, from the helper functions and format constants declared in it.
     */
    companion object {
        ///Название базы данных
        private const val DATABASE_NAME = "Karma"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
         * wipes and rebuilds every table.
         */
        private const val NOW_VERSION = 35

        /**
         * форматы для связей удаления и индексов
         */
        private const val PREF = "REFERENCES %s(%s) ON DELETE CASCADE"
        /**
         * Two-column variant of PREF, for a parent whose key is a pair of columns: filling it with
         * "T", "a", "b" gives "REFERENCES T(a,b) ON DELETE CASCADE".
         */
        private const val PREF_DOUBLE = "REFERENCES %s(%s,%s) ON DELETE CASCADE"
        /**
         * Single-column index format: the three %s slots take the index name, the table and one
         * column.
         */
        private const val SQL_CREATE_INDEX = "CREATE INDEX IF NOT EXISTS %s ON %s (%s);"
        private const val SQL_DROP_INDEX = "DROP INDEX IF EXISTS %s;"
        /**
         * Two-column index format used for both consumption indexes: index name, table, then two
         * columns in key order.
         */
        private const val SQL_CREATE_INDEX_DUBL = "CREATE INDEX IF NOT EXISTS %s ON %s (%s,%s);"

        /**
         * Opens a CREATE TABLE with an auto-increment integer _id and a trailing comma, so the
         * caller must append at least one more column and the closing parenthesis. For "X" the
         * result is "CREATE TABLE X ( '_id'  INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL, ".
         */
        private fun BASE_STRING_CREATE_TABLE(tableName: String): String {
            return "CREATE TABLE " +
                    tableName +
                    " ( '_id'  INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL, "

        }

        /**
         * Opens a CREATE TABLE with no columns, e.g. "CREATE TABLE Folder ( ", leaving the key and
         * all columns to the caller. Every table created here starts this way.
         */
        private fun BASE_STRING_CREATE_TABLE_NOT_BASE_ID(tableName: String): String {
            return "CREATE TABLE " +
                    tableName +
                    " ( "

        }

        private val QUERY_CREATE_TABLE_COACH =
                BASE_STRING_CREATE_TABLE_NOT_BASE_ID("Coach") +
                        " ' '_id'  TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                        "  'name' TEXT," +
                        "  'phone_office' TEXT," +
                        "  'phone_mobile' TEXT," +
                        "  'imageUrl' TEXT," +
                        "  'email' TEXT," +
                        "  'homepage' TEXT," +
                        "  'street' TEXT," +
                        "  'zip_code' TEXT," +
                        "  'city' TEXT" +
                        "  );"

        /**
         * Contacts keyed by a text _id; ON CONFLICT REPLACE on the primary key means inserting a
         * row with an existing _id deletes the old row and stores the new one instead of failing.
         */
        private val QUERY_CREATE_TABLE_CONTACT =
                BASE_STRING_CREATE_TABLE_NOT_BASE_ID("Contact") +
                        " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                        "  'name' TEXT," +
                        "  'imageUrl' TEXT," +
                        "  'role_text' TEXT," +
                        "  'phone' TEXT," +
                        "  'mobile' TEXT," +
                        "  'zip_code' TEXT," +
                        "  'city' TEXT," +
                        "  'country' TEXT," +
                        "  'lat' FLOAT," +
                        "  'lng' FLOAT," +
                        "  'linksSelf' TEXT," +
                        "  'linksRelated' TEXT" +
                        "  );"

        /**
         * Sensors keyed by a text _id with range, ideal, alarm and threshold limits stored as
         * min/max FLOAT pairs. need_delete defaults to 0, so rows inserted without it count as not
         * marked.
         */
        private val QUERY_CREATE_TABLE_SENSORS =
                BASE_STRING_CREATE_TABLE_NOT_BASE_ID("Sensors") +
                        " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                        "  'type' TEXT," +
                        "  'name' TEXT," +
                        "  'attributes_type' TEXT," +
                        "  'range_min' FLOAT," +
                        "  'range_max' FLOAT," +
                        "  'ideal_min' FLOAT," +
                        "  'ideal_max' FLOAT," +
                        "  'alarm_min' FLOAT," +
                        "  'alarm_max' FLOAT," +
                        "  'timestamp' TEXT," +
                        "  'value' FLOAT," +
                        "  'date_invoicing' TEXT," +
                        "  'status' TEXT," +
                        "  'ignore_hours' TEXT," +
                        "  'alarm_max_law' FLOAT," +
                        "  'soll' FLOAT," +
                        "  'threshold_min' FLOAT," +
                        "  'threshold_max' FLOAT," +
                        "  'icon' TEXT," +
                        "  'prior_year_consumption_percentage' FLOAT," +
                        "  'prior_year_consumption_abs' FLOAT," +
                        "  'relationships_type' TEXT," +
                        "  'relationships_id' TEXT," +
                        "  'need_delete' BOOLEAN DEFAULT 0" +
                        " );"
        /**
         * reference -ссылка хранит id таблицы и название поля в дочерней таблице
         * referenceType - тип значения поля в таблице, таблица, поле
         * deleteCascade - удалить цепочку значения!!
         */
        private val QUERY_CREATE_TABLE_SENSOR_HISTORY = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("SensorHistory") +
                " 'timestamp'  INTEGER," +
                "  'parentId' TEXT " + getPeferencesDeleteCascade("Sensors", "_id") + "," +
                "  'value' FLOAT, " +
                " PRIMARY KEY ('parentId' , 'timestamp') " +
                " ON CONFLICT REPLACE" +
                " );"

        /**
         * Messages keyed by a text _id with replace on conflict; sensor_id and folder_id are plain
         * text columns without REFERENCES, so deleting a sensor or folder does not remove its
         * messages.
         */
        private val QUERY_CREATE_TABLE_MESSAGE = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("Message") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'type' TEXT," +
                "  'message_id' TEXT," +
                "  'status' TEXT," +
                "  'sensor_id' TEXT," +
                "  'folder_id' TEXT," +
                "  'attribute' TEXT," +
                "  'homepage' TEXT," +
                "  'title' TEXT," +
                "  'text' TEXT," +
                "  'sensor_type' TEXT," +
                "  'unix_timestamp' INTEGER," +
                "  'user_delete' BOOLEAN," +
                "  'timestamp' TEXT" +
                "  );"

        /**
         * News items keyed by _id; coach_Id is plain text without a foreign key. need_delete has
         * no default here, so it is NULL unless the insert sets it.
         */
        private val QUERY_CREATE_TABLE_NEWS = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("News") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'type' TEXT," +
                "  'title' TEXT," +
                "  'text' TEXT," +
                "  'category' TEXT," +
                "  'full_content' TEXT," +
                "  'date' TEXT," +
                "  'unix_timestamp' INTEGER," +
                "  'need_delete' BOOLEAN," +
                "  'coach_Id' TEXT" +
                "  );"

        /**
         * News attached to a folder: parentId becomes "'parentId' TEXT REFERENCES Folder(_id) ON
         * DELETE CASCADE", so with foreign keys on, deleting a Folder row also deletes its
         * FolderNews rows.
         */
        private val QUERY_CREATE_TABLE_FOLDER_NEWS = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderNews") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  'title' TEXT," +
                "  'text' TEXT," +
                "  'headline' TEXT," +
                "  'date' TEXT," +
                "  'unix_timestamp' INTEGER," +
                "  'need_delete' BOOLEAN," +
                "  'linksSelf' TEXT," +
                "  'linksRelated' TEXT" +
                "  );"


        /**
         * Emergency equipment per folder, removed together with its parent Folder row through the
         * cascade on parentId.
         */
        private val QUERY_CREATE_TABLE_FOLDER_EMERGENCY_EQUIPMENT = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderEmergencyEquipment") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'location' TEXT" +
                "  );"

        /**
         * Coach records keyed by text _id with no foreign key; role_id is INTEGER here, while
         * UserProfile stores role_id as TEXT.
         */
        private val QUERY_CREATE_TABLE_NEWS_COACH = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("NewsCoach") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'type' TEXT," +
                "  'first_name' TEXT," +
                "  'last_name' TEXT," +
                "  'phone_office' TEXT," +
                "  'phone_mobile' TEXT," +
                "  'imageUrl' TEXT," +
                "  'email' TEXT," +
                "  'email_contact' TEXT," +
                "  'homepage' TEXT," +
                "  'street' TEXT," +
                "  'zip_code' TEXT," +
                "  'city' TEXT," +
                "  'country' TEXT," +
                "  'fax' TEXT," +
                "  'role_id' INTEGER" +
                "  );"

        /**
         * Emergency contacts per folder; the parentId cascade ties each row to a Folder row, and
         * lat/lng are FLOAT columns.
         */
        private val QUERY_CREATE_TABLE_FOLDER_EMERGENCY_CONTACTS = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderEmergencyContacts") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'type' TEXT," +
                "  'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'name' TEXT," +
                "  'imageUrl' TEXT," +
                "  'role_text' TEXT," +
                "  'phone' TEXT," +
                "  'mobile' TEXT," +
                "  'street' TEXT," +
                "  'zip_code' TEXT," +
                "  'city' TEXT," +
                "  'country' TEXT," +
                "  'lat' FLOAT," +
                "  'need_delete' BOOLEAN," +
                "  'lng' FLOAT" +
                "  );"
        /**
         * User profile rows keyed by text _id with replace on conflict, so writing the same _id
         * again overwrites the stored profile rather than adding a second one.
         */
        private val QUERY_CREATE_TABLE_USER_PROFILE = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("UserProfile") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'user_api_id' TEXT," +
                "  'type' TEXT," +
                "  'first_name' TEXT," +
                "  'last_name' TEXT," +
                "  'phone_office' TEXT," +
                "  'phone_mobile' TEXT," +
                "  'imageUrl' TEXT," +
                "  'email' TEXT," +
                "  'email_contact' TEXT," +
                "  'homepage' TEXT," +
                "  'street' TEXT," +
                "  'zip_code' TEXT," +
                "  'city' TEXT," +
                "  'country' TEXT," +
                "  'fax' TEXT," +
                "  'role_id' TEXT," +
                "  'linksSelf' TEXT," +
                "  'linksRelated' TEXT" +
                "  );"
        /**
         * Root table of the folder hierarchy: many tables reference Folder(_id) with ON DELETE
         * CASCADE, so deleting one folder row also removes all of its dependent rows once foreign
         * keys are on. The sensorStatus columns hold one text status per category.
         */
        private val QUERY_CREATE_TABLE_FOLDER = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("Folder") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'type' TEXT," +
                "  'name' TEXT," +
                "  'short_name' TEXT," +
                "  'imageUrl' TEXT," +
                "  'elevatorPossible' INTEGER," +
                "  'escalatorPossible' INTEGER," +
                "  'address' TEXT," +
                "  'street' TEXT," +
                "  'city' TEXT," +
                "  'zip_code' TEXT," +
                "  'sensorStatusPerformance' TEXT," +
                "  'sensorStatusSecurity' TEXT," +
                "  'sensorStatusWellBeing' TEXT," +
                "  'sensorStatusCO2' TEXT," +
                "  'sensorStatusHumidity' TEXT," +
                "  'sensorStatusLight' TEXT," +
                "  'sensorStatusTemperature' TEXT," +
                "  'sensorStatusConsumption' TEXT," +
                "  'sensorStatusEnergy' TEXT," +
                "  'sensorStatusEnergyDetail' TEXT," +
                "  'sensorStatusWater' TEXT," +
                "  'sensorStatusGas' TEXT," +
                "  'sensorStatusDoor' TEXT," +
                "  'sensorStatusElevator' TEXT," +
                "  'sensorStatusWaterDetected' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'lat' TEXT," +
                "  'lng' TEXT" +
                "  );"

        /**
         * Coach details stored per folder, keyed by _id alone; unlike FolderNews it has no
         * parentId column or foreign key to Folder.
         */
        private val QUERY_CREATE_TABLE_FOLDER_COACH = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderCoach") +
                " '_id' TEXT PRIMARY KEY ON CONFLICT REPLACE," +
                "  'type' TEXT," +
                "  'first_name' TEXT," +
                "  'last_name' TEXT," +
                "  'phone_office' TEXT," +
                "  'phone_mobile' TEXT," +
                "  'imageUrl' TEXT," +
                "  'email' TEXT," +
                "  'email_contact' TEXT," +
                "  'homepage' TEXT," +
                "  'street' TEXT," +
                "  'zip_code' TEXT," +
                "  'city' TEXT," +
                "  'country' TEXT," +
                "  'fax' TEXT," +
                "  'role_id' INTEGER" +
                "  );"

        /**
         * Link table between a folder and item ids: the key is the pair (parentId, _id), so the
         * same _id may appear under several folders, while a repeated pair replaces the earlier
         * row. The seven FolderData-style tables in this block share this column layout and differ
         * only in table name.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_OFFICEHOUR = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderDataOfficehour") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same layout as FolderDataOfficehour; rows for parent "F1" and id "S1" form one key, and
         * inserting ("F1","S1") again replaces that row.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_SENSOR = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderDataSensor") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same composite-key layout, cascading away with its parent Folder row.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_EMERGENCY_EQUIPMENT = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderDataEmergencyEquipment") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same composite-key layout, cascading away with its parent Folder row.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_EMERGENCY_CONTACT = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderDataEmergencyContact") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same composite-key layout, cascading away with its parent Folder row.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_COACH = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderDataCoach") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same composite-key layout, cascading away with its parent Folder row.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_NEWS = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("FolderDataNews") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same composite-key layout; the table name DataFoldersSubFolder is what onUpgrade drops
         * by name, so the two strings must stay in step.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_SUB_FOLDERS = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("DataFoldersSubFolder") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Same composite-key layout under the table name DataFolderException, also dropped by that
         * exact name in onUpgrade.
         */
        private val QUERY_CREATE_TABLE_FOLDER_DATA_EXCEPTION = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("DataFolderException") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  'type' TEXT," +
                "  '_id' TEXT," +
                "  'need_delete' BOOLEAN," +
                "  'name' TEXT," +
                " PRIMARY KEY ('parentId' , '_id') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Opening hours per folder keyed by (parentId, _id, day_of_week), so one _id can hold a
         * separate row for each weekday, and writing the same triple again replaces it.
         */
        private val QUERY_CREATE_TABLE_OFFICEHOURS = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("OfficeHours") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Folder", "_id") + "," +
                "  '_id' TEXT," +
                "  'day_of_week' INTEGER," +
                "  'start_time' TEXT," +
                "  'end_time' TEXT," +
                "  'isClosed' BOOLEAN," +
                "  'need_delete' BOOLEAN," +
                " PRIMARY KEY ('parentId' , '_id' , 'day_of_week') " +
                " ON CONFLICT REPLACE" +
                " );"
        /**
         * Consumption rows reference Sensors(_id) through parentId and are keyed by (_id, period),
         * so one _id holds one row per period. custom_id is UNIQUE because ConsumptionValue uses
         * it as its foreign key target, and SQLite requires a parent key to be a primary key or
         * unique. A second row with an equal custom_id violates UNIQUE, which carries no ON
         * CONFLICT REPLACE.
         */
        private val QUERY_CREATE_TABLE_CONSUMPTION = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("Consumption") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Sensors", "_id") + "," +
                "  '_id' TEXT," +
                "  'custom_id' TEXT UNIQUE," +
                "  'status' TEXT," +
                "  'date_invoicing' TEXT," +
                "  'type' TEXT," +
                "  'tick_by' TEXT," +
                "  'period' TEXT," +
                "  'sum' FLOAT," +
                "  'price' FLOAT," +
                "  'graph_min' FLOAT," +
                "  'graph_max' FLOAT," +
                "  'graph_avg' FLOAT," +
                "  'need_delete' BOOLEAN DEFAULT 0, " +
                " PRIMARY KEY ('_id' , 'period') " +
                " ON CONFLICT REPLACE" +
                " );"

        /**
         * Values per consumption row: parentId holds a Consumption custom_id, giving "REFERENCES
         * Consumption(custom_id) ON DELETE CASCADE", so deleting a Consumption row (or its Sensors
         * row, which cascades to it) removes these values. The key (parentId, _id, period) keeps
         * one value per id and period.
         */
        private val QUERY_CREATE_TABLE_CONSUMPTION_VALUE = BASE_STRING_CREATE_TABLE_NOT_BASE_ID("ConsumptionValue") +
                " 'parentId' TEXT " + getPeferencesDeleteCascade("Consumption", "custom_id") + "," +
                "  '_id' TEXT ," +
                "  'status' TEXT," +
                "  'period' TEXT," +
                "  'value' FLOAT," +
                "  'need_delete' BOOLEAN DEFAULT 0, " +
                " PRIMARY KEY ('parentId' , '_id' , 'period') " +
                " ON CONFLICT REPLACE" +
                " );"


        /**
         * Builds an unterminated drop statement, e.g. "News" gives "drop table IF EXISTS News";
         * execSQL runs a single statement, so the missing semicolon does not matter.
         */
        private fun DROP_TABLE_IF_EXIST(tableName: String): String {
            return "drop table IF EXISTS " +
                    tableName
        }

        /**
         * создание связи удаления строка основана на формате PREF или PREF_DOUBLE
         */
        private fun getPeferencesDeleteCascade(tableName: String, column: String): String {
            // Fills PREF, so ("Sensors", "_id") yields "REFERENCES Sensors(_id) ON DELETE
            // CASCADE", which the table strings append right after a column type.
            return String.format(PREF, tableName, column)
        }

        private fun getPeferencesDoubleDeleteCascade(tableName: String, column1: String, column2: String): String {
            // Fills PREF_DOUBLE with a table and two parent columns for a composite-key reference.
            return String.format(PREF_DOUBLE, tableName, column1, column2)
        }

        /**
         * создание index по parentId и period
         */
        private const val NAME_INDEX_CONSUMPTION = "IndexConsumption"
        /**
         * Index and table names used only to build the create and drop index statements below; the
         * table names must match those in the CREATE TABLE strings.
         */
        private const val NAME_INDEX_CONSUMPTION_VALUE = "IndexConsumptionValue"
        private const val TABLE_NAME_CONSUMPTION = "Consumption"
        private const val TABLE_NAME_CONSUMPTION_VALUE = "ConsumptionValue"
        /**
         * Both indexes cover the same pair of columns, parentId then period, which both
         * consumption tables have.
         */
        private const val column_ParentId = "parentId"
        private const val column_time = "period"
        /**
         * Yields "DROP INDEX IF EXISTS IndexConsumption;", run first in onUpgrade.
         */
        private val INDEX_DROP_CONSUMPTION = String.format(SQL_DROP_INDEX, NAME_INDEX_CONSUMPTION)
        /**
         * Yields "CREATE INDEX IF NOT EXISTS IndexConsumption ON Consumption (parentId,period);",
         * which speeds lookups by sensor and period on top of the (_id, period) primary key.
         */
        private val INDEX_CREATE_CONSUMPTION = String.format(SQL_CREATE_INDEX_DUBL, NAME_INDEX_CONSUMPTION, TABLE_NAME_CONSUMPTION, column_ParentId, column_time)
        /**
         * Yields "DROP INDEX IF EXISTS IndexConsumptionValue;".
         */
        private val INDEX_DROP_CONSUMPTION_VALUE = String.format(SQL_DROP_INDEX, NAME_INDEX_CONSUMPTION_VALUE)
        /**
         * Yields "CREATE INDEX IF NOT EXISTS IndexConsumptionValue ON ConsumptionValue
         * (parentId,period);". Its columns are the first and third of the primary key (parentId,
         * _id, period), so it serves lookups that skip _id.
         */
        private val INDEX_CREATE_CONSUMPTION_VALUE = String.format(SQL_CREATE_INDEX_DUBL, NAME_INDEX_CONSUMPTION_VALUE, TABLE_NAME_CONSUMPTION_VALUE, column_ParentId, column_time)
    }
}
