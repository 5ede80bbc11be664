/*
 * Shows a list of feed items as product cards: the adapter holds the list and a click listener,
 * and each view holder fills one card from a FeedItem. The currency symbol is looked up once, when
 * the adapter is built, from the session's country code and is handed to every bind. A tap goes
 * from the card view through the holder to the listener, with the item and the position it was
 * bound at.
 */
package app.jalroren

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.common.PriceFormatter
import app.common.SessionPrefs
import app.ids.DrawableResources
import app.model2.FeedItem
import app.toolbar.CarouselItemProductBinding

class JalroRenAdapter(
    private var streams: ArrayList<FeedItem>,
    private val listener: OnStreamClickListener
) : RecyclerView.Adapter<JalroRenAdapter.JalroRenViewHolder>() {

    /**
     * Computed once at construction, so a country code change after that is not reflected until a
     * new adapter is created.
     */
    private val currencySymbol: String = PriceFormatter
            .currencySymbolFor(SessionPrefs.getCountryCode())

    /**
     * Interface to handle click events.
     */
    interface OnStreamClickListener {
        /**
         * Called when a stream is clicked.
         */
        fun onStreamClick(stream: FeedItem, position: Int)
    }

    override fun onBindViewHolder(holder: JalroRenViewHolder, position: Int) {
        holder.bind(streams[position], position, currencySymbol, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalroRenViewHolder {
        val binding = CarouselItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JalroRenViewHolder(binding)
    }

    override fun getItemCount() = streams.size

    class JalroRenViewHolder(val binding: CarouselItemProductBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(stream: FeedItem, position: Int, currencySymbol: String,
                 listener: OnStreamClickListener) {

            // The listener receives the position captured at bind time, not one read when the tap
            // happens.
            itemView.setOnClickListener { onStreamClicked(listener, stream, position, it) }

            // Load an image of the product.
            val imageUrl =  stream.embedded?.baseImage?.images?.thumbnail
            // A missing embedded or baseImage, or a null or empty thumbnail, falls back to the
            // placeholder drawable.
            if (imageUrl.isNullOrEmpty()) {
                // Load the placeholder.
                binding.imgProduct.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, DrawableResources.ic_placeholder))
            } else {
                // Load an image from the URL.
                ImageLoader.getInstance().loadUrl(imageUrl, binding.imgProduct)
            }

            binding.txtBrandName.text = stream.productInfo.color
            binding.txtProductName.text = stream.description

            //set price
            val price = stream.productInfo.price
            // Setting an empty string clears any price a recycled holder still shows from an
            // earlier item.
            if (price.isNullOrEmpty()) {
                binding.textPrice.text = ""
            } else {
                binding.textPrice.text =
                        PriceFormatter.withCurrency(currencySymbol, price)
            }

            // Make visible if the product is out of stock.
            binding.oosOverlay.visibility = View.GONE
            // The overlay is reset to GONE first because holders are recycled; only a stock string
            // that parses to exactly 0 shows it, so "5" or "-1" keep it hidden, and a non-numeric
            // value such as "n/a" throws NumberFormatException, which is swallowed and also leaves
            // it hidden.
            if (stream.productInfo.stock.isNotEmpty()) {
                try {
                    if (stream.productInfo.stock.toInt() == 0) {
                        binding.oosOverlay.visibility = View.VISIBLE
                    }
                } catch (ignore: Throwable) { }
            }

            binding.ratingBar.visibility = View.GONE

            binding.txtVariantName.visibility = View.GONE
            //set product variant display name if its value exists and is not default
            if (!stream.name.isNullOrEmpty() && !stream.name.equals("default", true)) {
                binding.txtVariantName.text = stream.name
                binding.txtVariantName.visibility = View.VISIBLE
            }
        }

        private fun onStreamClicked(listener: OnStreamClickListener, stream: FeedItem,
                                               position: Int, view: View) {
            listener.onStreamClick(stream, position)
        }
    }
}
