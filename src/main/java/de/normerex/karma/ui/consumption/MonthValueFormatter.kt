/*
 * Turns an x-axis value into a day label by rounding it and padding single digits with a zero, so
 * 4.6 prints "05" and 12 prints "12".
 */
package de.normerex.karma.ui.consumption

import com.github.mikephil.charting.formatter.ValueFormatter

class MonthValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // No wrapping here, so a value past 31 prints as its rounded number.
        val day = Math.round(value)
        return getDayText(day)
    }

    private fun getDayText(day: Int): String {
        return if (day < 10) {
            "0$day"
        } else {
            "$day"
        }
    }
}
