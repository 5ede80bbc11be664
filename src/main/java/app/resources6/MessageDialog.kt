/*
 * Shows a fixed message in a custom layout as a non-cancelable AlertDialog. The user closes it
 * through its close image, since setCancelable(false) blocks dismissal by back press and by
 * outside touches.
 */
package app.resources6

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding3.DialogAdditionalInfoBinding

public class MessageDialog(context: Context, private val message: String) : AlertDialog(context) {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: DialogAdditionalInfoBinding = DialogAdditionalInfoBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        setCancelable(false)
        binding.textAdditionalInfo.setText(message)
        binding.closeImage.setOnClickListener { onDismissClick(it) }
    }

    private fun onDismissClick(view: View?) {
        dismiss()
    }
}
