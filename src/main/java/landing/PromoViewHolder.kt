/*
 * Binds one LandingPagePromotion to a row and reports the row's clicks. bind stores the item and
 * shows or hides the title, HTML description, terms link, shop button and image according to which
 * fields are set. It then installs click handlers that read the stored item and pass its tnc or
 * url to the PromoActionListener.
 */
package landing

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LandingPageProductItemBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.LandingPagePromotion
import logging.Logger
import app.common.ImageLoader

class PromoViewHolder(private val binding: LandingPageProductItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        fun create(parent: ViewGroup): PromoViewHolder {
            return PromoViewHolder(LandingPageProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Holds the last bound item. The click handlers read it at click time, so a recycled holder
     * reports the row it currently shows.
     */
    private var item: LandingPagePromotion? = null

    fun bind(promoItem: LandingPagePromotion, listener: PromoAdapter.PromoActionListener?) {

        item = promoItem

        if (!TextUtils.isEmpty(promoItem.url)) {
            Logger.debug("url is ${item?.url}")
        }

        if (!TextUtils.isEmpty(promoItem.title)) {
            binding.textViewTitle.text = promoItem.title
            binding.textViewTitle.visibility = View.VISIBLE
        } else {
            // Each view is set or hidden on every bind because holders are recycled; without the
            // else branch, the previous row's title would stay visible.
            binding.textViewTitle.visibility = View.GONE
        }

        Logger.debug("Description is ${promoItem.description}")

        if (!TextUtils.isEmpty(promoItem.description)) {
            // The description is parsed as HTML, so any markup in it is rendered instead of shown
            // as text.
            binding.textViewPrimary.text = Html.fromHtml(promoItem.description)
            binding.textViewPrimary.visibility = View.VISIBLE
        } else {
            binding.textViewPrimary.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(promoItem.tnc)) {
            binding.textViewTnC.tag = promoItem.tnc
            binding.textViewTnC.visibility = View.VISIBLE
        } else {
            binding.textViewTnC.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item?.url)) {
            Logger.debug("promo URL is ${promoItem.url}")
        }

        if (!TextUtils.isEmpty(item?.btnText)) {
            binding.buttonShop.text = item?.btnText
        }

        // When btnText is empty, the previous row's text stays on the button, but the button is
        // hidden here, so that stale text is never seen.
        binding.buttonShop.visibility = if (!TextUtils.isEmpty(promoItem.btnText)) View.VISIBLE else View.GONE

        if (!TextUtils.isEmpty(promoItem.image)) {
            ImageLoader.getInstance().loadLargeUrl(promoItem.image, binding.imageViewProduct)
        } else {
            // Clearing the image keeps a recycled row from showing the previous promotion's
            // picture.
            binding.imageViewProduct.setImageDrawable(null)
        }

        //Add underline to the text view
        val wordToSpan = SpannableString(itemView.context.resources.getString(R.string.tnc))
        wordToSpan.setSpan(UnderlineSpan(), 0, wordToSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textViewTnC.text = wordToSpan

        binding.textViewTnC.setOnClickListener { onTermsClick(listener, it) }
        binding.buttonShop.setOnClickListener { onUrlClick(listener, it) }
    }

    /**
     * The terms label is visible only when tnc is non-empty, so this handler fires only for rows
     * that have terms text.
     */
    private fun onTermsClick(listener: PromoAdapter.PromoActionListener?, it: View) {

        item?.let {

            val tnc = it.tnc

            if (listener != null) {
                listener.onTermsClicked(tnc)
            }
        }
    }

    private fun onUrlClick(listener: PromoAdapter.PromoActionListener?, it: View) {

        // Both the url and the listener must be present; otherwise a click on the shop button does
        // nothing.
        if (item != null && !TextUtils.isEmpty(item!!.url) && listener != null) {
            val url = item!!.url
            listener.onUrlClicked(url)
        }
    }
}
