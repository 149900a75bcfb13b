/*
 * Messagev2 is a message record with columns for storage and a drawable resource chosen from its
 * linked sensor or sensor type. When a sensor is assigned, the property setter picks the icon from
 * the sensor's property type and the current status. Otherwise, updateSensorDrawable falls back to
 * the SensorTypes value. The status must be set before the sensor, because the setter only
 * recomputes the icon when the status is non-empty. The contentValues row leaves out the sensor,
 * its type objects and the drawable, except for the sensor type's name.
 */
package de.normerex.karma.models

import android.content.ContentValues
import android.text.TextUtils
import de.normerex.karma.karma.R
import de.normerex.karma.util.Utilit

class Messagev2 : Entry() {

    var id: String = ""
    var type: String = ""
    var messageId: String = ""
    var status: String = ""
    var sensorId: String = ""
    var folderId: String = ""
    var attribute: String = ""
    var homepage: String = ""
    var title: String = ""
    var text: String = ""
    var timestamp: String = ""
    var unixTimeStamp: Long = 0
    var sensorTypes: SensorTypes? = null
    /**
     * The setter stores the sensor first and only then derives sensorDrawable. If the sensor is
     * null or the status is still empty, the drawable keeps its previous value.
     */
    var sensor: Sensorv2? = null
        set(value) {
            field = value
            if (value != null && !TextUtils.isEmpty(status)) {
                val propertyType = value.attributeType.propertyType
                // door and water sensors use an open/closed icon depending on their current value
                sensorDrawable = when (propertyType) {
                    PropertyTyp.door
                        , PropertyTyp.waterDetected -> Utilit.getCloseOpenDrawable(
                        value.valuesToInt,
                        StatusTypeConv.get(status, StatusTyp.alert),
                        propertyType,
                        value.icon ?: "")
                    else -> Utilit.getSensorDrawable(value.attributeType.propertyType, status)
                }
            }
        }

    /**
     * Drawable resource ID used until the sensor setter or updateSensorDrawable replaces it.
     */
    var sensorDrawable: Int = R.drawable.temperature_inactiv

    override val contentValues: ContentValues
        get() {
            val values = ContentValues()
            values.put("_id", id)
            values.put("type", type)
            values.put("message_id", messageId)
            values.put("status", status)
            values.put("sensor_id", sensorId)
            values.put("folder_id", folderId)
            values.put("attribute", attribute)
            values.put("homepage", homepage)
            values.put("title", title)
            values.put("text", text)
            values.put("timestamp", timestamp)
            values.put("unix_timestamp", unixTimeStamp)
            // Only the name of the sensor type is stored, and a missing type is written as a null
            // column. The user_delete flag is always written as false.
            values.put("sensor_type", if (sensorTypes == null) null else sensorTypes!!.name)
            values.put("user_delete", false)
            return values
        }

    /**
     * Does nothing once a sensor object is attached, so the icon derived in the sensor setter is
     * not overwritten.
     */
    fun updateSensorDrawable() {
        if (sensor != null) {
            return
        }

        // A type whose SensorTyp is none is skipped even if it has a property type. For example,
        // SensorTypes("consumption") has type none and propertyType consumption, so the drawable
        // stays unchanged.
        if (sensorTypes != null && sensorTypes?.type != SensorTyp.none) {
            sensorDrawable = Utilit.getSensorDrawable(sensorTypes!!.propertyType, status)
        }
    }

    fun getTime(): String {
        // A timestamp of 0 counts as unset and gives an empty string rather than a formatted time.
        return if (unixTimeStamp != 0L) {
            Utilit.getNewsTimeFormat(unixTimeStamp)
        } else ""
    }

    fun getDate(): String {
        return if (unixTimeStamp != 0L) {
            Utilit.getNewsDateFormat(unixTimeStamp)
        } else ""
    }

    override fun toString(): String {
        // unixTimeStamp, sensorTypes and the sensor are left out of this text.
        return "id = " + id +
                " type = " + type +
                " messageId = " + messageId +
                " status = " + status +
                "  sensorId = " + sensorId +
                " folderId = " + folderId +
                " attribute = " + attribute +
                " homepage = " + homepage +
                " title = " + title +
                "  text = " + text +
                " timestamp = " + timestamp
    }
}
