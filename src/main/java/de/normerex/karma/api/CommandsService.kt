/*
 * Routes command intents to a BindingApi. incomingCommand reads the integer command from the
 * intent's extras and calls the single BindingApi method that code maps to. It passes the intent
 * along wherever that method needs its extras. The BindingApi is built once from the
 * MessengerActivity given to the constructor and is reused for every command.
 */
package de.normerex.karma.api

import android.content.Intent
import android.util.Log
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MESSAGE
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_NEWS
import de.normerex.karma.api.CommandsCode.CC_CLEAR_ID_TOKEN_API
import de.normerex.karma.api.CommandsCode.CC_CONSUMPTION
import de.normerex.karma.api.CommandsCode.CC_CONSUMPTION_IS_LOADING
import de.normerex.karma.api.CommandsCode.CC_FIREBASE_TOKEN
import de.normerex.karma.api.CommandsCode.CC_FOLDER_COACH_NEWS
import de.normerex.karma.api.CommandsCode.CC_FOLDER_EMERGENCY
import de.normerex.karma.api.CommandsCode.CC_FOLDER_FULL_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_IS_DOWNLODING_BY_ID
import de.normerex.karma.api.CommandsCode.CC_FOLDER_SENSORS_OFFICE_HOURS
import de.normerex.karma.api.CommandsCode.CC_ID_TOKEN_API
import de.normerex.karma.api.CommandsCode.CC_MAIN_DATA_IS_FETCHED_STATE
import de.normerex.karma.api.CommandsCode.CC_MESSAGE_DATA_IS_FETCHED_STATE
import de.normerex.karma.api.CommandsCode.CC_NEWS_COACH
import de.normerex.karma.api.CommandsCode.CC_NEWS_DATA_IS_FETCHED_STATE
import de.normerex.karma.api.CommandsCode.CC_PUSH_MESSAGE_BY_ID
import de.normerex.karma.api.CommandsCode.CC_SENSOR_BY_ID
import de.normerex.karma.api.CommandsCode.CC_SENSOR_HISTORY
import de.normerex.karma.api.KeyField.INTENT_EMPTY
import de.normerex.karma.api.KeyField.KEY_LINE_COMMAND

class CommandsService(messengerActivity: MessengerActivity) {
    private val bindingApi: BindingApi

    init {
        bindingApi = BindingApi(messengerActivity)
    }

    fun incomingCommand(intent: Intent) {
        // A missing extra yields INTENT_EMPTY, which is 0 and equals no CommandsCode, so such an
        // intent falls to the empty else branch and nothing runs; unknown codes are ignored the
        // same way.
        val command = intent.getIntExtra(KEY_LINE_COMMAND, INTENT_EMPTY)
        Log.e(TAG, "CommandsService.incomingCommand command $command")
        when (command) {
            // Calls that receive the intent let BindingApi read further extras from it, such as
            // ids; calls without it act on the code alone.
            CC_ID_TOKEN_API -> bindingApi.setIdToken(intent)
            CC_CLEAR_ID_TOKEN_API -> bindingApi.clearIdToken()
            CC_API_FETCH_MAIN_DATA -> bindingApi.getMainData(intent)
            CC_API_FETCH_NEWS -> bindingApi.fetchNews()
            CC_API_FETCH_MESSAGE -> bindingApi.fetchMessages(intent)
            CC_FOLDER_FULL_DATA -> bindingApi.loadFullDataFolder(intent)
            CC_NEWS_COACH -> bindingApi.fetchNewsCoach(intent)
            // These three state queries take no intent, since the code by itself says which fetch
            // is asked about.
            CC_MAIN_DATA_IS_FETCHED_STATE -> bindingApi.checkIsMainDataFetching()
            CC_NEWS_DATA_IS_FETCHED_STATE -> bindingApi.checkIsNewsFetching()
            CC_MESSAGE_DATA_IS_FETCHED_STATE -> bindingApi.checkIsMessageFetching()
            CC_FOLDER_EMERGENCY -> bindingApi.loadFolderEmergency(intent)
            CC_FOLDER_SENSORS_OFFICE_HOURS -> bindingApi.loadFolderSensorOfficehours(intent)
            CC_FOLDER_COACH_NEWS -> bindingApi.loadFolderCoachNews(intent)

            // 116 sits out of numeric order here, but when matches each value exactly, so the
            // order of branches has no effect.
            CC_FIREBASE_TOKEN -> bindingApi.sendFirebaseToken(intent)
            CC_FOLDER_IS_DOWNLODING_BY_ID -> bindingApi.isLoadingFullDataFolderById(intent)
            CC_SENSOR_HISTORY -> {
                bindingApi.fetchSensorHistory(intent)
            }
            CC_PUSH_MESSAGE_BY_ID -> bindingApi.fetchPushMessage(intent)
            CC_CONSUMPTION -> bindingApi.fetchConsumption(intent)
            CC_CONSUMPTION_IS_LOADING -> bindingApi.isFetchConsumption(intent)
            CC_SENSOR_BY_ID -> bindingApi.fetchSensorById(intent)
            else -> {
            }
        }
    }

    companion object {
        private val TAG = "javaClass"
    }
}
