/*
 * Lists FolderNews items in a RecyclerView using data binding, with one item_folder_news_binding
 * row per entry. updateData replaces the whole list and redraws it. Each holder remembers the
 * entry and position it was last bound to. Its click listener is set once, when the holder is
 * created, and reports that entry and position to onNewsItemClick if one is assigned.
 */
package de.normerex.karma.ui.coach

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ItemFolderNewsBindingBinding
import de.normerex.karma.models.FolderNews
import de.normerex.karma.ui.OnItemClick

class FolderNewsAdapter(val context: Context) : RecyclerView.Adapter<FolderNewsAdapter.FolderNewsViewHolder>() {
    private var newsList: List<FolderNews>? = null
    var onNewsItemClick: OnItemClick<FolderNews>? = null

    inner class FolderNewsViewHolder(val binding: ItemFolderNewsBindingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var entry: FolderNews? = null
        /**
         * This stays -1 until the first bindData; a click before then is ignored because entry is
         * still null.
         */
        var positionElement = -1

        init {
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The listener reads onNewsItemClick at click time, so assigning it after
                    // holders already exist still takes effect.
                    if (onNewsItemClick != null) {
                        if (entry != null) onNewsItemClick!!.onItemClick(entry!!, positionElement)
                    }
                }
            })
        }

        fun bindData(uiEntry: FolderNews, position: Int) {
            entry = uiEntry
            positionElement = position
            binding.news = entry
        }
    }

    override fun onBindViewHolder(holder: FolderNewsViewHolder, position: Int) {
        holder.bindData(newsList!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderNewsViewHolder {
        val binding: ItemFolderNewsBindingBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_folder_news_binding, parent, false
        )
        return FolderNewsViewHolder(binding)
    }

    fun updateData(data: List<FolderNews>?) {
        newsList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (newsList == null) 0 else newsList!!.size
    }
}
