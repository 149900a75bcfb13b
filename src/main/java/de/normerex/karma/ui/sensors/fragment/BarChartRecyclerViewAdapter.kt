/*
 * Binds a list of Sensorv2 readings to rows that each show a name, the current value, the time of
 * the last measurement and a horizontal bar chart. The chart width is worked out once from the
 * screen width and split into five equal dp sections, from left to right alert, warning, good,
 * warning and alert. Each bind clones the row's ConstraintLayout constraints into a ConstraintSet,
 * connects markers and the coloured part at offsets within those sections, and pushes them back
 * with applyTo. The value's triangle is placed last, by linear interpolation inside the section
 * its status selects. Taps reach the listener through the sensor stored as the row's tag.
 */
package de.normerex.karma.ui.sensors.fragment

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.models.StatusTyp
import de.normerex.karma.util.Utilit

import java.util.Date

import kotlin.math.roundToInt

/**
 * The context is used only while constructing, to resolve colours, drawables and dimensions; it is
 * not kept. The listener may be null, in which case taps do nothing.
 */
class BarChartRecyclerViewAdapter(private val mListener: BarChartFragment.OnListFragmentInteractionListener?, context: Context) :
    RecyclerView.Adapter<BarChartRecyclerViewAdapter.ViewHolder>() {

    /**
     * Stays null until updateData is called; getItemCount then reports 0 rows.
     */
    private var data: List<Sensorv2>? = null

    private var display: Display = CoreManager.display
    /**
     * Number of equal sections the chart is divided into; section i spans i to i+1 times
     * diagramDeviceSpaceItem.
     */
    private val sectionDiagram = 5f
    /**
     * Chart width in dp. For example, 900 px at density 3 gives 300 dp, so diagramDeviceSpaceItem
     * is 60 dp.
     */
    private var diagramDeviceSpace: Float
    private var diagramDeviceSpaceItem: Float
    /**
     * Half the triangle's width in pixels, subtracted from its start margin so that the triangle
     * is centred on the value.
     */
    private var triangleCurrentWidthHalf: Int
    private var diagramViewWidth: Int
    private var screenWidth: Int
    private val displayDensity: Float = CoreManager.displayDensity

    /**
     * Colours are resolved once with the context's theme and reused for every row.
     */
    private val statusAlert = context.resources.getColor(R.color.statusAlert, context.theme)
    private val statusName = context.resources.getColor(R.color.sensorNameBlack, context.theme)
    private val statusGood = context.resources.getColor(R.color.statusGood, context.theme)
    private val statusWarnings = context.resources.getColor(R.color.statusWarning, context.theme)
    private val hideColor = context.resources.getColor(R.color.white, context.theme)

    /**
     * Each drawable is loaded once here, and that instance is assigned to every alert row that
     * uses it.
     */
    private val drawableRightAlert = context.resources.getDrawable(R.drawable.status_alert_corner_right, context.theme)
    private val drawableLeftAlert = context.resources.getDrawable(R.drawable.status_alert_corner_left, context.theme)

    private var currentDate: Date

    private val mOnClickListener: View.OnClickListener

    /**
     * One listener is shared by all rows. It reads the sensor from the clicked view's tag, so the
     * tag must hold a Sensorv2 when a click arrives, or the cast throws.
     */
    init {
        mOnClickListener = View.OnClickListener { view ->
            val item = view.tag as Sensorv2
            mListener?.onListFragmentInteraction(item)
        }
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        triangleCurrentWidthHalf = (context.resources.getDimension(R.dimen.triangle_current_barchart_width) / 2f).toInt()
        // Subtracts the recycler margin and the item margin once for each side. For example, 1080
        // − 2·24 − 2·12 = 1008 px.
        diagramViewWidth = (screenWidth
                - (context.resources.getDimensionPixelOffset(R.dimen.margin_barchart_recycler) * 2)
                - (context.resources.getDimensionPixelOffset(R.dimen.margin_barchart_item) * 2))

        // Rounded to whole dp, so the section width may differ slightly from the exact pixel
        // width.
        diagramDeviceSpace = pxToDp(diagramViewWidth).toFloat()
        diagramDeviceSpaceItem = diagramDeviceSpace / sectionDiagram

        currentDate = Date()
    }

    /**
     * Looks up each child view once per inflated row, so rebinding does not have to search the
     * layout again.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val sensorName: TextView = mView.findViewById(R.id.sensorName)
        val currentValue: TextView = mView.findViewById(R.id.currentValue)
        val lastMeasurment: TextView = mView.findViewById(R.id.lastMeasurment)
        val diagramView: View = mView.findViewById(R.id.diagramView)
        val diagramPartView: View = mView.findViewById(R.id.diagramPartView)
        val triangleCurrent: ImageView = mView.findViewById(R.id.triangleCurrent)
        val minView: View = mView.findViewById(R.id.minView)
        val maxView: View = mView.findViewById(R.id.maxView)
        val minText: TextView = mView.findViewById(R.id.minText)
        val maxText: TextView = mView.findViewById(R.id.maxText)
        val barchart: ConstraintLayout = mView.findViewById(R.id.barchart)

        val alarmDividerMinView: View = mView.findViewById(R.id.alarmDividerMinView)
        val alarmDividerMaxView: View = mView.findViewById(R.id.alarmDividerMaxView)
        val alarmDividerMinText: TextView = mView.findViewById(R.id.alarmDividerMinText)
        val alarmDividerMaxText: TextView = mView.findViewById(R.id.alarmDividerMaxText)


        /**
         * Appends the displayed sensor name, which makes the holder identifiable in logs and
         * debugging output.
         */
        override fun toString(): String {
            return super.toString() + " '" + sensorName.text + "'"
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_barchart, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the list and redraws every row, since no finer change notification is given.
     */
    fun updateData(data: List<Sensorv2>?) {
        this.data = data
        currentDate = Date()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The non-null assertion holds because binding only happens for positions below
        // getItemCount, which is 0 while data is null.
        val sensorv = data!![position]

        holder.sensorName.text = sensorv.name
        holder.currentValue.text = sensorv.currentValueString()
        holder.lastMeasurment.text = sensorv.formatTimeStampString()

        // The status chooses the triangle image, the colour of the coloured part and which section
        // the value is interpolated in.
        val status = sensorv.checkStatusOld()
        val date = Utilit.getDateTimeStamp(sensorv.timestamp)
        // An unparseable timestamp gets the normal colour, so a recycled view does not keep an
        // earlier alert colour.
        date?.let {
            if (sensorv.isAlertSensorDate(it)) {
                holder.lastMeasurment.setTextColor(statusAlert)
            } else {
                holder.lastMeasurment.setTextColor(statusName)
            }
        } ?: holder.lastMeasurment.setTextColor(statusName)

        // Set up the ConstraintSet
        val constraintSet = ConstraintSet()
        // Starts from the row's current constraints and visibilities. Each applyTo below pushes
        // all connections made so far, and the set's visibilities, onto the layout, so the
        // visibilities are set through it.
        constraintSet.clone(holder.barchart)

        // All three must be set for the chart to be drawn; otherwise the row falls back to the
        // error text.
        val rangeMax = sensorv.rangeMax
        val rangeMin = sensorv.rangeMin
        val currentValue = sensorv.value

        // Float.MIN_VALUE marks a value that is not set
        if (rangeMax != Float.MIN_VALUE && rangeMin != Float.MIN_VALUE && currentValue != Float.MIN_VALUE) {

            // Set the scale texts
            holder.apply {
                // The max alarm divider is left out here because its visibility is decided by the
                // max-of-orange branch below.
                constraintSet.setVisibility(minText.id, View.VISIBLE)
                constraintSet.setVisibility(maxText.id, View.VISIBLE)
                constraintSet.setVisibility(maxView.id, View.VISIBLE)
                constraintSet.setVisibility(minView.id, View.VISIBLE)
                constraintSet.setVisibility(triangleCurrent.id, View.VISIBLE)
                constraintSet.setVisibility(diagramPartView.id, View.VISIBLE)
                constraintSet.setVisibility(alarmDividerMinView.id, View.VISIBLE)
            }

            val offsetValueMin: Float
            val offsetValueMax: Float
            // These zeros remain whenever a bound is absent or its branch is skipped, and then
            // place the related edge at the chart's start.
            var offsetValueCurrentValue = 0f
            var offsetValueAlarmMin = 0f
            var offsetValueAlarmMax = 0f

            // These flags record which ideal bounds are set, for choosing the labels and colours
            // further down.
            var ideaMinIsNotNaN = false
            var ideaMaxIsNotNaN = false

            // Min of green
            offsetValueMin = if (sensorv.idealMin != Float.MIN_VALUE) {
                ideaMinIsNotNaN = true
                // The good section starts at section 2. With 60 dp sections, that is a 120 dp
                // start margin.
                val offsetValue = diagramDeviceSpaceItem * 2
                // Set layout margins
                constraintSet.connect(holder.minView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValue.toInt()))
                constraintSet.applyTo(holder.barchart)

                offsetValue
            }
            else {
                0f
            }

            // Max of green
            offsetValueMax = if (sensorv.idealMax != Float.MIN_VALUE) {
                ideaMaxIsNotNaN = true
                val offsetValue = diagramDeviceSpaceItem * 3
                // One pixel is taken off, so the max marker sits just left of the section 3
                // boundary.
                constraintSet.connect(holder.maxView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValue.toInt()) - 1)
                constraintSet.applyTo(holder.barchart)

                offsetValue
            } else {
                0f
            }

            // Min of orange
            if (sensorv.alarmMin != Float.MIN_VALUE && sensorv.idealMin != sensorv.alarmMin) {
                offsetValueAlarmMin = diagramDeviceSpaceItem
                constraintSet.connect(holder.alarmDividerMinView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueAlarmMin.toInt()))
                constraintSet.applyTo(holder.barchart)
                holder.apply {
                    // The alarm label is shown only while the status is not good.
                    if (status == StatusTyp.good) {
                        alarmDividerMinText.text = ""
                    } else {
                        alarmDividerMinText.text = sensorv.getValueString(sensorv.alarmMin)
                    }
                    alarmDividerMinView.setBackgroundColor(statusAlert)
                }
            } else {
                holder.apply {
                    alarmDividerMinText.text = ""
                    alarmDividerMinView.setBackgroundColor(hideColor)
                }
            }

            // Max of orange
            if (sensorv.alarmMax != Float.MIN_VALUE && sensorv.idealMax != sensorv.alarmMax) {
                offsetValueAlarmMax = diagramDeviceSpaceItem * 4
                // Here the one unit is taken off in dp, before scaling, unlike the pixel offset
                // used for the max marker.
                constraintSet.connect(holder.alarmDividerMaxView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueAlarmMax.toInt() -1))
                constraintSet.applyTo(holder.barchart)
                if (status == StatusTyp.good) {
                    holder.alarmDividerMaxText.text = ""
                } else {
                    holder.alarmDividerMaxText.text = sensorv.getValueString(sensorv.alarmMax)
                }
                // Only recorded in the set here. It reaches the view at the final applyTo after
                // the triangle connection.
                constraintSet.setVisibility(holder.alarmDividerMaxView.id, View.VISIBLE)
            } else {
                holder.apply {
                    alarmDividerMaxText.text = ""
                    constraintSet.setVisibility(alarmDividerMaxView.id, View.GONE)
                }
            }

            // When only one ideal bound exists, its label is formatted differently (argument true)
            // and the other marker is blanked; with neither, both are. Views are recycled, so
            // stale text and colours from an earlier row must be overwritten.
            if (ideaMinIsNotNaN && ideaMaxIsNotNaN) {
                holder.minView.setBackgroundColor(statusGood)
                holder.maxView.setBackgroundColor(statusGood)
                holder.minText.text = sensorv.idealMinValueString(false)
                holder.maxText.text = sensorv.idealMaxValueString(false)
            }
            else if (ideaMinIsNotNaN) {
                holder.minView.setBackgroundColor(statusGood)
                holder.minText.text = sensorv.idealMinValueString(true)
                holder.maxText.text = ""
                holder.maxView.setBackgroundColor(hideColor)
            }
            else if (ideaMaxIsNotNaN) {
                holder.maxView.setBackgroundColor(statusGood)
                holder.maxText.text = sensorv.idealMaxValueString(true)
                holder.minText.text = ""
                holder.minView.setBackgroundColor(hideColor)
            }
            else {
                holder.minText.text = ""
                holder.maxText.text = ""
                holder.minView.setBackgroundColor(hideColor)
                holder.maxView.setBackgroundColor(hideColor)
            }


            // Neutral makes no connections and leaves the image and the coloured part as they
            // were. The triangle then sits at offset 0.
            when (status) {
                StatusTyp.good -> {
                    Picasso.get().load(R.drawable.triangle_good).into(holder.triangleCurrent)
                    holder.diagramPartView.setBackgroundColor(statusGood)

                    // The end margin is measured from the chart's right edge. With 300 dp and
                    // offsetValueMax 180, the margin is 118 dp.
                    constraintSet.connect(holder.diagramPartView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueMin.toInt()))
                    constraintSet.connect(holder.diagramPartView.id, ConstraintSet.END, holder.diagramView.id, ConstraintSet.END, dpToPx(diagramDeviceSpace.toInt() - offsetValueMax.toInt() - 2))
                    constraintSet.applyTo(holder.barchart)
                    // Interpolates within the good section. With idealMin 20, idealMax 30, a value
                    // of 25 and 60 dp sections: 120 + 5·60/10 = 150 dp, the section's middle.
                    offsetValueCurrentValue = offsetValueMin + (currentValue - sensorv.idealMin) * diagramDeviceSpaceItem / (sensorv.idealMax - sensorv.idealMin)
                }
                StatusTyp.warning -> {
                    Picasso.get().load(R.drawable.triangle_warning).into(holder.triangleCurrent)
                    holder.diagramPartView.setBackgroundColor(statusWarnings)


                    // A warning at or above idealMax uses section 3 to 4; anything lower uses
                    // section 1 to 2.
                    if (currentValue >= sensorv.idealMax) { // orange rechts
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueMax.toInt()))
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.END, holder.diagramView.id, ConstraintSet.END, dpToPx(diagramDeviceSpace.toInt() - offsetValueAlarmMax.toInt() - 2))
                        constraintSet.applyTo(holder.barchart)
                        // For example, idealMax 30, alarmMax 40 and a value of 35 give 180 +
                        // 5·60/10 = 210 dp.
                        offsetValueCurrentValue = offsetValueMax + (currentValue - sensorv.idealMax) * diagramDeviceSpaceItem / (sensorv.alarmMax - sensorv.idealMax)
                    } else { // orange links
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueAlarmMin.toInt()))
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.END, holder.diagramView.id, ConstraintSet.END, dpToPx(diagramDeviceSpace.toInt() - offsetValueMin.toInt() - 2))
                        constraintSet.applyTo(holder.barchart)
                        offsetValueCurrentValue = offsetValueAlarmMin + (currentValue - sensorv.alarmMin) * diagramDeviceSpaceItem / (sensorv.idealMin - sensorv.alarmMin)
                    }
                }
                StatusTyp.alert -> {
                    Picasso.get().load(R.drawable.triangle_alert).into(holder.triangleCurrent)
                    // The drawable assigned just below replaces this colour as the background.
                    holder.diagramPartView.setBackgroundColor(statusAlert)

                    if (currentValue >= sensorv.alarmMax) {
                        holder.diagramPartView.background = drawableRightAlert
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueAlarmMax.toInt()))
                        // The right alert part runs from section 4 to within 1 dp of the chart's
                        // end.
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.END, holder.diagramView.id, ConstraintSet.END, dpToPx(1))
                        constraintSet.applyTo(holder.barchart)
                        offsetValueCurrentValue = offsetValueAlarmMax + (currentValue - sensorv.alarmMax) * diagramDeviceSpaceItem / (rangeMax - sensorv.alarmMax)
                    } else {
                        holder.diagramPartView.background = drawableLeftAlert
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(1))
                        constraintSet.connect(holder.diagramPartView.id, ConstraintSet.END, holder.diagramView.id, ConstraintSet.END, dpToPx(diagramDeviceSpace.toInt() - offsetValueAlarmMin.toInt() - 2))
                        constraintSet.applyTo(holder.barchart)
                        // The left alert section starts at 0, so no base offset is added. A value
                        // halfway between rangeMin and alarmMin gives 30 dp.
                        offsetValueCurrentValue = (currentValue - rangeMin) * diagramDeviceSpaceItem / (sensorv.alarmMin - rangeMin)
                    }
                }
                StatusTyp.neutral -> {}
            }

            // The dp offset is scaled to pixels first, because triangleCurrentWidthHalf is in
            // pixels. At density 3, 150 dp becomes 450 px, minus the half width.
            constraintSet.connect(holder.triangleCurrent.id, ConstraintSet.START, holder.diagramView.id, ConstraintSet.START, dpToPx(offsetValueCurrentValue.toInt()) - triangleCurrentWidthHalf)
            // This also applies any visibility that was recorded after the earlier applyTo calls.
            constraintSet.applyTo(holder.barchart)

            // The tag is what the shared click listener reads back to find this row's sensor.
            with(holder.mView) {
                tag = sensorv
                setOnClickListener(mOnClickListener)
            }

        } else {
            // Set the warning text
            holder.currentValue.setText(R.string.error_sensor_value)

            // Hide the scale texts, the marker, the coloured part and the alarm dividers, and
            // drop the click listener a recycled row may hold for its earlier sensor
            holder.apply {
                // The visibilities are set on the views directly, because no applyTo runs in this
                // branch.
                minText.visibility = View.INVISIBLE
                maxText.visibility = View.INVISIBLE
                maxView.visibility = View.INVISIBLE
                minView.visibility = View.INVISIBLE
                triangleCurrent.visibility = View.INVISIBLE
                diagramPartView.visibility = View.INVISIBLE
                alarmDividerMinView.visibility = View.INVISIBLE
                alarmDividerMaxView.visibility = View.INVISIBLE
                alarmDividerMinText.text = ""
                alarmDividerMaxText.text = ""
                mView.setOnClickListener(null)
            }
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 60 dp at density 2.75 becomes 165 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * displayDensity).roundToInt()
    }

    @Suppress("SameParameterValue")
    private fun pxToDp(px: Int): Int {
        // Used only once, in init, to convert the chart's pixel width into dp.
        return (px / displayDensity).roundToInt()
    }

    override fun getItemCount(): Int {
        // A null list shows as an empty list.
        return data?.size ?: 0
    }
}
