/*
 * Combines up to three door sensors into one door entry: a plain door sensor and doorTor1 and
 * doorTor2, which the icon logic treats as the lock and the door. sensorIcon picks a drawable from
 * the statuses and icon names of the attached sensors, preferring doorTor1 or doorTor2 over door.
 * The timestamp follows a similar preference: doorTor2 first, then doorTor1, then door. The type
 * fields are fixed to door in init.
 */
package de.normerex.karma.models

import de.normerex.karma.karma.R
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

class DoorFullSensor(sensorName: String) : Sensorv2() {

    /**
     * attributeType is replaced first because the type and propertyType writes that follow go to
     * the new object.
     */
    init {
        super.name = sensorName
        super.attributeType = SensorTypes("door")
        super.attributeType.type = SensorTyp.door
        super.attributeType.propertyType = PropertyTyp.door

    }

    var door: Sensorv2? = null
    var doorTor1: Sensorv2? = null
    var doorTor2: Sensorv2? = null

    // the stored value is kept, but reads always come from the attached sensors
    override var timestamp: String = ""
        get() = getTimeStampSensors()

    private fun isHaveTor(): Boolean {
        return doorTor1 != null || doorTor2 != null
    }

    fun sensorIcon(): Int {
        Log.e("DoorFullSensor", "sensorIcon isHaveTor = ${isHaveTor()} name = $name")
        if (isHaveTor()) {
            val door2Status = doorTor2?.status
            val door2Icon = doorTor2?.icon
            val door1Status = doorTor1?.status
            val door1Icon = doorTor1?.icon

            // With only one of the two attached, doorTor2 takes the door role and doorTor1 the
            // lock role; for example, doorTor2 red alone gives door_open_alert.
            return if (doorTor1 == null || doorTor2 == null)
                oneSensorIcon(door2Status, door1Status)
            else {
                doorAndLockSensorIcon(door2Status, door1Status, door2Icon, door1Icon)
            }
        } else if (door != null) {
            // Reached only when neither doorTor sensor is attached; the value is truncated to Int
            // for the open and closed lookup in Utilit.
            val value = door!!.value.toInt()
            val status = door!!.checkStatus()
            val type = door!!.attributeType.propertyType
            val iconName = door!!.icon ?: ""
            return Utilit.getCloseOpenDrawable(value, status, type, iconName)
        } else
            return 0
    }

    /**
     * Returns an empty string when no sensor is attached.
     */
    private fun getTimeStampSensors(): String {
        return when {
            doorTor2 != null -> doorTor2?.timestamp ?: ""
            doorTor1 != null -> doorTor1?.timestamp ?: ""
            door != null -> door?.timestamp ?: ""
            else -> ""
        }
    }

    /**
     * Matches only when the other status is null or empty; if the present sensor has any other
     * status, the result is door_closed_inactive.
     */
    fun oneSensorIcon(door: String?, lock: String?): Int {
        return when {
            (door?.equals(RED) == true && lock.isNullOrEmpty()) -> R.drawable.door_open_alert
            (door?.equals(GREEN) == true && lock.isNullOrEmpty()) -> R.drawable.door_closed_good
            (lock?.equals(GREEN) == true && door.isNullOrEmpty()) -> R.drawable.door_locked_good
            (lock?.equals(RED) == true && door.isNullOrEmpty()) -> R.drawable.door_locked_alert
            else -> R.drawable.door_closed_inactive
        }
    }

    /**
     * Red cases are checked first, so an alert on either sensor wins over green, and a red door is
     * checked before a red lock; for example, a green closed door with a red locked lock gives
     * door_locked_alert. Unlisted combinations, such as a green door_is_open, give
     * door_closed_inactive.
     */
    fun doorAndLockSensorIcon(doorStatus: String?, lockStatus: String?, doorIcon: String?, lockIcon: String?): Int {
        return when {
            (doorStatus?.equals(RED) == true && doorIcon?.equals(DOOR_IS_CLOSED) == true) -> R.drawable.door_closed_alert
            (doorStatus?.equals(RED) == true && doorIcon?.equals(DOOR_IS_OPEN) == true) -> R.drawable.door_open_alert
            (lockStatus?.equals(RED) == true && lockIcon?.equals(DOOR_IS_CLOSED) == true) -> R.drawable.door_closed_alert
            (lockStatus?.equals(RED) == true && lockIcon?.equals(DOOR_IS_LOCKED) == true) -> R.drawable.door_locked_alert
            (doorStatus?.equals(GREEN) == true && doorIcon?.equals(DOOR_IS_CLOSED) == true) -> R.drawable.door_closed_good
            (lockStatus?.equals(GREEN) == true && lockIcon?.equals(DOOR_IS_LOCKED) == true) -> R.drawable.door_locked_good
            (lockStatus?.equals(GREEN) == true && lockIcon?.equals(DOOR_IS_CLOSED) == true) -> R.drawable.door_closed_good
            else -> R.drawable.door_closed_inactive
        }
    }

    /**
     * Values compared against the attached sensors' status and icon strings.
     */
    companion object {
        const val DOOR_IS_CLOSED = "door_is_closed"
        const val DOOR_IS_LOCKED = "door_is_locked"
        const val DOOR_IS_OPEN = "door_is_open"
        const val RED = "red"
        const val GREEN = "green"
    }
}
