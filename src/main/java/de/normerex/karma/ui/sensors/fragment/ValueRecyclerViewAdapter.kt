/*
 * Binds a list of Sensorv2 items to rows of the fragment_value layout, showing name, current
 * value, deviation, invoicing date and last measurement time. updateData replaces the whole list
 * and redraws every row. Each bound row keeps its sensor in the view tag. One shared click
 * listener reads that tag and forwards the sensor to mListener, which can be replaced later
 * through setOnItemClickListener.
 */
package de.normerex.karma.ui.sensors.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit
import java.util.Date

class ValueRecyclerViewAdapter(
        private var mListener: ValueFragment.OnListFragmentInteractionListener?,
        private val context: Context
) : RecyclerView.Adapter<ValueRecyclerViewAdapter.ViewHolder>() {
    /**
     * Stays null until the first updateData. Until then getItemCount reports 0, so
     * onBindViewHolder is not asked for a row before data exists.
     */
    private var data: List<Sensorv2>? = null
    private var currentDate: Date
    /**
     * Both colours are resolved once, in init, from the context passed to the constructor.
     */
    private val statusAlertColor: Int
    private val sensorNameNormColor: Int
    fun updateData(sensors: List<Sensorv2>) {
        data = sensors
        currentDate = Date()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ValueFragment.OnListFragmentInteractionListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_value, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder,
                                  position: Int) {
        val sensor = data!![position]
        holder.sensorTypeTextView.text = sensor.name
        holder.valueTextView.text = sensor.currentValueString()
        // Float.MIN_VALUE serves as the marker for no deviation; such rows show a bar glyph
        // instead of a percentage.
        if (sensor.diviation != Float.MIN_VALUE) {
            holder.diviationTextView.text = "${sensor.getDiviationRounded()} %"
        } else {
            holder.diviationTextView.text = "\u2501"
            holder.statusView.setBackgroundResource(R.color.divider_base_color)
        }
        holder.invoicingDateTextView.text = sensor.invoicingDate()
        // This runs after the deviation branch, so every row ends with the divider colour as its
        // status background whichever branch ran.
        holder.statusView.setBackgroundResource(R.color.divider_base_color)
        holder.lastMeasurmentTextView.text = sensor.formatTimeStampString()

        val date = Utilit.getDateTimeStamp(sensor.timestamp)
        // When the timestamp cannot be parsed, the text colour is not set at all, so a recycled
        // row keeps the colour it had for its previous sensor.
        date?.let {
            if (sensor.isAlertSensorDate(it)) {
                holder.lastMeasurmentTextView.setTextColor(statusAlertColor)
            } else {
                holder.lastMeasurmentTextView.setTextColor(sensorNameNormColor)
            }
        }

        // Storing the sensor in the tag lets the single shared listener find the tapped item
        // without looking up the adapter position.
        with(holder.mView) {
            tag = sensor
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * A tap while no listener is set does nothing, since mListener is nullable and only called
     * through a safe call.
     */
    private val mOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val sensor = view.tag as Sensorv2
            Log.e("ValueFragment", "OnClick Main  Tag !!! mListener = $mListener")
            mListener?.onListFragmentInteraction(sensor)
        }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val sensorTypeTextView: TextView = mView.findViewById(R.id.sensorType)
        val valueTextView: TextView = mView.findViewById(R.id.valueTextValue)
        val statusView: View = mView.findViewById(R.id.statusView)
        val diviationTextView: TextView = mView.findViewById(R.id.diviationTextView)
        val invoicingDateTextView: TextView = mView.findViewById(R.id.invoicingDateTextView)
        val lastMeasurmentTextView: TextView = mView.findViewById(R.id.lastmeasurmentTextView)

        override fun toString(): String {
            return super.toString() + " '" + sensorTypeTextView.text + "'"
        }
    }

    init {
        currentDate = Date()
        statusAlertColor = context.getColor(R.color.statusAlert)
        sensorNameNormColor = context.getColor(R.color.sensorNameBlack)
    }
}
