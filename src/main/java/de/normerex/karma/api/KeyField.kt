/*
 * Names the Intent extra keys shared by the command messages, plus INTENT_EMPTY, the default int
 * used when a command extra is missing.
 */
package de.normerex.karma.api

object KeyField {

    const val KEY_ID_TOKEN = "KEY_ID_TOKEN"
    const val KEY_LINE_COMMAND = "KEY_LINE_COMMAND"
    const val KET_STRUCTURE_NAME = "name"
    const val KEY_FIRE_BASE_TOKEN = "firebaseToken"
    const val KEY_NEED_UPDATE_DATA = "needUpdateData"
    const val KEY_FOLDER_ID = "folderId"
    const val KEY_COACH_ID = "coachId"
    const val KEY_SENSOR_ID = "sensorId"
    const val KEY_ANDROID_ID = "androidId"
    const val KEY_SENSOR_TYPE = "sensorType"
    const val KEY_SENSOR_MODE = "sensorMode"
    const val KEY_MESSAGE_MODE = "messageMode"
    const val KEY_MESSAGE_ID = "messageId"
    const val KEY_MESSAGE_TITLE = "messageTitle"
    const val KEY_ID_NEWS = "KEY_ID_NEWS"
    const val KEY_PROPERTY_TYPE = "propertyType"
    const val KEY_RESULT = "result"
    const val KEY_NEWS_COUNT = "newsCount"
    const val KEY_TOTAL_COUNT_MESSAGE = "totalCountMessage"
    const val KEY_API_DATA_IS_FETCHED_STATE = "apiDataIsFetchedState"
    /**
     * 0 works as the missing-command default because no CommandsCode uses 0.
     */
    const val INTENT_EMPTY = 0
    const val KEY_PUSH_MODE = "pushMode"

}
