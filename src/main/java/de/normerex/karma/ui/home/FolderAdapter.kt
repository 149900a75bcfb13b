/*
 * Feeds a RecyclerView with folder rows. updateData swaps in a whole new list and redraws every
 * row, and getItemCount reports zero while no list is set. Each holder is inflated once and then
 * rebound with a folder and its position. A tap on a row goes through its holder to the adapter's
 * onFolderItemClick listener, passing the bound folder and position.
 */
package de.normerex.karma.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ItemFolderBinding
import de.normerex.karma.models.Folderv2
import de.normerex.karma.ui.OnItemClick

class FolderAdapter(val context: Context) : RecyclerView.Adapter<FolderAdapter.FolderHolder>() {

    /**
     * Null until updateData is called; the !! in onBindViewHolder holds because getItemCount
     * returns 0 while this is null, so no rows are bound.
     */
    private var data: List<Folderv2>? = null
    var onFolderItemClick: OnItemClick<Folderv2>? = null

    override fun onBindViewHolder(holder: FolderHolder, position: Int) {
        data!![position].let { holder.bindData(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderAdapter.FolderHolder {
        val binding: ItemFolderBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                R.layout.item_folder, parent, false)
        return FolderHolder(binding)
    }


    fun updateData(data: List<Folderv2>?) {
        this.data = data
        // Full-set change without diffing, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    inner class FolderHolder(val binding: ItemFolderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays -1 until bindData runs, but the click handler only fires once entry is set, so -1
         * is never passed out.
         */
        var positionElement: Int = -1
        var entry: Folderv2? = null

        init {
            // Set once per holder, yet it reads entry and positionElement at click time, so a
            // recycled holder reports its latest binding; taps do nothing when no listener is set
            // or nothing is bound.
            binding.root.setOnClickListener {
                onFolderItemClick?.let { click ->
                    entry?.let {
                        click.onItemClick(it, positionElement)
                    }
                }
            }
            positionElement = -1
        }

        fun bindData(uiEntry: Folderv2, position: Int) {
            entry = uiEntry
            positionElement = position
            binding.folder = uiEntry
        }
    }

}
