/*
 * In-memory cache of user data read through SYBDExpressions. The getAll methods load a list on
 * first use or when needReload is true, and otherwise return the cached one, while single-item
 * lookups query the store first and fall back to the cached lists. sensorsHash indexes the current
 * sensors by id for message queries and is rebuilt lazily after every sensor reload. Each folder
 * load recomputes the alert and warning flags in statusServer, and signOut drops all cached data
 * so the next calls reload it.
 */
package de.normerex.karma.core

import de.normerex.karma.models.Coachv2
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.Messagev2
import de.normerex.karma.models.News
import de.normerex.karma.models.SensorHistory
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.models.StatusServer
import de.normerex.karma.models.UserProfile
import de.normerex.karma.sql.SYBDExpressions

class DataHolder {
    var userProfile: UserProfile? =null
    var folders: MutableList<Folderv2>? =null
    var sensors: List<Sensorv2>? =null
    /**
     * Cleared whenever sensors is reloaded here and refilled by getAllMessages, so message queries
     * see the newly loaded sensors.
     */
    var sensorsHash = HashMap<String,Sensorv2>()
    var messages : MutableList<Messagev2>? =null
    var news: MutableList<News>? =null
    var messagesCount=0
    var newsCount=0

    /**
     * A single instance whose flags are overwritten in place, so code holding it sees later
     * updates.
     */
    val statusServer =StatusServer();

    fun signOut() {
        userProfile=null;
        sensors=null;
        sensorsHash.clear();
        messages=null;
        news=null;
        folders=null;
        messagesCount=0;
        newsCount=0;
        resetFolderStatus();
    }

    fun getAllSensors(needReload: Boolean): List<Sensorv2>? {
        // Only a null list triggers a load; an empty loaded list stays cached.
        if(sensors == null || needReload) {
            sensors=SYBDExpressions.allSensors;
            sensorsHash.clear();
        }
        return sensors;
    }

    fun getAllMessages(needReload: Boolean): MutableList<Messagev2>? {
        // If sensors were never loaded, the index stays empty when messages are queried.
        if(sensorsHash.isEmpty() && sensors != null) {
            for (sensor in sensors!!) {
                sensorsHash.put(sensor.id, sensor);
            }
        }
        if(messages==null || needReload) {
            messages=SYBDExpressions.getAllMessage(sensorsHash);
            // A null result keeps the previous count: with 5 stored and a null list, it stays 5.
            messagesCount=messages?.size ?: messagesCount;
        }
        return messages;
    }

    fun getAllMessagesForService(): MutableList<Messagev2>? {
        return SYBDExpressions.allMessageForService;
    }

    fun getAllNews(needReload: Boolean): MutableList<News>? {
        if(news == null || needReload) {
            news = SYBDExpressions.allNews;
        }
        return news;
    }

    fun getNews(newsId:String) : News?  {
        // Unlike getMessage, the fallback loads the full news list when it has not been loaded
        // yet.
        var oneNews= SYBDExpressions.getNews(newsId);
        if(oneNews==null) {
            if(news == null) {
                news = SYBDExpressions.allNews;
            }
            news?.let {
                for(each in it) {
                    if(newsId == each.id) {
                        oneNews=each;
                        break;
                    }
                }
            }
        }
        return  oneNews;
    }

    fun getAllFolders(needReload: Boolean): MutableList<Folderv2>? {
        if(folders == null || needReload) {
            folders = SYBDExpressions.allFolders;
            checkFolderStatus();
        }
        return folders;
    }

    fun getMessage(messageId:String,): Messagev2? {
        var oneMessage= SYBDExpressions.getMessage(messageId,sensorsHash);
        if(oneMessage==null) {
            messages?.let {
            for(each in it) {
                if(messageId == each.id) {
                    oneMessage=each;
                    break;
                    } } }
        }
        return  oneMessage;
    }

    /**
     * All four sources are read before any field changes, so the fields are swapped together;
     * messages themselves are not reloaded, only their count.
     */
    fun reloadAllMainData() : Boolean
    {
        val newUserProfile=SYBDExpressions.userProfile;
        val newFolders = SYBDExpressions.allFolders;
        val newSensors = SYBDExpressions.allSensors;
        val newNews= SYBDExpressions.allNews;

        userProfile=newUserProfile;
        folders= newFolders;
        sensors = newSensors;
        sensorsHash.clear();
        messagesCount = SYBDExpressions.countMessage;
        news = newNews;

        checkFolderStatus();

        return true;
    }

    fun getUserProfile(needReload: Boolean) : UserProfile?
    {
        if(userProfile==null || needReload) {
            userProfile = SYBDExpressions.userProfile;
        }
        return userProfile
    }

    /**
     * This and the following lookups go straight to the store without caching.
     */
    fun  getFolderWithSensors(folderId: String) : Folderv2?  {
        return SYBDExpressions.getFolderFull(folderId);
    }

    fun  getCoachNews(coachId:String) :Coachv2?  {
        return SYBDExpressions.getNewsCoach(coachId);
    }

    fun  getCoachFolder(coachId:String) : Coachv2? {
        return SYBDExpressions.getFolderCoach(coachId);
    }

    private fun resetFolderStatus() {
        statusServer.warningFolderStatus=false
        statusServer.alertFolderStatus=false
    }

    /**
     * Each flag ends true if any folder has it set: folders [warning only, alert only] give both
     * true; no folders give both false.
     */
    private fun checkFolderStatus() {
       resetFolderStatus();

        var hasAlarmFolderStatus=false;
        var hasWarningFolderStatus=false;
        folders?.let{
             for(each in it) {
                 if(!hasAlarmFolderStatus)
                     hasAlarmFolderStatus= each.isAlertStatus;
                 if(!hasWarningFolderStatus)
                    hasWarningFolderStatus= each.isWarningStatus;
             };
         };

        statusServer.alertFolderStatus=hasAlarmFolderStatus;
        statusServer.warningFolderStatus=hasWarningFolderStatus;
    }

    fun getSensorById(sensorId: String,graph: Boolean): Sensorv2? {
        return SYBDExpressions.getSensorsById(sensorId,graph);
    }

    fun getFolderCoachById(coachId: String):Coachv2? {
        return SYBDExpressions.getFolderCoach(coachId);
    }

    fun getSensorHistory(id: String): MutableList<SensorHistory>? {
        return SYBDExpressions.getSensorHistory(id);
    }

}
