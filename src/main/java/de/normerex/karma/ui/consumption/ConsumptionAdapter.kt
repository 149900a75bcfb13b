/*
 * Shows a RecyclerView list of ConsumptionAdapterItem rows, each with a bar chart and three tab
 * buttons that switch the chart between an hours, month and year view. The adapter keeps the list
 * and passes each row's item to ConsummationHolder.bindData, which stores the item and draws the
 * chart for its selectTab. The chosen tab is written onto the item itself, so a recycled row that
 * rebinds the same item shows the same tab again. Chart styling is applied once per holder when it
 * is created, using the text color read from resources at that moment.
 */
package de.normerex.karma.ui.consumption

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.listener.ChartTouchListener
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ItemConsumptionBinding
import de.normerex.karma.models.Consumption
import de.normerex.karma.models.ConsumptionAdapterItem
import de.normerex.karma.ui.OnItemClick

class ConsumptionAdapter(val context: Context) : RecyclerView.Adapter<ConsumptionAdapter.ConsummationHolder>() {
    var onConsumptionItemClick: OnItemClick<Consumption>? = null
    /**
     * Null until updateData is first called; getItemCount then reports zero rows, so the non-null
     * assertion in onBindViewHolder is reached only once a list has been set.
     */
    private var data: List<ConsumptionAdapterItem>? = null
    /**
     * Read when each holder is created to color the chart axes and grid; holders built earlier
     * keep the color they read then.
     */
    private var mainColorText: Int
    private val hoursValueFormatter: HoursValueFormatter
    private val yearValueFormatter: YearValueFormatter
    private val monthValueFormatter: MonthValueFormatter

    init {
        mainColorText = context.getColor(R.color.base_color_text)
        hoursValueFormatter = HoursValueFormatter()
        yearValueFormatter = YearValueFormatter()
        monthValueFormatter = MonthValueFormatter()
    }

