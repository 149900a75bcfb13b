/*
 * Gathers, as compile-time string constants, the table, index and column names used in SQL, plus a
 * few numeric defaults. Several column names are shared across tables rather than tied to one.
 * Because const values are inlined into each use site, renaming a value changes the SQL text at
 * every use. It does not, however, rename an existing column in a database that was already
 * created.
 */
package de.normerex.karma.sql

object TableColumnDB {
    // base column name for tables
    const val FIELD_ID = "_id"
    const val FIELD_TIMESTAMP = "timestamp"
    const val FIELD_UNIX_TIMESTAMP = "unix_timestamp"
    const val FIELD_USER_DELETE = "user_delete"

    /**
     * The constant names contain a lowercase l. Refer to them exactly as written.
     */
    const val FIELD_lINKS_SELF = "linksSelf"
    const val FIELD_lINKS_RELATED = "linksRelated"

    const val FIELD_NAME = "name"
    const val FIELD_SHORT_NAME = "short_name"
    const val FIELD_TITLE = "title"
    const val FIELD_FIRST_NAME = "first_name"
    const val FIELD_LAST_NAME = "last_name"

    /**
     * Used together with _id and custom_id to find the existing row in a conflict update.
     */
    const val FIELD_PARENT_ID = "parentId"

    const val FIELD_VALUE = "value"

    const val FIELD_DATE = "date"

    // user profile table
    const val TABLE_USER_PROFILE = "UserProfile"
    const val FIELD_USER_API_ID = "user_api_id"

    const val FIELD_PHONE = "phone"
    const val FIELD_MOBILE = "mobile"
    const val FIELD_FAX = "fax"
    const val FIELD_HOME_PAGE = "homepage"
    const val FIELD_ADDRESS = "address"
    const val FIELD_EMAIL = "email"
    const val FIELD_EMAIL_CONTACT = "email_contact"

    // folder table
    const val TABLE_FOLDER = "Folder"

    const val FIELD_TYPE = "type"
    const val FIELD_CATEGORY = "category"
    const val FIELD_STATUS = "status"
    /**
     * Narrows the conflict-update match further, once parentId is also present.
     */
    const val FIELD_CUSTOM_ID = "custom_id"

    const val FIELD_IMAGE_URL = "imageUrl"

    // table folder coach
    const val TABLE_FOLDER_COACH = "FolderCoach"

    /**
     * SQLite compares column names without regard to case, so this name and "coach_id" refer to
     * the same column.
     */
    const val FIELD_COACH_ID = "coach_Id"

    const val TABLE_COACH = "Coach"

    // sensor table
    const val TABLE_SENSORS = "Sensors"

    const val FIELD_SENSOR_ID = "sensor_id"
    const val FIELD_LOCATION = "location"

    const val FIELD_SENSOR_TYPE = "sensor_type"

    const val FIELD_GRAPH_AVG = "graph_avg"
    const val FIELD_GRAPH_MIN = "graph_min"
    const val FIELD_GRAPH_MAX = "graph_max"

    const val FIELD_ALARM_MIN = "alarm_min"
    const val FIELD_ALARM_MAX = "alarm_max"

    const val FIELD_ALARM_MAX_LAW = "alarm_max_law"

    const val FIELD_IDEAL_MIN = "ideal_min"
    const val FIELD_IDEAL_MAX = "ideal_max"

    const val FIELD_RANGE_MIN = "range_min"
    const val FIELD_RANGE_MAX = "range_max"

    // sensor history table
    const val TABLE_SENSOR_HISTORY = "SensorHistory"

    // folder news table
    const val TABLE_FOLDER_NEWS = "FolderNews"

    // news table
    const val TABLE_NEWS = "News"

    const val FIELD_ROLE_ID = "role_id"
    const val FIELD_ROLE_TEXT = "role_text"

    const val FIELD_TEXT = "text"
    const val FIELD_ICON = "icon"
    const val FIELD_HEADLINE = "headline"
    const val FIELD_FULL_CONTENT = "full_content"

    const val FIELD_RELATIONSHIPS_ID = "relationships_id"
    const val FIELD_RELATIONSHIPS_TYPE = "relationships_type"

    const val FIELD_PHONE_MOBILE = "phone_mobile"
    const val FIELD_PHONE_OFFICE = "phone_office"
    const val FIELD_COUNTRY = "country"

    const val FIELD_CITY = "city"
    const val FIELD_ZIP_CODE = "zip_code"
    const val FIELD_STREET = "street"

    const val FIELD_START_TIME = "start_time"
    const val FIELD_END_TIME = "end_time"

    const val FIELD_IS_CLOSED = "isClosed"

    const val FIELD_ESCALATOR_POSSIBLE = "escalatorPossible"
    const val FIELD_ELEVATOR_POSSIBLE = "elevatorPossible"

    const val FIELD_SENSOR_STATUS_SECURITY = "sensorStatusSecurity"
    const val FIELD_SENSOR_STATUS_ENERGY = "sensorStatusEnergy"
    const val FIELD_SENSOR_STATUS_WATER = "sensorStatusWater"

