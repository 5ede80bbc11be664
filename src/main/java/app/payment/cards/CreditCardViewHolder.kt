/*
 * Fills one saved-card row from its CardItem: the card number, the formatted expiry, the brand
 * icon, and a remove button that reports the card to the listener. Rows are reused, so bind resets
 * each view before it sets it. This keeps a previous card's values from showing through.
 */
package app.payment.cards

import com.valnodor.digital.R
import android.os.Build
import android.text.Html
import android.view.View
import app.binding2.PaymentListingCardItemBinding
import app.resources6.DrawableResources
import java.text.SimpleDateFormat
import java.util.Locale

class CreditCardViewHolder(
        val binding: PaymentListingCardItemBinding,
        val listener: CardListAdapter.CardActionListener
) : CardViewHolder(binding.root) {

    override fun bind(item: CardItem) {
        // clean up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) binding.contentLayout.foreground = null

        val card = item.card
        // Numbers of four characters or fewer are shown as they are. Longer ones are put into the
        // card_ending_with string with only the last four, so 4111111111111111 supplies 1111.
        if (card?.cardNumber.isNullOrEmpty()) {
            binding.cardNameView.text = ""
        } else {
            card?.cardNumber?.let {
                var cardNumber = it
                if (cardNumber.length > 4) {
                    val last4Cards = cardNumber.takeLast(4)
                    cardNumber = String.format(Locale.US, itemView.context.resources.getString(R.string.card_ending_with), last4Cards)
                }
                // The text is parsed as HTML, so any markup in the resource string is rendered
                // rather than shown literally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.cardNameView.text = Html.fromHtml(cardNumber, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    binding.cardNameView.text = Html.fromHtml(cardNumber)
                }
            }

        }
        // Cleared first so that a missing or unparsable expiry leaves the field blank instead of
        // keeping the reused row's old text.
        binding.expiryView.text = ""
        card?.expiryDate?.let {
            // runCatching swallows a parse failure when the stored value does not match the
            // isoFormat pattern, leaving the field blank.
            runCatching {
                isoFormat.parse(card.expiryDate)?.let {
                    binding.expiryView.text = String.format(Locale.US, itemView.context.getString(R.string.card_expires),
                            expiryFormat.format(it))
                }
            }
        }
        // Matching ignores case; any other type clears the icon.
        when (card?.cardType?.lowercase(Locale.US)) {
            "mastercard" -> binding.iconView.setImageResource(DrawableResources.card_mastercard)
            "american express", "amex" -> binding.iconView.setImageResource(DrawableResources.card_amex)
            "visa" -> binding.iconView.setImageResource(DrawableResources.card_visa)
            else -> binding.iconView.setImageDrawable(null)
        }

        binding.removeButton.visibility = View.VISIBLE
        // When the item has no card, a tap does nothing.
        binding.removeButton.setOnClickListener {
            card?.let {
                listener.onDeleteCard(it)
            }
        }
    }

    companion object {
        /**
         * Shared by every holder: isoFormat reads the stored expiry timestamp, and expiryFormat
         * renders it as a two-digit month and a two-digit year.
         */
        @JvmField
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        @JvmField
        val expiryFormat = SimpleDateFormat("MM/yy", Locale.US)
    }
}
