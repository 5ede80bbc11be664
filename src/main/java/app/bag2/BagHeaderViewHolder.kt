/*
 * Fills the header row of the bag list and reports its taps to a ProductListAdapter.ItemListener.
 * bind picks the title from the type of the first list entry. It shows a sign-in link only when no
 * auth token is stored, writes the free-shipping amount when a threshold is given, and records
 * analytics events. setupSignInLink makes just the sign-in phrase inside a longer message
 * clickable through SignInClickableSpan, which calls the listener's onSignInLinkClicked.
 */
package app.bag2

import android.content.Context
import android.text.Html
import android.text.TextPaint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.BagEmptyHeaderBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import java.util.Locale

class BagHeaderViewHolder(private val binding: BagEmptyHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        context: Context,
        abVariant: Boolean,
        freeShippingThreshold: Int?,
        items: List<Any>,
        listener: ProductListAdapter.ItemListener
    ) {

        // Sent on every bind, so a header bound again after scrolling back into view records
        // another impression.
        AnalyticsTracker.trackStartShopping(context, "Impression")

        // Only the first entry is checked. A list starting with a variant gets the wishlist title
        // and one starting with a product gets the popular-items title; an empty list keeps the
        // title already shown.
        if (items.isNotEmpty()) {
            if (items[0] is ProductVariant) {
                binding.textHeader.text = context.resources.getString(R.string.add_from_wishlist)
            } else if (items[0] is Product) {
                binding.textHeader.text = context.resources.getString(R.string.most_popular_items)
            }
        }

        if (!SessionPrefs.hasAuthToken()) {
            binding.tvSignInToRetrieveBag.visibility = View.VISIBLE
            setupSignInLink(context, binding.tvSignInToRetrieveBag, listener)
        } else {
            binding.tvSignInToRetrieveBag.visibility = View.GONE
        }

        // The A/B flag only picks the variation name sent with the event.
        AnalyticsTracker.trackDySmartObject(context, "Bag", "Tier Upgrade", if(abVariant) "Variation 1" else "Control", "UC1")

        // The formatted amount and the uppercased second string fill the resource's placeholders,
        // and the result is parsed as HTML. With a null threshold the text keeps its current
        // value.
        if (freeShippingThreshold != null) {
            val formattedAmount = PriceFormatter2.getInstance().formatPrice(freeShippingThreshold)
            binding.tvAmountToFreeShipping.text = Html.fromHtml(
                context.getString(R.string.txt_spend_free_standard_shipping, formattedAmount, context.getString(R.string.txt_for_free_standar_shipping).uppercase(
                    Locale.US)))
        }

        binding.ctaStartShopping.setOnClickListener { v -> onHeaderClick(context, listener, v) }
    }

    private fun setupSignInLink(context: Context, textView: TextView, listener: ProductListAdapter.ItemListener) {
        // The label is passed into the full message and then searched for in it, so the clickable
        // range lands on the label's own text. For a 12-character label found at index 30, the
        // exclusive span covers characters 30 through 41.
        val message = context.getString(R.string.to_retrieve_your_bag_items_sign_in_here, context.getString(R.string.txt_link_sign_in_here))
        val signInLabel = context.getString(R.string.txt_link_sign_in_here)
        // find the signInLabel string inside the whole message
        val startIndex = message.indexOf(signInLabel)
        // create a new spannable to apply text styling
        val span = SpannableString(message)
        // apply clickable span to the signInLabel
        span.setSpan(
            SignInClickableSpan(listener), startIndex, startIndex + signInLabel.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // set the new text to the textview and set it up!
        textView.text = span
        // Without this movement method the TextView does not pass taps on to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onHeaderClick(context: Context, listener: ProductListAdapter.ItemListener, v: View) {
        AnalyticsTracker.trackStartShopping(context, "Click")
        listener.onHeaderClicked()
    }

    internal class SignInClickableSpan(private val listener: ProductListAdapter.ItemListener) : ClickableSpan() {

        override fun onClick(widget: View) {
            listener.onSignInLinkClicked()
        }

        /**
         * The parent call keeps the link colour taken from the text paint, and the underline is
         * then forced on.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }

    }

    companion object {
        fun create(parent : ViewGroup) : BagHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated against the parent so it gets layout params, but not attached, since
            // RecyclerView adds the row itself.
            val binding = BagEmptyHeaderBinding.inflate(inflater, parent, false)
            return BagHeaderViewHolder(binding)
        }
    }
}
