/*
 * Enumerates the property kinds that choose the icons and grouping for sensors.
 */
package de.normerex.karma.models

enum class PropertyTyp {
    unknown, temperature, light, co2, humidity, door, waterDetected, fireAlarm, lift, escalator, consumption, energyDetails, coach
}
