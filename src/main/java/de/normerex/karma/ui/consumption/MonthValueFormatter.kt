package de.normerex.karma.ui.consumption

import com.github.mikephil.charting.formatter.ValueFormatter

class MonthValueFormatter : ValueFormatter() {

    /**
     * Rounds to the nearest whole day and pads single digits: 4.6 shows "05" and 31 shows "31".
     */
    override fun getFormattedValue(value: Float): String {
        val hours = Math.round(value)
        return getHoursText(hours)
    }

    private fun getHoursText(hours: Int): String {
        return if (hours < 10) {
            "0$hours"
        } else {
            "$hours"
        }
    }
}
