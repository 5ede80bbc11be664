/*
 * Shows a dialog that can't be cancelled, built from the multiple-gifts layout, and reports which
 * of its two texts was tapped. The select-again text leads to onConfirm and the remove text to
 * onCancel, each after the dialog is dismissed.
 */
package cart.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.toolbar.DialogMultipleGiftsBinding

class ConfirmDialog(context: Context?, private val listener: ActionListener?) : AlertDialog(context) {

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogMultipleGiftsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Back presses and outside touches leave the dialog open, so the listener hears of a close
        // only through the two texts.
        setCancelable(false)

        binding.selectAgainText.setOnClickListener { v -> onConfirmClick(this, v) }
        binding.removeText.setOnClickListener { v -> onCancelClick(this, v) }
    }

    /**
     * The dialog is dismissed before the listener is told; with a null listener the tap only
     * closes it.
     */
    private fun confirm() {
        dismiss()
        if (listener != null) {
            listener.onConfirm()
        }
    }

    private fun decline() {
        dismiss()
        if (listener != null) {
            listener.onCancel()
        }
    }

    private fun onConfirmClick(dialog: ConfirmDialog, view: View) {
        dialog.confirm()
    }

    private fun onCancelClick(dialog: ConfirmDialog, view: View) {
        dialog.decline()
    }
}
