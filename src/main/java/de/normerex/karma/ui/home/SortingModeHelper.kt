/*
 * Maps localized labels to sorting modes and tracks the selected one. nameModes and
 * enumSortingModes come from the same insertion-ordered map, so a given index names the same entry
 * in both. If both labels resolve to the same text, only one entry survives.
 */
package de.normerex.karma.ui.home

import android.content.Context
import de.normerex.karma.karma.R

class SortingModeHelper(context: Context) {
    val map: MutableMap<String, SortingMode> = mutableMapOf(
            context.getString(R.string.sorting_name) to SortingMode.Name,
            context.getString(R.string.sorting_location) to SortingMode.Location
    )

    var currentMode: SortingMode = SortingMode.Name

    val nameModes: Array<String> = this.map.keys.toTypedArray()

    val enumSortingModes: Array<SortingMode> = this.map.values.toTypedArray()

    val currentIndex: Int
        get() = enumSortingModes.indexOf(this.currentMode)


    /**
     * An index at or past the end returns false and leaves currentMode unchanged.
     */
    fun updateCurrentModeByPosition(index: Int): Boolean {
        if (index < this.enumSortingModes.size) {
            this.currentMode = this.enumSortingModes[index]
            return true
        }
        return false
    }
}
