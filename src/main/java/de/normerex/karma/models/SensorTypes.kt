/*
 * SensorTypes maps a sensor name string to a SensorTyp and a PropertyTyp in its init block.
 * Several names share one property type: consumption, energy, water and gas all become
 * consumption, and tor1CurrentState and tor2CurrentState both become door. Matching is exact and
 * case-sensitive, so an unlisted name such as "Door" falls through to none and unknown.
 */
package de.normerex.karma.models

class SensorTypes @JvmOverloads constructor(val name: String = "unknown") {

    var type = SensorTyp.none
    var propertyType = PropertyTyp.unknown

    init {
        when (name) {
            "co2" -> {
                type = SensorTyp.co2
                propertyType = PropertyTyp.co2
            }
            "consumption" -> {
                // A SensorTyp of none makes Messagev2.updateSensorDrawable skip this type, even
                // though it has a property type.
                type = SensorTyp.none
                propertyType = PropertyTyp.consumption
            }
            "energy" -> {
                type = SensorTyp.energy
                propertyType = PropertyTyp.consumption
            }
            "tor1CurrentState" -> {
                type = SensorTyp.tor1CurrentState
                propertyType = PropertyTyp.door
            }
            "tor2CurrentState" -> {
                type = SensorTyp.tor2CurrentState
                propertyType = PropertyTyp.door
            }
            "temperature" -> {
                type = SensorTyp.temperature
                propertyType = PropertyTyp.temperature
            }
            "light" -> {
                type = SensorTyp.light
                propertyType = PropertyTyp.light
            }
            "humidity" -> {
                type = SensorTyp.humidity
                propertyType = PropertyTyp.humidity
            }
            "water" -> {
                type = SensorTyp.water
                propertyType = PropertyTyp.consumption
            }
            "gas" -> {
                type = SensorTyp.gas
                propertyType = PropertyTyp.consumption
            }
            "energy_detail" -> {
                type = SensorTyp.energyDetail
                propertyType = PropertyTyp.energyDetails
            }
            "waterDetected" -> {
                type = SensorTyp.waterDetected
                propertyType = PropertyTyp.waterDetected
            }
            "door" -> {
                type = SensorTyp.door
                propertyType = PropertyTyp.door
            }
            else -> {
                type = SensorTyp.none
                propertyType = PropertyTyp.unknown
            }
        }
    }
}
