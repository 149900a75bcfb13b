/*
 * SensorHistory stores one time-stamped reading for a sensor. The companion builds the same row
 * from raw values, so no instance is needed.
 */
package de.normerex.karma.models

import android.content.ContentValues

class SensorHistory(val sensorId: String, val timestamp: Long, val value: Float) : Entry() {

    override val contentValues: ContentValues
        get() {
            // Delegates to the companion builder, so both ways of building a row produce the same
            // columns.
            return SensorHistory.getContentValues(sensorId, timestamp, value)
        }

    override fun toString(): String {
        return "sensorId = " + sensorId + " timestamp = " + timestamp + " value = " +value
    }

    companion object {

        fun getContentValues(sensorId: String, timestamp: Long, value: Float): ContentValues {
            val values = ContentValues()
            // The sensor ID is stored as parentId. Unlike the other rows, this one has no delete
            // flag.
            values.put("parentId", sensorId)
            values.put("timestamp", timestamp)
            values.put("value", value)

            return values
        }
    }
}
