/*
 * Binds one Redeemable row: labels, names, points with an optional struck-through original value,
 * a stock overlay, an image and the add and remove buttons. bind checks whether the item is in the
 * bag and, through isRedeemable, whether any blocker applies. The blocker result styles the add
 * button and is passed on to onAddToBag, while the bag flag decides which of the two buttons is
 * visible. BaseBrinevikFragment uses the same isRedeemable rule to refresh an open dialog.
 */
package app.brinevik.view

import androidx.core.text.HtmlCompat
import kotlin.math.roundToInt
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.BagItemHelper
import app.checkout2.PointsText
import app.common.ImageLoader
import app.databinding.ListItemRedeemableBinding
import text.HtmlConverter
import com.valnodor.digital.R
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Reward
import java.util.Locale

class RedeemableViewHolder(private val binding: ListItemRedeemableBinding) : RecyclerView.ViewHolder(binding.root) {


    companion object {
        fun create(parent: ViewGroup): RedeemableViewHolder {
            val binding = ListItemRedeemableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RedeemableViewHolder(binding)
        }

        /**
         * Returns false whenever the item is in the bag. Otherwise it returns true if any blocker
         * holds: a balance below pointValue by PointsText, a negative intId, an unstackable item
         * while a reward is set, a tier that cannot redeem it, or inventory under 1. && binds
         * tighter than ||, so the reward test counts as one term. Example: an item not in the bag
         * with inventory 0 and nothing else wrong gives true.
         */
        fun isRedeemable(redeemable: Redeemable, reward: Reward?, pointsBalance: Int, pointsInDecimalBalance: Float, inBag: Boolean): Boolean {
            return !inBag && (!PointsText.isGreaterOrEqual(redeemable.pointValue, pointsBalance, pointsInDecimalBalance) ||
                    redeemable.intId < 0 ||
                    reward != null && redeemable.isUnstackable ||
                    !redeemable.isRedeemableByTier ||
                    redeemable.variant.inventory < 1)
        }
    }

    fun bind(
            mContext: Context,
            item: Redeemable,
            reward: Reward?,
            pointsBalance: Int,
            pointsInDecimalBalance: Float,
            redeemableBagItems: ArrayList<BagItem>,
            listener: BrinevikAdapter.Listener?
    ) {
        // Both buttons send the same event; the handler looks the item up in the bag itself to
        // choose the action.
        binding.buttonAddToBag.setOnClickListener { listener?.onRedeemableSelected(item) }
        binding.buttonRemove.setOnClickListener { listener?.onRedeemableSelected(item) }
        // bind label
        if (item.tierExclusiveLabels != null && item.tierExclusiveLabels.size > 0) {
            val builder = StringBuilder()
            for (label in item.tierExclusiveLabels) {
                // Each label becomes a coloured font span followed by a non-breaking space. A
                // missing colour uses the fallback hex, a missing text becomes empty, and the text
                // is uppercased in the US locale so the result does not depend on the device
                // language.
                val html = String.format(Locale.US, "<font color='%s'>%s</font>&nbsp;", label.hexCode
                        ?: "#aaaaaa",
                        label.text?.uppercase(Locale.US) ?: "")
                builder.append(html)
            }

            val labelTextView = itemView.findViewById<TextView>(R.id.textLabels)
            labelTextView.text = HtmlConverter.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            labelTextView.visibility = View.VISIBLE
        } else {
            binding.textLabels.text = ""
            // INVISIBLE instead of GONE keeps the label's space in the row.
            binding.textLabels.visibility = View.INVISIBLE
        }

        binding.textBrandName.text = item.variant.brandName
        if (!TextUtils.isEmpty(item.variant.productName)) {
            binding.textSampleName.text = item.variant.productName
        } else {
            binding.textSampleName.text = ""
        }
        // The quantity string picks its plural form from pointValue, and the same number fills its
        // format; for example, 1 gives the singular form in English.
        val pluralText = mContext.resources.getQuantityString(R.plurals.points, item.pointValue)
        val tierLabelText = String.format(pluralText, item.pointValue)
        binding.textTierLabel.text = tierLabelText
        bindPoints(item.originalPointValue, item.pointValue, item.discountLabel)

        // out of stock overlay
        binding.imageOverlay.visibility = if (item.variant.inventory > 0) View.GONE else View.VISIBLE
        // product image
        loadProductImage(item.variant, binding.imageSample)

        // Replaced on every bind, so the tag always holds the item currently shown.
        binding.root.tag = item
        val inBag = BagItemHelper.hasRedeemable(redeemableBagItems, item.id)
        // true here means isRedeemable found a blocker. The add button is styled with the negated
        // value, and the value itself goes out as isDisabled through onAddToBag.
        val enabled = isRedeemable(item, reward, pointsBalance, pointsInDecimalBalance, inBag)

        binding.buttonAddToBag.applyStyle(!enabled, R.color.white)
        if (inBag) {
            binding.buttonAddToBag.visibility = View.GONE
            binding.buttonRemove.visibility = View.VISIBLE
        } else {
            binding.buttonAddToBag.visibility = View.VISIBLE
            binding.buttonRemove.visibility = View.GONE
        }

        // These listeners capture inBag and enabled from this bind, so a row reports old values
        // until it is bound again after a bag change.
        binding.root.setOnClickListener { listener?.onAddToBag(item, inBag, enabled) }
    }

