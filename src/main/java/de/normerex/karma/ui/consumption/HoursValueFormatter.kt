/*
 * Turns an x-axis value into a two-digit hour label: the value is rounded, kept as is up to 24 and
 * otherwise reduced by 24 until below 24, then padded with a leading zero below 10.
 */
package de.normerex.karma.ui.consumption

import com.github.mikephil.charting.formatter.ValueFormatter

class HoursValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        var hours = Math.round(value)
        // 24 itself stays "24", while 25 wraps to 1 and prints "01", and 49 wraps twice to "01".
        return if (hours <= 24) {
            getHoursText(hours)
        } else {
            while (hours >= 24) {
                hours -= 24
            }
            getHoursText(hours)
        }
    }

    private fun getHoursText(hours: Int): String {
        return if (hours < 10) {
            "0$hours"
        } else {
            "$hours"
        }
    }
}
