/*
 * Keeps a nullable list of string maps that updateData replaces wholesale before redrawing.
 * getItemCount reports zero until a list arrives, and onBindViewHolder copies the "title" and
 * "description" keys of the entry at the given position into the row's two TextViews.
 */
package de.normerex.karma.ui.coach

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R

/**
 * {@link RecyclerView.Adapter} that shows coach info entries as title/description pairs.
 */
class CoachInfoRecycleViewAdapter(context: Context) : RecyclerView.Adapter<CoachInfoRecycleViewAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_coach_info, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because getItemCount returns zero while data is null, so no bind is
        // requested then; a missing key yields null, which leaves that TextView empty.
        val dataItem: Map<String, String> = data!!.get(position)
        holder.title.text = dataItem.get("title")
        holder.description.text = dataItem.get("description")
    }

    override fun getItemCount(): Int {
        return if (data != null) data!!.size else 0
    }

    val context = context
    fun updateData(data: List<Map<String, String>>?) {
        // notifyDataSetChanged redraws every row, since no diff between the old and new lists is
        // computed.
        this.data = data
        notifyDataSetChanged()
    }

    private var data: List<Map<String, String>>? = null

    class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        var title: TextView
        var description: TextView


        init {
            title = mView.findViewById(R.id.coachInfoTitle)
            description = mView.findViewById(R.id.coachInfoDescription)
        }
    }
}
