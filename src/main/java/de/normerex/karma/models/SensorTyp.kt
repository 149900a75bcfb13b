/*
 * Enumerates the concrete sensor kinds that SensorTypes derives from a name.
 */
package de.normerex.karma.models

enum class SensorTyp {
    none, temperature, light, co2, humidity, waterDetected, door, tor1CurrentState, tor2CurrentState, water, gas, energy, energyDetail
}
