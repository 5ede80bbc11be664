/*
 * Binds the product grid header: a banner image that is cleared and hidden when no URL is given,
 * and a terms row.
 */
package app.productlist2

import android.view.View
import app.common.ImageLoader
import app.databinding.ProductGridHeaderBinding

class ProductBannerViewHolder(val binding: ProductGridHeaderBinding) :
    ItemViewHolder(binding.root) {


    fun bind(bannerUrl: String?, tncLink: String?, tncText: String?) {
        if (!bannerUrl.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrlWithOptions(bannerUrl, binding.imgProductListingBanner, false)
            binding.imgProductListingBanner.visibility = View.VISIBLE
        } else {
            binding.imgProductListingBanner.setImageBitmap(null)
            binding.imgProductListingBanner.visibility = View.GONE
        }
        // Row visibility follows tncLink, not tncText; with empty tncText the label keeps whatever
        // text it already had.
        if (!tncText.isNullOrEmpty()) binding.termsAndConditions.textViewTnc.text = tncText
        binding.termsAndConditions.llTerms.visibility =
            if (tncLink.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
