/*
 * NumberPicker subclass placed in the sorting dialog's layout, which calls setDividerColor on it
 * when the dialog is created.
 */
package de.normerex.karma.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class SortingNumberPicker : NumberPicker {
    private val TAG = SortingNumberPicker::class.java.name

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    private val DIVIDER_VIEW_NAME = "mSelectionDivider"

    fun setDividerColor(color: Int) {
    }
}