    override fun onBindViewHolder(holder: ConsummationHolder, position: Int) {
        holder.bindData(data!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsummationHolder {
        val binding = DataBindingUtil.inflate<ItemConsumptionBinding>(LayoutInflater.from(context), R.layout.item_consumption, parent, false)
        return ConsummationHolder(binding)
    }

    /**
     * Rereads the text color from resources; only holders created after this call take up the new
     * value, since existing charts were styled in their init.
     */
    fun updateColor(isDarkMode: Boolean) {
        mainColorText = context.getColor(R.color.base_color_text)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    fun updateData(data: List<ConsumptionAdapterItem>?) {
        this.data = data
        notifyDataSetChanged()
    }


    inner class ConsummationHolder(val binding: ItemConsumptionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bindData; the tab click listeners act on it, so a click before the first bind
         * changes nothing.
         */
        var entry: ConsumptionAdapterItem? = null
        var positionElement: Int = -1

        /**
         * The item's stored selectTab picks which chart is drawn, so rebinding restores the row's
         * chosen tab.
         */
        fun bindData(uiEntry: ConsumptionAdapterItem, position: Int) {
            this.entry = uiEntry
            positionElement = position
            binding.item = uiEntry
            updateGraph(entry?.selectTab ?: -1)
        }

        init {
            // Each tab writes its constant into the item's selectTab before initGraphicData and
            // updateGraph run, so updateGraph reads the data for the new tab, and the choice
            // survives recycling because it lives on the item.
            binding.itemConsumptionTabHours24.setOnClickListener {
                entry?.selectTab = ConsumptionAdapterItem.TAB_HOURS
                entry?.initGraphicData()
                updateGraph(entry?.selectTab ?: -1)
            }
            binding.itemConsumptionTabMont.setOnClickListener {
                entry?.selectTab = ConsumptionAdapterItem.TAB_MONTH
                entry?.initGraphicData()
                updateGraph(entry?.selectTab ?: -1)
            }
            binding.itemConsumptionTabYear.setOnClickListener {
                entry?.selectTab = ConsumptionAdapterItem.TAB_YEAR
                entry?.initGraphicData()
                updateGraph(entry?.selectTab ?: -1)
            }

            binding.itemConsumptionBarChart.setOnTouchListener(object : ChartTouchListener<BarChart>(binding.itemConsumptionBarChart) {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
            binding.itemConsumptionBarChart.setOnClickListener {
            }
            // The styling below runs once per holder and is not repeated in bindData, so every
            // later bind of this row reuses it.
            binding.itemConsumptionBarChart.disableScroll()
            binding.itemConsumptionBarChart.legend.isEnabled = false
            binding.itemConsumptionBarChart.description.isEnabled = false
            binding.itemConsumptionBarChart.setNoDataText("")
            binding.itemConsumptionBarChart.axisLeft.isEnabled = false
            binding.itemConsumptionBarChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            binding.itemConsumptionBarChart.xAxis.setDrawGridLines(false)
            binding.itemConsumptionBarChart.xAxis.granularity = 1f
            binding.itemConsumptionBarChart.xAxis.setDrawAxisLine(true)
            // Uses mainColorText as it stands when this holder is created.
            binding.itemConsumptionBarChart.xAxis.axisLineColor = mainColorText
            binding.itemConsumptionBarChart.xAxis.setDrawGridLines(false)
            binding.itemConsumptionBarChart.axisLeft.axisMinimum = 0f
            binding.itemConsumptionBarChart.axisRight.axisMinimum = 0f
            binding.itemConsumptionBarChart.axisRight.axisLineColor = mainColorText
            binding.itemConsumptionBarChart.axisRight.gridColor = mainColorText
            binding.itemConsumptionBarChart.rendererRightYAxis.paintGrid.color = mainColorText
            positionElement = -1
        }

        /**
         * Sets the x-axis formatter, maximum and label count for the tab, then swaps in the item's
         * current bar data and redraws. A mode that matches no tab, or null bar data, leaves the
         * chart unchanged, which on a recycled row can still be the previous item's chart.
         */
        fun updateGraph(mode: Int) {
            when (mode) {
                ConsumptionAdapterItem.TAB_HOURS -> {
                    entry?.getCurrentBarData()?.let {
                        binding.itemConsumptionBarChart.xAxis.valueFormatter = hoursValueFormatter
                        // Axis runs from 0 to 23, one slot per hour; 12 labels put a label on
                        // about every second hour.
                        binding.itemConsumptionBarChart.xAxis.axisMaximum = 23f
                        binding.itemConsumptionBarChart.xAxis.setLabelCount(12)
                        binding.itemConsumptionBarChart.data = it
                        binding.itemConsumptionBarChart.invalidate()
                    }
                }
                ConsumptionAdapterItem.TAB_MONTH -> {
                    entry?.getCurrentBarData()?.let {
                        binding.itemConsumptionBarChart.xAxis.valueFormatter = monthValueFormatter
                        // Axis ends at 31 so day 31 fits; 16 labels put a label on about every
                        // second day.
                        binding.itemConsumptionBarChart.xAxis.axisMaximum = 31f
                        binding.itemConsumptionBarChart.xAxis.setLabelCount(16)
                        binding.itemConsumptionBarChart.data = it
                        binding.itemConsumptionBarChart.invalidate()
                    }
                }
                ConsumptionAdapterItem.TAB_YEAR -> {
                    entry?.getCurrentBarData()?.let {
                        binding.itemConsumptionBarChart.xAxis.valueFormatter = yearValueFormatter
                        // Axis runs from 0 to 11 with up to 6 labels.
                        binding.itemConsumptionBarChart.xAxis.axisMaximum = 11f
                        binding.itemConsumptionBarChart.xAxis.setLabelCount(6)
                        binding.itemConsumptionBarChart.data = it
                        binding.itemConsumptionBarChart.invalidate()
                    }
                }
            }
        }
    }
}
