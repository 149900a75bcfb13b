/*
 * Shows one row per property map, with its name and a status icon, for an optional folder.
 * updateData replaces the list and the folder, can reorder them, and then redraws everything.
 * While binding, each row's icon comes from the folder's own drawable when one is given, or from a
 * drawable name built from the property's sensor status. A tap on a row opens the coach, sensors
 * or coach-info screen for that folder.
 */
package de.normerex.karma.ui.building

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.StatusTyp
import de.normerex.karma.models.UserProfile
import de.normerex.karma.ui.coach.CoachActivity
import de.normerex.karma.ui.coach.CoachInfoActivity
import de.normerex.karma.ui.sensors.SensorsActivity

class BuildingPropertyAdapterV2 internal constructor(val context: Context, val userProfile: UserProfile) : RecyclerView.Adapter<BuildingPropertyAdapterV2.ViewHolder>() {

    private var folder: Folderv2? = null
    var list: ArrayList<HashMap<String, Any>>? = null

    /**
     * The list is kept by reference, not copied, so sorting changes the caller's list too. With
     * isSorting false, rows keep the order they came in.
     */
    fun updateData(folder: Folderv2?, list: ArrayList<HashMap<String, Any>>, isSorting: Boolean) {
        this.list = list
        this.folder = folder
        if (isSorting) {
            sortList()
        }
        notifyDataSetChanged()
    }

    // Sorts by name first, then stably moves properties with a non-neutral status to the front
    private fun sortList() {
        // Without a folder no status is known, so the list stays unsorted.
        folder?.let {
            list?.sortWith(Comparator { o1, o2 ->
                val name1 = o1["name"] as String
                val name2 = o2["name"] as String
                name1.compareTo(name2)
            })
            list?.sortWith(Comparator { o1, o2 ->
                val type1 = o1["type"] as PropertyTyp
                val type2 = o2["type"] as PropertyTyp
                val status1 = it.checkSensorsForPropertyV2(type1, false)
                val status2 = it.checkSensorsForPropertyV2(type2, false)
                when {
                    // Non-neutral rows count as smaller. For example, neutral "A" and alert "B"
                    // end up as "B", "A". Equal pairs return 0, so the name order from the first
                    // pass holds among them.
                    status1 != StatusTyp.neutral && status2 == StatusTyp.neutral -> -1
                    status1 == StatusTyp.neutral && status2 != StatusTyp.neutral -> 1
                    else -> 0
                }
            })
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false)
        return ViewHolder(view)
    }

    /**
     * With no list this returns zero, so onBindViewHolder never runs and list!! there can't fail
     * before updateData.
     */
    override fun getItemCount() = list?.size ?: 0
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val map = list!![position]
        val type = map["type"] as PropertyTyp
        holder.name.text = map["name"] as String
        holder.type = type
        var imageName = map["imageName"] as String
        // The second argument is true only for energyDetails. A result of 0, or a missing folder,
        // falls back to building a drawable name.
        var drawableId = folder?.getSensorStatusDrawable(type, type == PropertyTyp.energyDetails) ?: 0
        if(drawableId == 0) {
            // Image names containing "_" get a status suffix appended to build the drawable name
            if (imageName.contains("_")) {
                // A visible property with sensors, or the coach, gets its status appended; for
                // example "x_" with a warning becomes "x_warning". A neutral status appends
                // nothing, and a missing folder counts as good. Anything else becomes "inactive".
                if (userProfile.isVisibile(type) && ((folder?.sensorsListForProperty(type)?.size ?: 0) > 0 || type == PropertyTyp.coach)) {
                    folder?.let { folder ->
                        when (folder.checkSensorsForPropertyV2(type, true)) {
                            StatusTyp.alert -> imageName += "alert"
                            StatusTyp.warning -> imageName += "warning"
                            StatusTyp.good -> imageName += "good"
                            else -> { }
                        }
                    } ?: run {
                        imageName += "good"
                    }
                } else {
                    imageName += "inactive"
                }
            }
            // getIdentifier returns 0 when no drawable has this name. In that case the image view
            // keeps whatever it showed before.
            drawableId = context.resources.getIdentifier(imageName, "drawable", context.packageName)
        }
        if(drawableId != 0)
            holder.img.setImageResource(drawableId)


        holder.itemView.setOnClickListener {
            // Nothing opens without a folder: every screen below needs its id.
            val folder = this.folder ?: return@setOnClickListener
            if (type == PropertyTyp.coach) {
                context.startActivity(CoachActivity.getInstance(context, folder.id))
            } else {
                // Sensors open when there are sensors or a non-neutral status. Otherwise the
                // folder's first coach opens, and with no coaches nothing happens.
                if (userProfile.isVisibile(type) && (folder.sensorsListForProperty(type).size > 0 || folder.checkSensorsForPropertyV2(type, false) != StatusTyp.neutral)) {
                    context.startActivity(SensorsActivity.getInstanceFolder(context, folder.id, type, folder.name))
                } else {
                    if ((folder.coachs?.size ?: 0) > 0) {
                        context.startActivity(CoachInfoActivity.getInstance(context, folder.id, folder.coachs!![0].id))
                    }
                }
            }
        }
    }

    class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val name: TextView = mView.findViewById<View>(R.id.propertyNameTextView) as TextView
        val img: ImageView = mView.findViewById<View>(R.id.propertyImageView) as ImageView
        /**
         * This is set on every bind, before any read.
         */
        lateinit var type: PropertyTyp
    }
}
