/*
 * Turns a JSON response holding one consumption record under "data" into a single Consumption with
 * its list of ConsumptionValue ticks, stored in oneData. Callers must set period and sensorId
 * before each parse: the period becomes the record's short period and each value's period, and the
 * sensor id becomes its parentId. Both fields are cleared after every parse, whether it succeeded
 * or not, so they must be assigned again for the next call.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.Consumption
import de.normerex.karma.models.ConsumptionValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * Consumption
 */
class ConsumptionParser : BaseParser<Consumption>() {

    // use for init id
    var period: String? = null
    /**
     * This and period must both be non-null when parsing starts, or oneData stays null.
     */
    var sensorId: String? = null

    override fun parserJSONContent(jsonObject: JSONObject) {
        oneData = null
        // Copied into locals so the null check below can smart-cast them, which Kotlin does not do
        // for mutable properties.
        val period = this.period
        val sensorId = this.sensorId
        if (period != null && sensorId != null) {
            getJSONObject(jsonObject, "data")?.let { jsonSingleEntry ->
                // consumption data
                val consumption = Consumption()
                // Assigned before the fields are filled, so a record without attributes still
                // comes back with its id, type and parent set.
                oneData = consumption
                consumption.apply {
                    this.periodShort = period
                    this.id = getString(jsonSingleEntry,"id")
                    // Runs after id and periodShort are assigned; every value below takes
                    // this.customId as its parentId.
                    genericCustomId()
                    this.parentId = sensorId
                    this.type = getString(jsonSingleEntry,"type")
                    val jsonAttribute: JSONObject = getJSONObject(jsonSingleEntry,"attributes")
                        ?: return@apply
                    this.dateInvoicing = getString(jsonAttribute,"date_invoicing")
                    this.status = getString(jsonAttribute,"status")
                    this.tickBy = getString(jsonAttribute,"tick_by")
                    this.sum = getFloat(jsonAttribute,"sum", 0f)
                    this.price = getFloat(jsonAttribute,"price", 0f)
                    getJSONObject(jsonAttribute,"graph")?.let {
                        this.graphMin = getFloat(it,"min", 0f)
                        this.graphMax = getFloat(it,"max", 0f)
                        this.graphAvg = getFloat(it,"avg", 0f)
                    }
                    getJSONArray(jsonAttribute,"values")?.let { comsumptionValues ->
                        for (i in 0 until comsumptionValues.length()) {
                            val value = comsumptionValues.getJSONObject(i)
                            ConsumptionValue(
                                id = getString(value,"tick"),
                                parentId = this.customId,
                                value = getFloat(value,"value", 0f),
                                status = getString(value,"status"),
                                period = this.periodShort,
                            ).let(this.values::add)
                        }
                    }
                }
            }
        }
        // Cleared here rather than at the start, so the next parse is skipped unless the caller
        // supplies both values again.
        this.period = null
        this.sensorId = null
    }

    /**
     * Does nothing with array content; only the object form above is parsed.
     */
    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
