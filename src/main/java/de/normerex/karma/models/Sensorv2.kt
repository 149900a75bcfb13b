/*
 * Sensorv2 holds one sensor reading together with its configured ranges, turns it into
 * ContentValues for a database row, and derives display strings and a traffic-light status from
 * it. Unset numeric fields carry Float.MIN_VALUE as a marker, and the status code tests for that
 * marker before comparing. Almost every formatter branches on attributeType.type, so a new
 * SensorTyp needs a case in each of them or it falls back to "0" or an empty string. checkStatus
 * reads the server-supplied status string, while checkStatusOld computes a status locally from
 * value and the thresholds. Day comparisons use whole days since the epoch, with today's day
 * cached on first use.
 */
package de.normerex.karma.models

import android.content.ContentValues
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit
import java.util.Date
import kotlin.math.roundToInt

open class Sensorv2 : Entry() {
    companion object {
        /**
         * Milliseconds per day (24 × 60 × 60 × 1000); getDays divides epoch milliseconds by it to
         * get a day number.
         */
        const val TIME_IN_DAYS = 86400000
    }


    ///////////////////////////////////////////////////////////////////////////
    // View Models
    ///////////////////////////////////////////////////////////////////////////
    var id: String = ""
    var type: String = ""
    var name: String = ""
    var attributeType: SensorTypes = SensorTypes()
    /**
     * Float.MIN_VALUE marks a bound or reading as unset; checkStatusOld skips any comparison
     * against a bound that still holds it.
     */
    var rangeMin: Float = Float.MIN_VALUE
    var rangeMax: Float = Float.MIN_VALUE
    var idealMin: Float = Float.MIN_VALUE
    var idealMax: Float = Float.MIN_VALUE
    var alarmMin: Float = Float.MIN_VALUE
    var alarmMax: Float = Float.MIN_VALUE
    open var timestamp: String = ""
    var value: Float = Float.MIN_VALUE
    var dateInvoicing: String = ""
    var status: String = ""
    var ignoreHours: String = ""
    var alarmMaxLaw: Float = Float.MIN_VALUE
    var soll: Float = Float.MIN_VALUE
    var thresholdMin: Float = Float.MIN_VALUE
    var thresholdMax: Float = Float.MIN_VALUE
    var relationshipsType: String? = ""
    var relationshipsId: String = ""

    /**
     * Written as prior_year_consumption_percentage; getDiviationRounded formats it for display.
     */
    var diviation: Float = Float.MIN_VALUE
    /**
     * Written as prior_year_consumption_abs and used by checkStatusOld as the baseline for energy
     * sensors.
     */
    var priorYearConsumption: Float = Float.MIN_VALUE
    var icon: String? = ""

    ///////////////////////////////////////////////////////////////////////////
    // Additional params
    ///////////////////////////////////////////////////////////////////////////
    var graphConsumptionPeriodDay: Consumption? = null
    var graphConsumptionPeriodMonth: Consumption? = null
    var graphConsumptionPeriodYear: Consumption? = null
    var folder: Folderv2? = null

    ///////////////////////////////////////////////////////////////////////////
    // Base methods
    ///////////////////////////////////////////////////////////////////////////
    override val contentValues: ContentValues get() {
        // Column names differ from property names in places: attributeType is stored by its name,
        // diviation as prior_year_consumption_percentage, and need_delete is written as false on
        // every call.
        return ContentValues().apply {
            put("_id", id)
            put("type", type)
            put("name", name)
            put("attributes_type", attributeType.name)
            put("range_min", rangeMin)
            put("range_max", rangeMax)
            put("ideal_min", idealMin)
            put("ideal_max", idealMax)
            put("alarm_min", alarmMin)
            put("alarm_max", alarmMax)
            put("timestamp", timestamp)
            put("value", value)
            put("date_invoicing", dateInvoicing)
            put("status", status)
            put("ignore_hours", ignoreHours)
            put("alarm_max_law", alarmMaxLaw)
            put("soll", soll)
            put("threshold_min", thresholdMin)
            put("threshold_max", thresholdMax)
            put("threshold_max", thresholdMax)
            put("icon", icon)
            put("prior_year_consumption_percentage", diviation)
            put("prior_year_consumption_abs", priorYearConsumption)
            put("need_delete", false)

            put("relationships_id", relationshipsId)
            put("relationships_type", relationshipsType)
        }
    }

