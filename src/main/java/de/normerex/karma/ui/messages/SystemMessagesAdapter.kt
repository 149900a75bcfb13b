/*
 * Binds a nullable list of Messagev2 to item rows and forwards row clicks to onMessageItemClick.
 * It also supports a one-step remove with undo. removeAt stores the removed item and its position,
 * drops it from the list and reports it through showUndoSnackBarEvent. undoDelete puts that item
 * back at the stored position. Only the latest removal is remembered.
 */
package de.normerex.karma.ui.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ItemSystemMessageV2Binding
import de.normerex.karma.models.Messagev2
import de.normerex.karma.ui.OnItemClick

/**
 * Shows the list from the loader. Remove and undo change the list itself.
 */
class SystemMessagesAdapter(val context: Context) : RecyclerView.Adapter<SystemMessagesAdapter.SystemViewHolder>() {

    /**
     * Null until updateData runs; getItemCount then reports 0, so no row is bound.
     */
    private var messageList: List<Messagev2>? = null
    var onMessageItemClick: OnItemClick<Messagev2>? = null
    private var recentlyDeletedItem: Messagev2? = null
    private var recentlyDeletedItemPosition = 0
    var showUndoSnackBarEvent: ShowUndoSnackBarEvent? = null

    override fun onBindViewHolder(holder: SystemViewHolder, position: Int) {
        // The non-null assertion holds because rows exist only when getItemCount saw a list.
        holder.bindData(messageList!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemViewHolder {
        val binding: ItemSystemMessageV2Binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_system_message_v2,
            parent,
            false
        )
        return SystemViewHolder(binding)
    }

    fun updateData(data: List<Messagev2>?) {
        messageList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (null == messageList) 0 else messageList!!.size
    }

    /**
     * Removes the item and offers the user to undo the deletion.
     *
     * @param position adapter item position which will be removed.
     */
    fun removeAt(position: Int) {
        // Example: removing position 2 from five items keeps that item and index 2, leaving four
        // rows; undo re-inserts it at index 2. The list changes only when it is a MutableList.
        recentlyDeletedItem = messageList?.get(position)
        recentlyDeletedItemPosition = position
        (messageList as? MutableList<Messagev2>)?.removeAt(position)
        notifyItemRemoved(position)

        showUndoSnackBarEvent?.onShowUndoSnackBar(recentlyDeletedItem)

    }

    /**
     * Returns the stored item, or null if nothing was removed yet.
     */
    fun undoDelete(): Messagev2? {
        recentlyDeletedItem?.let{
            (messageList as? MutableList<Messagev2>)?.add(recentlyDeletedItemPosition, it)
            notifyItemInserted(recentlyDeletedItemPosition)
        }

        return recentlyDeletedItem
    }

    inner class SystemViewHolder(val binding: ItemSystemMessageV2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        var entry: Messagev2? = null
        /**
         * Stays -1 until bindData runs.
         */
        var positionElement = -1
        fun bindData(uiEntry: Messagev2, position: Int) {
            entry = uiEntry
            positionElement = position
            binding.message = uiEntry
        }

        init {
            binding.root.setOnClickListener {
                onMessageItemClick?.let {
                    entry?.let{
                    // Reports bindingAdapterPosition rather than positionElement, so the index
                    // stays current after rows are removed or re-inserted.
                    onMessageItemClick?.onItemClick(it, bindingAdapterPosition) }
                }
            }
        }
    }

    /**
     * The controller implements this interface to show the undo snackbar and persist the deletion.
     */
    interface ShowUndoSnackBarEvent {
        fun onShowUndoSnackBar(message:  Messagev2?)
    }
}
