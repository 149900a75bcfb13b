/*
 * Shows a list of Sensorv2 objects as rows inflated from fragment_door, each with the sensor name,
 * a status image and the last-measurement text. The owning fragment pushes each new list through
 * updateData, which swaps the list and redraws every row; before the first call the list is empty.
 * Each bind stores the sensor in the row view's tag, and one shared click listener reads it back
 * and passes it to the optional fragment listener.
 */
package de.normerex.karma.ui.sensors.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.normerex.karma.karma.R
import de.normerex.karma.models.DoorFullSensor
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.util.Utilit

import java.util.Date

class OnOffSensorRecyclerViewAdapter(context: Context,
                                     private val mListener: OnOffSensorsFragment.OnListFragmentInteractionListener?) : RecyclerView.Adapter<OnOffSensorRecyclerViewAdapter.ViewHolder>() {

    /**
     * Null until the first updateData; getItemCount reports 0 for null, so onBindViewHolder's !!
     * is only reached once a list has been set.
     */
    private var data: List<Sensorv2>? = null
    /**
     * Colours are resolved once, from the constructor's context, instead of on every bind.
     */
    private val statusAlertColor = context.getColor(R.color.statusAlert)
    private val sensorNameNormColor = context.getColor(R.color.sensorNameBlack)
    private var currentDate = Date()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_door, parent, false)
        return ViewHolder(view)
    }

    /**
     * Keeps the given list reference and redraws all rows, since notifyDataSetChanged carries no
     * per-item changes.
     */
    fun updateData(list: List<Sensorv2>) {
        data = list
        currentDate = Date()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sensorv2 = data!![position]
        holder.mDoorName.text = sensorv2.name
        val status = sensorv2.checkStatus()
        val img: Int
        // Only a combined DoorFullSensor of door type supplies its own icon; every other sensor
        // gets its drawable from Utilit using the value as an Int, the status, the property type
        // and the icon name.
        if (sensorv2.attributeType.propertyType === PropertyTyp.door && sensorv2 is DoorFullSensor) {
            // pictute for multiply doors
            img = sensorv2.sensorIcon()
        } else {
            img = Utilit.getCloseOpenDrawable(sensorv2.value.toInt(),
                    status, sensorv2.attributeType.propertyType, sensorv2.icon ?: "")
        }

        // 0 means no drawable, so the load is skipped and the image view is cleared of an earlier
        // row's icon.
        if (img != 0) {
            Picasso.get().load(img).into(holder.mDoorStatusImage)
        } else {
            // Cancelling first stops a load still pending for this recycled view from setting an
            // old icon after it is cleared.
            Picasso.get().cancelRequest(holder.mDoorStatusImage)
            holder.mDoorStatusImage.setImageDrawable(null)
        }
        holder.lastMeasurmentTextView.text = sensorv2.formatTimeStampString()

        val date = Utilit.getDateTimeStamp(sensorv2.timestamp)
        // An unparseable timestamp gets the normal colour, so a recycled view does not keep an
        // earlier alert colour.
        if (date != null) {
            val alert = sensorv2.isAlertSensorDate(date)
            if (alert) {
                holder.lastMeasurmentTextView.setTextColor(statusAlertColor)
            } else {
                holder.lastMeasurmentTextView.setTextColor(sensorNameNormColor)
            }
        } else {
            holder.lastMeasurmentTextView.setTextColor(sensorNameNormColor)
        }
        // The tag is rewritten on every bind, so a click on a recycled view reports the sensor it
        // shows now.
        holder.mView.tag = sensorv2
        holder.mView.setOnClickListener(mOnClickListener)
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    /**
     * A single instance serves all rows; when mListener is null, clicks do nothing.
     */
    private val mOnClickListener = View.OnClickListener { v ->
        //сенсор берётся из тега элемента списка
        val sensorv2 = v.tag as Sensorv2
        mListener?.onListFragmentInteraction(sensorv2)
    }

    /**
     * The child views are looked up once per holder, so binding does not search the layout each
     * time.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mDoorName: TextView
        val mDoorStatusImage: ImageView
        val lastMeasurmentTextView: TextView

        init {
            mDoorName = mView.findViewById<View>(R.id.doorNameTextView) as TextView
            mDoorStatusImage = mView.findViewById<View>(R.id.doorStatusImageView) as ImageView
            lastMeasurmentTextView = mView.findViewById<View>(R.id.doorLastmeasurmentTextView) as TextView
        }

        override fun toString(): String {
            return super.toString() + " '" + mDoorName.text + "'"
        }
    }

}