    override fun toString(): String {
        return "id = $id  type = $type \n " +
                "name = $name attributeType = $attributeType  rangeMin = $rangeMin rangeMax = $rangeMax idealMin = $idealMin " +
                "idealMax = $idealMax alarmMin = $alarmMin alarmMax = $alarmMax timestamp = $timestamp value =$value dateInvoicing = $dateInvoicing " +
                "status = $status ignoreHours = $ignoreHours alarmMaxLaw = $alarmMaxLaw soll = $soll  thresholdMin = $thresholdMin thresholdMax = $thresholdMax \n" +
                " relationshipsType = $relationshipsType relationshipsId = $relationshipsId \n"
    }

    ///////////////////////////////////////////////////////////////////////////
    // Additional methods
    ///////////////////////////////////////////////////////////////////////////
    val valuesToInt
        get() = value.roundToInt()

    val typeName
        get() = Utilit.getSensorTypeName(name, attributeType.propertyType)

    /**
     * Formats idealMin with a unit for temperature, light, CO2 and humidity; any other type
     * returns "0". The float is printed as is, so 21.5 with onlyMin true gives "min. 21.5 °C".
     */
    fun idealMinValueString(onlyMin: Boolean) : String {
        var result = "0"
        val idealMin = idealMin
        val prefix = if (onlyMin) "min. " else ""

        when (attributeType.type) {
            SensorTyp.temperature -> {
                result = "$prefix$idealMin °C"
            }

            SensorTyp.light -> {
                result = "$prefix$idealMin lx"
            }

            SensorTyp.co2 -> {
                result = "$prefix$idealMin ppm"
            }

            SensorTyp.humidity -> {
                result = "$prefix$idealMin %"
            }

            else -> {
            }
        }
        return result
    }

    /**
     * Same unit mapping as currentValueString for the four climate types, but for a value passed
     * in and rounded through Utilit; other types, energy and water included, give "0".
     */
    fun getValueString(value: Float) : String {
        var result = "0"
        val currentValueStr = Utilit.getFloatValueRoundedToString(value)

        when (attributeType.type) {
            SensorTyp.temperature -> {
                result = "$currentValueStr °C"
            }

            SensorTyp.light -> {
                result = "$currentValueStr lx"
            }

            SensorTyp.co2 -> {
                result = "$currentValueStr ppm"
            }

            SensorTyp.humidity -> {
                result = "$currentValueStr %"
            }

            else -> {
            }
        }
        return result
    }

    /**
     * Rounded text of the prior-year deviation, using the same helper as the value strings.
     */
    fun getDiviationRounded() = Utilit.getFloatValueRoundedToString(diviation)

    /**
     * Mirror of idealMinValueString for idealMax with a "max. " prefix; CO2 with idealMax 1000 and
     * onlyMax false gives "1000.0 ppm".
     */
    fun idealMaxValueString(onlyMax: Boolean) : String {
        var result = "0"
        val idealMax = idealMax
        val prefix = if (onlyMax) "max. " else ""

        when (attributeType.type) {
            SensorTyp.temperature -> {
                result = "$prefix$idealMax °C"
            }

            SensorTyp.light -> {
                result = "$prefix$idealMax lx"
            }

            SensorTyp.co2 -> {
                result = "$prefix$idealMax ppm"
            }

            SensorTyp.humidity -> {
                result = "$prefix$idealMax %"
            }

            else -> {
            }
        }
        return result
    }

    /**
     * Exactly "red" maps to alert and exactly "yellow" to warning; empty or any other text is
     * good. No upper-casing is done here, unlike StatusTypeConv, so "RED" gives good.
     */
    fun checkStatus() : StatusTyp {
        if(status.isEmpty()) {
            return StatusTyp.good
        }

        if(status == "red") {
            return StatusTyp.alert
        }

        if(status == "yellow") {
            return StatusTyp.warning
        }
        return StatusTyp.good
    }

