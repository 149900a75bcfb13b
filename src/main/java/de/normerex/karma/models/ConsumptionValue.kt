/*
 * Holds one consumption bar value with its status and period, and maps it to database column
 * values.
 */
package de.normerex.karma.models

import android.content.ContentValues

class ConsumptionValue() : Entry() {

    /**
     * Property initializers run in the primary constructor first, so these assignments override
     * the defaults.
     */
    constructor(id: String, parentId: String?, value: Float, status: String, period: String?) : this() {
        this.id = id
        this.parentId = parentId
        this.value = value
        this.status = status
        this.period = period
    }

    var id: String = "-1"
    var parentId: String? = null
    var value: Float = 0f
    var status: String = StatusTyp.neutral.name
    var period: String? = null

    /**
     * The need_delete column is always written as false.
     */
    override val contentValues: ContentValues get() {
        var values = ContentValues()
        values.put("_id", id)
        values.put("parentId", parentId)
        values.put("value", value)
        values.put("status", status)
        values.put("period", period)
        values.put("need_delete", false)
        return values
    }

    override fun toString(): String {
        return "id(tick) = $id parentId = $parentId value = $value status = $status period = $period "
    }
}
