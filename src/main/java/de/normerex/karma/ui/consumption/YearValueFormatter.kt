/*
 * Turns chart axis values into short month names in the default locale, reading each value as a
 * zero-based month index and wrapping values of twelve or more back into one year.
 */
package de.normerex.karma.ui.consumption

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Calendar
import java.util.Locale

internal class YearValueFormatter : ValueFormatter() {

    private val locale = Locale.getDefault()
    private val calendar = Calendar.getInstance(locale)

    private fun getMonthName(month: Int): String {
        calendar.set(Calendar.MONTH, month)
        // Setting the day to 1 keeps a day such as 31 from pushing a short month over into the
        // next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return String.format(locale, "%tb", calendar)
    }

    override fun getFormattedValue(value: Float): String {
        // For example, 14.6 rounds to 15, and the loop brings it down to 3, which gives the short
        // name for April.
        var month = Math.round(value)
        return if (month < 12) {
            getMonthName(month)
        } else {
            while (month >= 12) {
                month -= 12
            }
            getMonthName(month)
        }
    }

    private fun getHoursText(hours: Int) = if (hours < 10) "0$hours" else hours.toString()
}
