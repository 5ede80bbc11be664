/*
 * Shows a full-screen dialog with one sample's image, brand, product name and editor's note, plus
 * either a remove or an add-to-bag button. The binding is created in onCreate and bindViews fills
 * it; update changes the two flags and rebinds, so it must be called only after the dialog has
 * been created. Both buttons report to the same listener callback.
 */
package app.samples

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.common.ImageLoader
import app.databinding.QuickInfoDialogBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.SampleVariant

class QuickViewDialog constructor(
        context: Context,
        val sample: SampleVariant,
        private var showRemove: Boolean,
        private var inStock: Boolean,
        private val listener: QuickViewListener?
) : AlertDialog(context, R.style.FullScreenDialog) {

    private lateinit var binding: QuickInfoDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QuickInfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()
    }

    /**
     * Calling this before onCreate throws UninitializedPropertyAccessException because binding is
     * not yet set.
     */
    internal fun update(showRemove: Boolean, inStock: Boolean) {
        this.showRemove = showRemove
        this.inStock = inStock
        bindViews()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onAddClick(v: View) {
        listener?.onAddToBag(sample)
    }

    private fun onRemoveClick(v: View) {
        listener?.onAddToBag(sample)
    }

    private fun bindViews() {

        // Listeners are reassigned on each bindViews call, replacing the earlier ones instead of
        // adding to them.
        binding.closeButton.setOnClickListener({ onCloseClick(it) })
        binding.titleView.text = context.getString(R.string.quick_view)

        // The image is loaded only for a non-empty URL; otherwise the view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(sample.variant.imageUrl)) {
            val url = sample.variant.imageUrl
            ImageLoader.getInstance().loadUrl(url, binding.imageVariant);
        }

        binding.tierLabel.text = ""
        binding.tierLabel.visibility = View.INVISIBLE
        binding.points.visibility = View.GONE

        binding.brandName.text = sample.variant.brandName
        binding.variantName.text = sample.variant.productName

        // The note is rendered as HTML only when it is non-empty; the elvis fallback satisfies the
        // nullable type.
        if (!TextUtils.isEmpty(sample.sample.editorsNote)) {
            binding.productInfo.setHtml(sample.sample.editorsNote ?: "")
            binding.editorsNote.visibility = View.VISIBLE
        } else {
            binding.editorsNote.visibility = View.GONE
        }

        // showRemove decides which single button is visible, and inStock affects the add button's
        // style only when that button is shown.
        if (showRemove) {
            binding.removeButton.visibility = View.VISIBLE
            binding.addToBagButton.visibility = View.GONE
        } else {
            binding.removeButton.visibility = View.GONE
            binding.addToBagButton.visibility = View.VISIBLE
            binding.addToBagButton.applyStyle(!inStock, R.color.white)
        }
        binding.addToBagButton.setOnClickListener { onAddClick(it)}
        binding.removeButton.setOnClickListener { onRemoveClick(it)}
    }

    interface QuickViewListener {
        fun onAddToBag(sample: SampleVariant)
    }
}
