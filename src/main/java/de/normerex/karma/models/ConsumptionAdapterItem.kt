/*
 * Wraps one Sensorv2 as a data-binding list item that shows its consumption as a bar chart for a
 * day, month or year period. selectTab chooses the period, and every period-dependent getter and
 * helper switches on it, falling back to the day period for unknown values. initGraphicData fills
 * that tab's entry and gradient lists from the matching Consumption once and caches the resulting
 * BarData, so returning to a tab reuses the earlier chart. Changing selectTab updates
 * dateInvoicing, builds the chart data and then notifies the bindings; that notification is how
 * changes to haveGraphData and dateInvoicing reach the UI.
 */
package de.normerex.karma.models

import android.content.ContentValues
import androidx.databinding.Bindable
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.model.GradientColor
import de.normerex.karma.karma.BR
import de.normerex.karma.karma.R
import de.normerex.karma.util.Utilit
import java.util.LinkedList

class ConsumptionAdapterItem(val sensorv2: Sensorv2) : Entry() {

    val title = sensorv2.name
    /**
     * Taken from the day period only, whichever tab is selected, and defaults to neutral when that
     * period is missing.
     */
    val status: String = sensorv2.graphConsumptionPeriodDay?.status ?: StatusTyp.neutral.name
    var needStartAnimation = true
    /**
     * Mean of the values above 0.01, written only when initGraphicData builds a tab's chart; for
     * example, values 0, 2 and 4 give 6 / 2 = 3.
     */
    var avgValue = 0f

    /**
     * Cached chart per tab, null until initGraphicData has built it from non-empty values;
     * getCurrentBarData returns the one for selectTab.
     */
    private var barDataHours: BarData? = null
    private var barDataMonth: BarData? = null
    private var barDataYear: BarData? = null

    //  dataHours
    private val entriesHours = LinkedList<BarEntry>()
    private val gradientColorHours = LinkedList<GradientColor>()
    //  dataMonth
    private val entriesMonth = LinkedList<BarEntry>()
    private val gradientColorMonth = LinkedList<GradientColor>()
    //  dataYear
    private val entriesYear = LinkedList<BarEntry>()
    private val gradientColorYear = LinkedList<GradientColor>()


    private fun getCurrentBarEntry(): LinkedList<BarEntry> {
        return when (selectTab) {
            TAB_HOURS -> entriesHours
            TAB_MONTH -> entriesMonth
            TAB_YEAR -> entriesYear
            else -> entriesHours
        }
    }

    private fun getCurrentGradientColorBarEntry(): LinkedList<GradientColor> {
        return when (selectTab) {
            TAB_HOURS -> gradientColorHours
            TAB_MONTH -> gradientColorMonth
            TAB_YEAR -> gradientColorYear
            else -> gradientColorHours
        }
    }

    fun getCurrentBarData(): BarData? {
        return when (selectTab) {
            TAB_HOURS -> barDataHours
            TAB_MONTH -> barDataMonth
            TAB_YEAR -> barDataYear
            else -> barDataHours
        }
    }

    /**
     * Only a real change triggers the refresh, and dateInvoicing and the chart are updated before
     * the notification so bindings read the new period's values.
     */
    @Bindable var selectTab: Int = TAB_HOURS
        set(value) {
            if (value != field) {
                field = value
                dateInvoicing = getCurrentConsumption()?.dateInvoicing
                initGraphicData()
                // BR._all refreshes every bindable property
                notifyPropertyChanged(BR._all)
            }
        }

    /**
     * The setter sends no notification of its own, so bindings see the new value only through the
     * BR._all call in selectTab.
     */
    @Bindable var haveGraphData: Boolean = false
        set(value) {
            if (value != field) {
                field = value
            }
        }

    /**
     * Like haveGraphData, changes reach bindings only through selectTab's notification.
     */
    @Bindable var dateInvoicing: String? = null
        set(value) {
            if (value != field) {
                field = value
            }
        }

    /**
     * This block must stay below the property declarations, because initializers run in order: the
     * lists must already exist, and later initializers would reset haveGraphData and
     * dateInvoicing.
     */
    init {
        initGraphicData()
        dateInvoicing = sensorv2.graphConsumptionPeriodDay?.dateInvoicing
    }

