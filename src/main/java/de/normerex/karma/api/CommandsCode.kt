/*
 * Defines the integer command codes that travel under KEY_LINE_COMMAND and are matched in
 * CommandsService.incomingCommand; every value is distinct.
 */
package de.normerex.karma.api

object CommandsCode {
    /**
     * -1 lies outside the range 100 to 120 that all the other codes use.
     */
    const val CC_ERROR_OR_EMPTY = -1
    const val CC_TEST = 100
    const val CC_ID_TOKEN_API = 101
    const val CC_FIREBASE_TOKEN = 116
    const val CC_CLEAR_ID_TOKEN_API = 102
    const val CC_API_FETCH_MAIN_DATA = 103
    const val CC_API_FETCH_NEWS = 104
    const val CC_API_FETCH_MESSAGE = 105
    const val CC_FOLDER_FULL_DATA = 106
    const val CC_NEWS_COACH = 107
    const val CC_MAIN_DATA_IS_FETCHED_STATE = 108
    const val CC_NEWS_DATA_IS_FETCHED_STATE = 109
    const val CC_MESSAGE_DATA_IS_FETCHED_STATE = 110
    const val CC_FOLDER_EMERGENCY = 111
    const val CC_FOLDER_SENSORS_OFFICE_HOURS = 112
    const val CC_FOLDER_COACH_NEWS = 113
    const val CC_FOLDER_IS_DOWNLODING_BY_ID = 114
    const val CC_SENSOR_HISTORY = 115
    const val CC_PUSH_MESSAGE_BY_ID = 117
    const val CC_CONSUMPTION = 118
    const val CC_CONSUMPTION_IS_LOADING = 119
    const val CC_SENSOR_BY_ID = 120
}