    /**
     * Alarm bounds are tested before ideal bounds, so a value beyond both yields alert rather than
     * warning.
     */
    fun checkStatusOld() : StatusTyp {
        when (attributeType.type) {
            SensorTyp.temperature -> {
                // An unset reading is reported as good instead of being compared.
                if (value == Float.MIN_VALUE) {
                    Log.e("CheckStats","Status (1_2) good")
                    return StatusTyp.good
                }

                var idealMn = idealMin
                if (idealMn == Float.MIN_VALUE) {
                    idealMn = Float.MIN_VALUE
                }
                var idealMx = idealMax
                if (idealMx == Float.MIN_VALUE) {
                    idealMx = Float.MIN_VALUE
                }

                var alarmMi = alarmMin
                if (alarmMi == Float.MIN_VALUE) {
                    alarmMi = Float.MIN_VALUE
                }

                var alarmMa = alarmMax
                if (alarmMa == Float.MIN_VALUE) {
                    alarmMa = Float.MIN_VALUE
                }

                // Example: idealMax 24 and alarmMax 28; a value of 26 passes the alarm test and
                // fails the ideal test, giving warning, while 29 gives alert.
                if ((value > alarmMa && alarmMa != Float.MIN_VALUE)
                    || (value < alarmMi && alarmMi != Float.MIN_VALUE)) {
                    return StatusTyp.alert
                } else if ((value > idealMx && idealMx != Float.MIN_VALUE)
                    || (value < idealMn && idealMn != Float.MIN_VALUE)) {
                    return StatusTyp.warning
                }

                Log.e("CheckStats","Status (1_1) good")
                return StatusTyp.good
            }

            // Light, CO2 and humidity repeat the temperature logic unchanged.
            SensorTyp.light -> {
                if (value == Float.MIN_VALUE) {
                    Log.e("CheckStats","Status (1_2) good")
                    return StatusTyp.good
                }
                var idealMn = idealMin
                if (idealMn == Float.MIN_VALUE) {
                    idealMn = Float.MIN_VALUE
                }
                var idealMx = idealMax
                if (idealMx == Float.MIN_VALUE) {
                    idealMx = Float.MIN_VALUE
                }

                var alarmMi = alarmMin
                if (alarmMi == Float.MIN_VALUE) {
                    alarmMi = Float.MIN_VALUE
                }

                var alarmMa = alarmMax
                if (alarmMa == Float.MIN_VALUE) {
                    alarmMa = Float.MIN_VALUE
                }

                if ((value > alarmMa && alarmMa != Float.MIN_VALUE)
                    || (value < alarmMi && alarmMi != Float.MIN_VALUE)) {
                    return StatusTyp.alert
                } else if ((value > idealMx && idealMx != Float.MIN_VALUE)
                    || (value < idealMn && idealMn != Float.MIN_VALUE)) {
                    return StatusTyp.warning
                }

                Log.e("CheckStats","Status (1_1) good")
                return StatusTyp.good
            }

            SensorTyp.co2 -> {
                if (value == Float.MIN_VALUE) {
                    Log.e("CheckStats","Status (1_2) good")
                    return StatusTyp.good
                }
                var idealMn = idealMin
                if (idealMn == Float.MIN_VALUE) {
                    idealMn = Float.MIN_VALUE
                }
                var idealMx = idealMax
                if (idealMx == Float.MIN_VALUE) {
                    idealMx = Float.MIN_VALUE
                }

                var alarmMi = alarmMin
                if (alarmMi == Float.MIN_VALUE) {
                    alarmMi = Float.MIN_VALUE
                }

                var alarmMa = alarmMax
                if (alarmMa == Float.MIN_VALUE) {
                    alarmMa = Float.MIN_VALUE
                }

                if ((value > alarmMa && alarmMa != Float.MIN_VALUE)
                    || (value < alarmMi && alarmMi != Float.MIN_VALUE)) {
                    return StatusTyp.alert
                } else if ((value > idealMx && idealMx != Float.MIN_VALUE)
                    || (value < idealMn && idealMn != Float.MIN_VALUE)) {
                    return StatusTyp.warning
                }

                Log.e("CheckStats","Status (1_1) good")
                return StatusTyp.good
            }

            SensorTyp.humidity -> {
                if (value == Float.MIN_VALUE) {
                    Log.e("CheckStats","Status (1_2) good")
                    return StatusTyp.good
                }

                var idealMn = idealMin
                if (idealMn == Float.MIN_VALUE) {
                    idealMn = Float.MIN_VALUE
                }
                var idealMx = idealMax
                if (idealMx == Float.MIN_VALUE) {
                    idealMx = Float.MIN_VALUE
                }

                var alarmMi = alarmMin
                if (alarmMi == Float.MIN_VALUE) {
                    alarmMi = Float.MIN_VALUE
                }

                var alarmMa = alarmMax
                if (alarmMa == Float.MIN_VALUE) {
                    alarmMa = Float.MIN_VALUE
                }

                if ((value > alarmMa && alarmMa != Float.MIN_VALUE)
                    || (value < alarmMi && alarmMi != Float.MIN_VALUE)) {
                    return StatusTyp.alert
                } else if ((value > idealMx && idealMx != Float.MIN_VALUE)
                    || (value < idealMn && idealMn != Float.MIN_VALUE)) {
                    return StatusTyp.warning
                }

                Log.e("CheckStats","Status (1_1) good")
                return StatusTyp.good
            }

            // Energy compares the truncated current value with the truncated prior-year
            // consumption as a whole percentage.
            SensorTyp.energy,
            SensorTyp.energyDetail -> {
                val last = if(priorYearConsumption != Float.MIN_VALUE) priorYearConsumption.toInt() else 0
                val real = if(value != Float.MIN_VALUE) value.toInt() else 0

                // Both must be positive, which excludes unset markers (mapped to 0) and division
                // by zero. Example: last 1000 and real 1150 give 115, a warning; 1200 gives 120,
                // an alert; 1099.9 truncates to 1099, giving 109 and good.
                if(last > 0 && real> 0) {
                    val warnLevel = (real*100)/last

                    if(warnLevel >= 120) {
                        return StatusTyp.alert
                    }

                    if(warnLevel >= 110) {
                        return StatusTyp.warning
                    }
                    return StatusTyp.good
                }
                Log.e("CheckStats","Status (3) good")
                return StatusTyp.good

            }

            // A value that rounds to 1 is alert; anything else, including the unset marker, which
            // rounds to 0, is good.
            SensorTyp.door -> {
                return if(valuesToInt == 1) StatusTyp.alert else StatusTyp.good
            }

            SensorTyp.waterDetected -> {
                return if(valuesToInt == 1) StatusTyp.alert else StatusTyp.good
            }

            else -> {
            }
        }

        // Types without a case, such as gas and water, end up here as good.
        Log.e("CheckStats","Status (2) good")
        return StatusTyp.good
    }