    // region helper methods
    private fun bindPoints(originalPointValue: Int, pointValue: Int, discountPercent: String?) {
        // The original points show struck through, together with the sale label, only when both
        // values are positive and differ; for example, 500 and 400 show both. Otherwise
        // strike-through is cleared from textPoints and the extra views are hidden.
        val originlaPointsText = itemView.context.resources.getQuantityString(R.plurals.points, originalPointValue)
        val originalPointsFormatted = String.format(originlaPointsText, originalPointValue)

        val pointsPlural = itemView.context.resources.getQuantityString(R.plurals.points,
                pointValue)
        val pointsText = String.format(pointsPlural, pointValue)
        binding.layoutPoints.visibility = View.VISIBLE
        binding.textPoints.text = pointsText
        if (originalPointValue > 0 && pointValue > 0 && originalPointValue != pointValue) {
            binding.textOriginalPoints.text = originalPointsFormatted
            binding.textOriginalPoints.paintFlags = binding.textOriginalPoints.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textOriginalPoints.visibility = View.VISIBLE

            val percentOff = (originalPointValue - pointValue).toFloat() / originalPointValue.toFloat() * 100
            try {
                percentOff.roundToInt()
                // The label shows discountPercent as given in the template. If anything in the try
                // fails, the failure is swallowed and textSalePointsOff keeps what an earlier bind
                // set.
                val rawPointsMonetized = itemView.context.getString(R.string.template_points_off, discountPercent)
                binding.textSalePointsOff.text = rawPointsMonetized
                binding.textSalePointsOff.visibility = View.VISIBLE
            } catch (e: Exception) {
            }

        } else {
            binding.textPoints.paintFlags = binding.textPoints.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.textOriginalPoints.visibility = View.GONE
            binding.textSalePointsOff.visibility = View.GONE
        }
    }

    /**
     * Uses imageUrl first, then the first entry of imageUrls, and otherwise the placeholder
     * drawable. An empty first entry does not fall through to later entries.
     */
    private fun loadProductImage(productVariant: ProductVariant, productImage: ImageView) {
        if (!TextUtils.isEmpty(productVariant.imageUrl)) {
            ImageLoader.getInstance().loadUrl(productVariant.imageUrl, productImage)
        } else if (productVariant.imageUrls.size > 0) {
            if (!TextUtils.isEmpty(productVariant.imageUrls[0])) {
                ImageLoader.getInstance().loadUrl(productVariant.imageUrls[0], productImage)
            } else {
                // placeholder image
                productImage.setImageResource(R.drawable.ic_home)
            }
        } else {
            // placeholder image
            productImage.setImageResource(R.drawable.ic_home)
        }
    }

    // endregion

}
