/*
 * Shows one redeemable product in a full-screen dialog with its names, image, tier labels, point
 * price, editor's note and terms. onCreate inflates the binding and calls populateViews, which
 * fills every view from the redeemable and the current redeemed and disabled flags. update changes
 * those flags and repeats the same pass. The add and remove buttons both hand the redeemable to
 * the optional listener.
 */
package app.brinevik.view

import androidx.core.text.HtmlCompat
import kotlin.math.roundToInt
import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.common.ImageLoader
import app.databinding.QuickInfoDialogBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Redeemable
import java.util.Locale
import text.HtmlConverter

/**
 * isRedeemed and isDisabled are mutable so update can swap them and re-render the same dialog.
 */
class RedeemableDialog(
    context: Context,
    val redeemable: Redeemable,
    private var isRedeemed: Boolean,
    private var isDisabled: Boolean,
    private val listener: OnRedeemableClickListener?,
) : AlertDialog(context, R.style.FullScreenDialog) {
    /**
     * Receives the redeemable from either the add or the remove button; the call itself does not
     * say which one was pressed.
     */
    interface OnRedeemableClickListener {
        fun onRedeemableSelected(redeemable: Redeemable?)
    }

    /**
     * Assigned in onCreate; a populateViews call before that throws because the lateinit property
     * is still unset.
     */
    private lateinit var binding: QuickInfoDialogBinding

    /**
     * Runs from onCreate and again on every update, so most branches set visibility for both
     * outcomes and a later pass can undo an earlier one.
     */
    private fun populateViews() {
        binding.closeButton.setOnClickListener { dismiss() }
        binding.titleView.text = redeemable.variant.brandName
        loadVariantImage(redeemable.variant, binding.imageVariant)

        // Each label becomes an uppercase colored span, using #aaaaaa when no hex code is given,
        // followed by a non-breaking space; e.g. "gold" gives <font
        // color='#aaaaaa'>GOLD</font>&nbsp;.
        if (redeemable.tierExclusiveLabels != null && redeemable.tierExclusiveLabels.orEmpty()
                .isNotEmpty()
        ) {
            // One span per label is collected so all labels become a single HTML string that is
            // parsed once.
            val builder = StringBuilder()
            for (exclusiveLabel in redeemable.tierExclusiveLabels.orEmpty()) {
                val text = String.format(
                    Locale.US,
                    "<font color='%s'>%s</font>&nbsp;",
                    exclusiveLabel.hexCode ?: "#aaaaaa",
                    exclusiveLabel.text?.uppercase(Locale.US).orEmpty()
                )
                builder.append(text)
            }
            val labels = builder.toString()
            // Legacy HTML mode turns the font tags into colored spans and each nbsp entity into a
            // non-breaking space between labels.
            binding.tierLabel.text = HtmlConverter.fromHtml(labels, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.tierLabel.visibility = View.VISIBLE
        } else {
            binding.tierLabel.text = ""
            // INVISIBLE rather than GONE keeps the label's space in the layout when there are no
            // labels.
            binding.tierLabel.visibility = View.INVISIBLE
        }

        binding.brandName.text = redeemable.variant.brandName
        binding.variantName.text = redeemable.variant.productName


        val originalPointValue = redeemable.originalPointValue
        val pointValue = redeemable.pointValue
        val discountLabel =
            redeemable.discountLabel
        bindPrice(originalPointValue, pointValue, discountLabel)

        if (!TextUtils.isEmpty(redeemable.editorsNote)) {
            binding.productInfo.setHtml(redeemable.editorsNote.orEmpty())
            binding.editorsNote.visibility = View.VISIBLE
        } else {
            binding.productInfo.visibility = View.GONE
            binding.editorsNote.visibility = View.GONE
        }

        // The divider is shown and hidden together with the terms text.
        if (!TextUtils.isEmpty(redeemable.tnc)) {
            binding.tnc.setHtml(redeemable.tnc.orEmpty())
            binding.tnc.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.tnc.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        // A disabled button is drawn at 0.3 alpha with btn_bog and black text; otherwise full
        // alpha, btn_wor and white text are restored.
        if (isDisabled) {
            binding.addToBagButton.alpha = 0.3f
            binding.addToBagButton.background = ContextCompat.getDrawable(context, R.drawable.btn_bog)
            binding.addToBagButton.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            binding.addToBagButton.alpha = 1f
            binding.addToBagButton.background = ContextCompat.getDrawable(context, R.drawable.btn_wor)
            binding.addToBagButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // show remove or add button
        if (isRedeemed) {
            // Exactly one button is visible: remove for an item already redeemed, add otherwise.
            binding.addToBagButton.visibility = View.GONE
            binding.removeButton.visibility = View.VISIBLE
        } else {
            binding.addToBagButton.visibility = View.VISIBLE
            binding.removeButton.visibility = View.GONE
        }

        // add listeners
        binding.addToBagButton.setOnClickListener { listener?.onRedeemableSelected(redeemable) }
        // Both buttons pass the same redeemable, so add and remove can only be told apart by state
        // the listener keeps.
        binding.removeButton.setOnClickListener { listener?.onRedeemableSelected(redeemable) }
    }

    /**
     * Picks the first usable source: a non-empty imageUrl, else the first imageUrls entry if
     * non-empty, else the placeholder; later imageUrls entries are never tried.
     */
    private fun loadVariantImage(variant: ProductVariant, view: ImageView) {
        when {
            !TextUtils.isEmpty(variant.imageUrl) -> {
                ImageLoader.getInstance()
                    .loadUrl(variant.imageUrl, view)
            }
            variant.imageUrls.isNotEmpty() -> {
                if (!TextUtils.isEmpty(variant.imageUrls[0])) {
                    ImageLoader.getInstance()
                        .loadUrl(variant.imageUrls[0], view)
                } else {
                    // set placeholder
                    view.setImageResource(R.drawable.placeholder_2x)
                }
            }
            else -> {
                // set placeholder
                view.setImageResource(R.drawable.placeholder_2x)
            }
        }
    }

    private fun bindPrice(
        originalPoints: Int,
        points: Int,
        discountLabel: String?,
    ) {
        // getQuantityString chooses the plural form for the count and String.format inserts the
        // number, so 1 and 250 can get different wording.
        val originalPointsTemplate = context.resources.getQuantityString(R.plurals.points, originalPoints)
        val originalPointsValue = String.format(originalPointsTemplate, originalPoints)
        val pointsTemplate = context.resources.getQuantityString(R.plurals.points, points)
        val pointsValue = String.format(pointsTemplate, points)
        binding.pointsLayout.visibility = View.VISIBLE
        binding.points.setText(pointsValue)
        // Sale styling needs both prices positive and different: original 500 and current 400
        // strike through 500 and show the discount label, while a zero or equal value takes the
        // else branch.
        if (originalPoints > 0 && points > 0 && originalPoints != points) {
            binding.originalPoints.setText(originalPointsValue)
            binding.originalPoints.paintFlags =
                binding.originalPoints.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.originalPoints.visibility = View.VISIBLE
            val percentOff = (originalPoints.toFloat() - points) / originalPoints.toFloat() * 100
            try {
                percentOff.roundToInt()
                val pointsOffValue =
                    context.getString(R.string.template_points_off, discountLabel)
                binding.salePointsOff.text = pointsOffValue
                binding.salePointsOff.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        } else {
            // The and-inv mask removes only strike-through from points and leaves its other paint
            // flags intact.
            binding.points.paintFlags =
                binding.points.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.originalPoints.visibility = View.GONE
            binding.salePointsOff.visibility = View.GONE
        }
    }

    /**
     * Only valid after onCreate has run, because populateViews reads the binding.
     */
    fun update(isRedeemed: Boolean, isDisabled: Boolean) {
        this.isRedeemed = isRedeemed
        this.isDisabled = isDisabled
        populateViews()
    }

    /**
     * The binding must be inflated and set as content before populateViews touches its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickInfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        populateViews()
    }
}