    const val FIELD_SENSOR_STATUS_PERFORMANCE = "sensorStatusPerformance"
    const val FIELD_SENSOR_STATUS_CONSUMPTION = "sensorStatusConsumption"
    const val FIELD_SENSOR_STATUS_WELL_BEING = "sensorStatusWellBeing"

    const val FIELD_SENSOR_STATUS_LIGHT = "sensorStatusLight"
    const val FIELD_SENSOR_STATUS_TEMPERATURE = "sensorStatusTemperature"
    const val FIELD_SENSOR_STATUS_HUMIDITY = "sensorStatusHumidity"

    const val FIELD_SENSOR_STATUS_CO2 = "sensorStatusCO2"
    const val FIELD_SENSOR_STATUS_ELEVATOR = "sensorStatusElevator"
    const val FIELD_SENSOR_STATUS_DOOR = "sensorStatusDoor"

    const val FIELD_SENSOR_STATUS_GAS = "sensorStatusGas"
    const val FIELD_SENSOR_STATUS_WATER_DETECTED = "sensorStatusWaterDetected"
    const val FIELD_SENSOR_STATUS_ENERGY_DETAIL = "sensorStatusEnergyDetail"

    // consumption table
    const val TABLE_CONSUMPTION = "Consumption"

    const val FIELD_MESSAGE_ID = "message_id"
    const val FIELD_LNG = "lng"
    const val FIELD_LAT = "lat"
    const val FIELD_SUM = "sum"

    // consumption value table
    const val TABLE_CONSUMPTION_VALUE = "ConsumptionValue"

    const val FIELD_TICK_BY = "tick_by"

    // folder consumption index
    const val INDEX_CONSUMPTION = "IndexConsumption"
    const val INDEX_CONSUMPTION_VALUE = "IndexConsumptionValue"

    const val FIELD_PERIOD = "period"

    /**
     * The value is kept as written, since it is the stored column name.
     */
    const val FIELD_SOLL = "soll"

    const val FIELD_ATTRIBUTE_TYPE = "attributes_type"
    const val FIELD_ATTRIBUTE = "attribute"

    /**
     * Column name as stored.
     */
    const val FIELD_NEED_DELETE ="need_delete"

    // folder data news
    const val TABLE_FOLDER_DATA_NEWS = "FolderDataNews"

    const val FIELD_FOLDER_ID = "folder_id"

    // folder data exception
    const val TABLE_FOLDER_DATA_EXCEPTION = "DataFolderException"

    const val TABLE_FOLDER_DATA_COACH = "FolderDataCoach"

    // folder data sub folders
    const val TABLE_FOLDER_DATA_SUB_FOLDERS = "DataFoldersSubFolder"

    // consumption data
    const val FIELD_DATE_INVOICING = "date_invoicing"
    const val FIELD_DAY_OF_WEEK = "day_of_week"
    const val FIELD_IGNORE_HOURS = "ignore_hours"
    const val FIELD_PRICE = "price"

    const val FIELD_PRIOR_YEAR_CONSUMPTION_ABS = "prior_year_consumption_abs"
    const val FIELD_PRIOR_YEAR_CONSUMPTION_PERCENTAGE = "prior_year_consumption_percentage"

    const val TABLE_MESSAGE = "Message"
    const val TABLE_CONTACT = "Contact"

    const val FIELD_THRESHOLD_MIN = "threshold_min"
    const val FIELD_THRESHOLD_MAX = "threshold_max"

    const val TABLE_NEWS_COACH = "NewsCoach"

    const val TABLE_FOLDER_EMERGENCY_CONTACTS = "FolderEmergencyContacts"
    const val TABLE_FOLDER_DATA_EMERGENCY_CONTACT = "FolderDataEmergencyContact"

    const val TABLE_FOLDER_EMERGENCY_EQUIPMENT = "FolderEmergencyEquipment"
    const val TABLE_FOLDER_DATA_EMERGENCY_EQUIPMENT = "FolderDataEmergencyEquipment"

    const val TABLE_FOLDER_DATA_SENSOR = "FolderDataSensor"
    const val TABLE_FOLDER_DATA_OFFICEHOUR = "FolderDataOfficehour"

    const val TABLE_OFFICEHOURS = "OfficeHours"

    /**
     * Zero default for Int values. Since 0 can also be a real value, it cannot mark absence on its
     * own.
     */
    const val EMPTY_INT = 0
    /**
     * -1, kept apart from EMPTY_INT so that a value that is not a number can be told from a zero.
     */
    const val NOT_NUMERIC = -1
    /**
     * Declared as Long so that the type is fixed, because a bare 0 would be an Int.
     */
    const val EMPTY_LONG: Long = 0
    /**
     * Float zero. The f suffix makes the constant a Float rather than a Double.
     */
    const val EMPTY_AMOUNT = 0.0f

    /**
     * Zero default for a sort index. It has the same value as EMPTY_INT but its own name.
     */
    const val EMPTY_SORT_INDEX = 0
}