    fun initGraphicData() {
        val cons = getCurrentConsumption()
        if (cons != null) {
            if (cons.values.size > 0) {
                val entries = getCurrentBarEntry()
                var index = 0
                var count = 0
                var avg = 0f
                // Entries are built once per tab; if the list is already filled, the cached
                // BarData is kept and avgValue keeps whatever the last build left.
                if (entries.size == 0) {
                    val gradientColors = getCurrentGradientColorBarEntry()
                    for (item in cons.values) {
                        // Bars sit at x = 0, 1, 2 and so on, in the order of cons.values, and each
                        // bar is coloured by its item's status.
                        entries.add(BarEntry(index++.toFloat(), item.value))
                        gradientColors.add(Utilit.getGraphGradient(item.status))
                        // Values of 0.01 or less are still drawn but are left out of the average.
                        if (item.value > 0.01f) {
                            avg += item.value
                            count++
                        }
                    }
                    // If no value exceeds 0.01, count stays 0 and this float division yields NaN.
                    avgValue = avg / count
                    val set1 = BarDataSet(entries, null)

                    set1.setDrawIcons(false)
                    set1.setGradientColors(gradientColors)
                    val dataSets = ArrayList<IBarDataSet>()
                    dataSets.add(set1)
                    var data = BarData(dataSets)
                    data.setBarWidth(0.6f)
                    data.setDrawValues(false)
                    when (selectTab) {
                        TAB_HOURS -> barDataHours = data
                        TAB_MONTH -> barDataMonth = data
                        TAB_YEAR -> barDataYear = data
                        else -> barDataHours = data
                    }
                }
                // Set even when the cached chart was reused, since the tab still has values.
                haveGraphData = true
            } else {
                haveGraphData = false
            }
        } else {
            haveGraphData = false
        }
    }

    override fun toString(): String {
        return "title = $title status = $status date = $dateInvoicing   "
    }

    companion object {
        private const val NULL = "null"
        const val TAB_HOURS = 1
        const val TAB_MONTH = 2
        const val TAB_YEAR = 3
    }

    /**
     * Builds the cost line for the current period: the sum in the sensor's unit, then the sum
     * times the price in euros, using 0 for a missing period; for example, sum 12.5 and price 0.3
     * give 3.75 before Utilit formats it.
     */
    fun getCoastDescription(): String {
        val sum = getCurrentConsumption()?.sum ?: 0f
        val price = getCurrentConsumption()?.price ?: 0f
        return Utilit.getFloatValueRoundedToStringGer(sum) + " ${sensorv2.currentValueDescriptionString()} ≙ " + Utilit.getFloatValueRoundedToStringGer(sum * price) + " €"
    }

    /**
     * Returns the current day, month or year from Utilit rather than from the consumption data; an
     * unknown tab gives an empty string.
     */
    fun getDateFormated(): String {
        return when (selectTab) {
            TAB_HOURS -> Utilit.getCurrentDay()
            TAB_MONTH -> Utilit.getCurrentMonth()
            TAB_YEAR -> Utilit.getCurrentYear()
            else -> ""
        }
    }

    /**
     * Only warning and alert change the icon; good, neutral and any other status keep the green
     * oval.
     */
    fun getStatusDrawable(): Int {
        var drawable = R.drawable.status_oval_green
        if (this.status == StatusTyp.warning.name) {
            drawable = R.drawable.status_oval_warning
        } else if (this.status == StatusTyp.alert.name) {
            drawable = R.drawable.status_oval_alert
        } else if (this.status == StatusTyp.good.name) {
            drawable = R.drawable.status_oval_green
        } else if (this.status == StatusTyp.neutral.name) {

        }
        return drawable
    }

    override val contentValues: ContentValues? get() {
        return null
    }

    /**
     * A null result means the sensor has no data for that period, and callers then fall back to
     * defaults or set haveGraphData to false.
     */
    private fun getCurrentConsumption(): Consumption? {
        return when (selectTab) {
            TAB_HOURS -> sensorv2.graphConsumptionPeriodDay
            TAB_MONTH -> sensorv2.graphConsumptionPeriodMonth
            TAB_YEAR -> sensorv2.graphConsumptionPeriodYear
            else -> sensorv2.graphConsumptionPeriodDay
        }
    }

    /**
     * Returns the current period's graphAvg, or null when the period is missing; getMin and getMax
     * work the same way.
     */
    fun getAvg(): Float? {
        var value: Float? = null
        getCurrentConsumption()?.let {
            value = it.graphAvg
        }
        return value
    }

    fun getMin(): Float? {
        var value: Float? = null
        getCurrentConsumption()?.let {
            value = it.graphMin
        }
        return value
    }

    fun getMax(): Float? {
        var value: Float? = null
        getCurrentConsumption()?.let {
            value = it.graphMax
        }
        return value
    }
}
