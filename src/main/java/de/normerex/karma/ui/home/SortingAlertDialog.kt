/*
 * Shows a dialog where the user picks a SortingMode from a wheel and confirms it with a button.
 * Instances are made only through build, which stores the listener in a weak reference and records
 * the starting mode before the dialog is shown. onCreate then creates a SortingModeHelper, fills
 * the picker with its labels and selects the starting mode. Each wheel change updates the helper's
 * current mode. The button passes that mode to the listener, if it is still reachable, and then
 * dismisses, which drops the reference.
 */
package de.normerex.karma.ui.home

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.AlertSortingBinding
import java.lang.ref.WeakReference

class SortingAlertDialog : AlertDialog, NumberPicker.OnValueChangeListener {

    private constructor(context: Context) : super(context)

    private constructor(context: Context, themeResId: Int) : super(context, themeResId)

    private constructor(context: Context, cancelable: Boolean, onCancelListener: DialogInterface.OnCancelListener?) :
            super(context, cancelable, onCancelListener)

    interface OnSortingModeSelected {
        fun onSortingModeSelected(sortingMode: SortingMode)
    }

    /**
     * Held weakly so the dialog never keeps the listener alive; it is null once dismiss has run.
     */
    private var onSortingModeSelected: WeakReference<OnSortingModeSelected>? = null
    /**
     * Read only once, in onCreate, so the starting mode must be set before the dialog is first
     * shown.
     */
    private var sortingModeInitialization = SortingMode.Name
    private lateinit var sortingModeHelper: SortingModeHelper

    private lateinit var binding: AlertSortingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.alert_sorting, null, false)

        setContentView(this.binding.root)

        this.binding.alSortingNumberPicker.wrapSelectorWheel = false
        this.binding.alSortingNumberPicker.setDividerColor(Color.TRANSPARENT)
        this.binding.alSortingNumberPicker.isSaveFromParentEnabled = false
        this.binding.alSortingNumberPicker.isSaveEnabled = true

        this.binding.alSortingNumberPicker.setOnValueChangedListener(this)

        this.sortingModeHelper = SortingModeHelper(context)
        // Must be set before currentIndex is read below, or the wheel would open on the helper's
        // default mode.
        this.sortingModeHelper.currentMode = this.sortingModeInitialization

        this.binding.alSortingNumberPicker.minValue = 0
        // With the two labels the helper defines, the wheel covers the indices 0 to 1.
        this.binding.alSortingNumberPicker.maxValue = this.sortingModeHelper.nameModes.size - 1
        this.binding.alSortingNumberPicker.displayedValues = this.sortingModeHelper.nameModes
        this.binding.alSortingNumberPicker.wrapSelectorWheel = false
        // For example, a starting mode of Location gives index 1, because the labels keep the
        // order in which the map entries were added.
        this.binding.alSortingNumberPicker.value = this.sortingModeHelper.currentIndex

        this.binding.alSortingSelectedButton.setOnClickListener {
            // The listener is called only if a reference exists and its target has not been
            // collected; otherwise the button just dismisses.
            this.onSortingModeSelected?.let {
                it.get()?.run {
                    this.onSortingModeSelected(this@SortingAlertDialog.sortingModeHelper.currentMode)
                }
            }
            dismiss()
        }
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // newVal stays within minValue..maxValue, so it always names an entry of the helper's
        // arrays.
        this.sortingModeHelper.updateCurrentModeByPosition(newVal)
    }

    override fun dismiss() {
        this.onSortingModeSelected?.let {
            it.clear()
        }
        this.onSortingModeSelected = null
        super.dismiss()
    }

    private fun setOnSortingModeSelected(onSortingModeSelected: OnSortingModeSelected) {
        this.onSortingModeSelected?.let {
            it.clear()
        }
        this.onSortingModeSelected = WeakReference(onSortingModeSelected)
    }

    private fun updateSortingMode(sortingMode: SortingMode) {
        this.sortingModeInitialization = sortingMode
    }

    companion object {
        fun build(context: Context, listener: OnSortingModeSelected, sortingMode: SortingMode): SortingAlertDialog {

            val sortingAlertDialog = SortingAlertDialog(context)

            sortingAlertDialog.setOnSortingModeSelected(listener)
            sortingAlertDialog.updateSortingMode(sortingMode)

            sortingAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The window feature is requested here, before onCreate sets the content view, because
            // it cannot be changed after content is added.
            sortingAlertDialog.window?.run { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

            return sortingAlertDialog
        }
    }
}