    /**
     * Covers the stored value and, beyond getValueString, gas, energy and water, which use
     * Utilit.getFloatValueRoundedToStringGer with kWh or m³. Unlisted types give "0".
     */
    fun currentValueString() : String {
        var result : String = "0"
        val currentValueStr = Utilit.getFloatValueRoundedToString(value)

        when (attributeType.type) {
            SensorTyp.temperature -> {
                result = "$currentValueStr °C"
            }

            SensorTyp.light -> {
                result = "$currentValueStr lx"
            }

            SensorTyp.co2 -> {
                result = "$currentValueStr ppm"
            }

            SensorTyp.humidity -> {
                result = "$currentValueStr %"
            }

            SensorTyp.gas,
            SensorTyp.energyDetail,
            SensorTyp.energy -> {
                result = "${Utilit.getFloatValueRoundedToStringGer(value)} kWh"
            }

            SensorTyp.water -> {
                result = "${Utilit.getFloatValueRoundedToStringGer(value)} m³"
            }

            else -> {
            }
        }

        return result
    }

    /**
     * Returns only the unit that currentValueString appends, or an empty string for unlisted
     * types; the two mappings must be edited together to stay in step.
     */
    fun currentValueDescriptionString() : String {
        var result : String = ""

        when (attributeType.type) {
            SensorTyp.temperature -> {
                result = "°C"
            }

            SensorTyp.light -> {
                result = "lx"
            }

            SensorTyp.co2 -> {
                result = "ppm"
            }

            SensorTyp.humidity -> {
                result = "%"
            }

            SensorTyp.gas, SensorTyp.energy, SensorTyp.energyDetail -> {
                result = "kWh"
            }

            SensorTyp.water -> {
                result = "m³"
            }

            else -> {
            }
        }

        return result
    }

    /**
     * Evaluated once per instance on first access, so an object kept past midnight UTC still
     * compares against the day of that first call.
     */
    private val currentDays: Long by lazy {
        getDays(Date().time)
    }

    /**
     * True when sensorDate falls on a different epoch day than currentDays; days break at UTC
     * midnight because getDays divides raw epoch milliseconds.
     */
    fun isAlertSensorDate(sensorDate: Date) : Boolean {
        val date : Long = getDays(sensorDate.time)
        return currentDays != date
    }

    /**
     * Parses timestamp through Utilit and formats the resulting date; returns an empty string when
     * parsing yields null. Subclasses may override both this and timestamp.
     */
    open fun formatTimeStampString() : String {
        val date = Utilit.getDateTimeStamp(timestamp)

        date?.let {
            return if(isAlertSensorDate(it)) {
                Utilit.getSensorTimeFormat(it)
            } else {
                Utilit.getSensorTimeFormat(it)
            }
        }
        return ""
    }


    /**
     * Null for an empty invoicing date so callers can omit the label; otherwise the formatted date
     * after the prefix "seit: ".
     */
    fun invoicingDate() : String? {
        if(this.dateInvoicing.isEmpty()) {
            return null
        }

        return "seit: ${Utilit.invoicingDateFormat(this.dateInvoicing)}"
    }

    /**
     * Whole days since the epoch, truncated; 90,000,000 ms gives 1.
     */
    private fun getDays(timeMillis : Long) : Long {
        return timeMillis/TIME_IN_DAYS
    }
}
