/*
 * Shows a nullable list of News in a RecyclerView through data binding. updateData replaces the
 * whole list and redraws every row. Each view holder remembers the entry and position it was last
 * bound to and forwards taps to onNewsItemClick.
 */
package de.normerex.karma.ui.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ItemNewsMessageBindingBinding
import de.normerex.karma.models.News
import de.normerex.karma.ui.OnItemClick

internal class NewsMessagesAdapter(val context: Context) :
    RecyclerView.Adapter<NewsMessagesAdapter.NewsViewHolder>() {

    private var newsList: MutableList<News>? = null
    var onNewsItemClick: OnItemClick<News>? = null

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // getItemCount reports 0 while newsList is null, so binding is only requested once a list
        // has been set.
        holder.bindData(newsList!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_news_message_binding, parent, false
            )
        )

    }

    fun updateData(data: MutableList<News>?) {
        this.newsList = data
        // The list reference is kept as given, and all rows are refreshed because no per-item
        // change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (newsList != null) newsList!!.size else 0
    }

    inner class NewsViewHolder(val binding: ItemNewsMessageBindingBinding) : RecyclerView.ViewHolder(binding.root) {
        var entry: News? = null
        /**
         * Stays -1 until the holder is bound for the first time.
         */
        var positionElement: Int = -1

        init {
            binding.root.setOnClickListener(View.OnClickListener {
                // Taps before the first bind, or with no listener set, do nothing.
                if (onNewsItemClick != null && entry != null) {
                    onNewsItemClick!!.onItemClick(entry!!, positionElement)
                }
            })
        }

        fun bindData(uiEntry: News, position: Int) {
            entry = uiEntry
            positionElement = position
            binding.news = uiEntry
        }

    }
}
