/*
 * Callback for a tapped list item, passing the entry and its position.
 */
package de.normerex.karma.ui

import de.normerex.karma.models.Entry

interface OnItemClick<T : Entry> {
    fun onItemClick(entry: T, position: Int)
}
