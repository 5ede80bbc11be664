/*
 * Shows an AlertDialog whose title, subtitle and two buttons come from a MessageDialogBuilder.
 * Each builder setter stores one value and returns the builder for chaining. build() hands the
 * builder to the dialog, which copies the values into its own fields when it is constructed. In
 * onCreate the layout is inflated, and bindViews shows each text view or button only when its text
 * is non-empty. It also attaches click handlers that call the optional listener and then dismiss.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.viewbinding.DialogZalviDexCustomBinding

/** Custom message dialog which takes title, subtitle, positive button name and negative button name.
 * If null - view is hidden. */
class MessageDialog(private val builder: MessageDialogBuilder) : AlertDialog(builder.context) {

    /**
     * Assigned in onCreate; bindViews runs after that, because reading a lateinit before
     * assignment throws.
     */
    private lateinit var binding: DialogZalviDexCustomBinding

    /**
     * Read from the builder once at construction, so builder changes made after build() do not
     * reach this dialog.
     */
    private var title: String? = builder.title
    private var subtitle: String? = builder.subtitle
    private var positiveText: String? = builder.positiveText
    private var negativeText: String? = builder.negativeText
    private var positiveListener: OnPositiveListener? = builder.positiveListener
    private var negativeListener: OnNegativeListener? = builder.negativeListener

    private fun bindViews() {
        binding.titleText.text = title
        // isNullOrEmpty treats "" like null, so an empty title is hidden just like an unset one.
        binding.titleText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.subtitleText.text = subtitle
        binding.subtitleText.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.positiveButton.text = positiveText
        binding.positiveButton.visibility =
            if (positiveText.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The dialog is dismissed even when no listener was supplied.
        binding.positiveButton.setOnClickListener {
            positiveListener?.onPositiveClick()
            dismiss()
        }

        binding.negativeButton.text = negativeText
        binding.negativeButton.visibility =
            if (negativeText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.negativeButton.setOnClickListener {
            negativeListener?.onNegativeClick()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogZalviDexCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()
    }

    class MessageDialogBuilder(val context: Context) {

        var title: String? = null
            private set
        var subtitle: String? = null
            private set
        var positiveText: String? = null
            private set
        var negativeText: String? = null
            private set
        var positiveListener: OnPositiveListener? = null
            private set
        var negativeListener: OnNegativeListener? = null
            private set

        fun build(): MessageDialog {
            return MessageDialog(this)
        }

        fun setTitle(title: String): MessageDialogBuilder {
            this.title = title
            return this
        }

        fun setSubtitle(subtitle: String): MessageDialogBuilder {
            this.subtitle = subtitle
            return this
        }

        fun setPositiveText(positiveButton: String): MessageDialogBuilder {
            this.positiveText = positiveButton
            return this
        }

        fun setNegativeText(negativeButton: String): MessageDialogBuilder {
            this.negativeText = negativeButton
            return this
        }

        /**
         * Wraps the Kotlin lambda in an OnPositiveListener so the dialog can call it through the
         * interface.
         */
        fun setPositiveListener(listener: () -> Unit): MessageDialogBuilder {
            this.positiveListener = object : OnPositiveListener {
                override fun onPositiveClick() {
                    listener()
                }
            }
            return this
        }
    }

    interface OnPositiveListener {
        fun onPositiveClick()
    }

    interface OnNegativeListener {
        fun onNegativeClick()
    }
}
