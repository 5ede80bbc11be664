/*
 * Grid cells bound from ItemKey feed items, all reporting to a ProductGridAdapter listener. The
 * base class's loadImage hides the image, then reveals it from a Glide listener only when the
 * image loads, so subclasses just choose a url. PlainViewHolder loads the normal image with no
 * side padding. PaddedViewHolder loads the mobile image with a 1dp gap on one side, chosen by
 * mode. PromoViewHolder shows promo text from a string resource, which a Firebase Remote Config
 * JSON may replace per country and language.
 */
package app.util

import com.valnodor.digital.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.common.ImageLoader
import app.common.SessionPrefs
import app.cybelia.binding.ListItemCybeliaCategoryFeaturePromoBinding
import app.cybelia.binding.ListItemCybeliaCategoryPhotoBinding
import org.json.JSONObject
import app.api.Regions
import java.util.Locale

abstract class MediaViewHolder(
    val context: Context,
    itemView: View,
    val listener: ProductGridAdapter.OnItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(feedItem: ItemKey)

    /**
     * Looks up R.id.image on every call, so a layout used by a subclass that calls this must
     * contain an ImageView with that id.
     */
    protected fun loadImage(url: String?) {
        val view = itemView.findViewById<ImageView>(R.id.image)
        view.setImageResource(android.R.color.transparent)
        view.visibility = View.INVISIBLE
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrlWithListener(url, view, ImageLoadListener(view))
        }
    }

    /**
     * Both callbacks return false so Glide still runs its default handling after the visibility
     * change.
     */
    private class ImageLoadListener(val view: ImageView) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            view.setImageResource(android.R.color.transparent)
            view.visibility = View.INVISIBLE
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            view.visibility = View.VISIBLE
            return false
        }
    }

    protected fun setPadding(l: Int, t: Int, r: Int, b: Int) {
        itemView.setPadding(l, t, r, b)
    }

    class PlainViewHolder(
        context: Context,
        binding: ListItemCybeliaCategoryPhotoBinding,
        clickListener: ProductGridAdapter.OnItemClickListener
    ) : MediaViewHolder(context, binding.root, clickListener) {

        override fun bind(feedItem: ItemKey) {
            // Keeps the layout's bottom padding and zeroes left, top and right.
            setPadding(0, 0, 0, itemView.paddingBottom)
            itemView.setOnClickListener {
                listener.onItemClicked(feedItem)
            }
            loadImage(feedItem.key?.images?.normal)
        }
    }

    class PaddedViewHolder(
        context: Context,
        binding: ListItemCybeliaCategoryPhotoBinding,
        private val mode: Int,
        clickListener: ProductGridAdapter.OnItemClickListener
    ) : MediaViewHolder(context, binding.root, clickListener) {

        /**
         * One dp in pixels, truncated by toInt: density 2.75 gives 2 px, and density 0.75 gives 0
         * px.
         */
        private val paddingPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt()

        override fun bind(feedItem: ItemKey) {
            // Modes 0 and 3 put the gap on the right, modes 1 and 4 on the left, and any other
            // mode (for example 2) gets none.
            when (mode) {
                0 -> setPadding(0, 0, paddingPx, itemView.paddingBottom)
                4 -> setPadding(paddingPx, 0, 0, itemView.paddingBottom)
                3 -> setPadding(0, 0, paddingPx, itemView.paddingBottom)
                1 -> setPadding(paddingPx, 0, 0, itemView.paddingBottom)
                else -> setPadding(0, 0, 0, itemView.paddingBottom)
            }
            itemView.setOnClickListener {
                listener.onItemClicked(feedItem)
            }
            loadImage(feedItem.key?.images?.mobile)
        }
    }

    class PromoViewHolder(
        context: Context,
        private val binding: ListItemCybeliaCategoryFeaturePromoBinding,
        clickListener: ProductGridAdapter.OnItemClickListener
    ) : MediaViewHolder(context, binding.root, clickListener) {

        override fun bind(feedItem: ItemKey) {
            // The disclaimer tap calls onLoadMore, not onItemClicked, and no tap is set on the
            // whole cell.
            binding.disclaimer.setOnClickListener {
                listener.onLoadMore()
            }
            setPadding(0, 0, 0, itemView.paddingBottom)

            val countryCode = SessionPrefs.getCountryCode()
            val configJson = FirebaseRemoteConfig.getInstance().getString("cybelia_config")

            // Get the handle for this country.
            val instagramHandle = Regions.forCountry(countryCode).handle

            // Default text with the region handle filled into the resource string. It stays in use
            // unless the config lookup below succeeds.
            var promoText = String.format(
                context.getString(R.string.cybelia_feature_promo_text),
                instagramHandle
            )

            // Get the dynamic message for this language-country.
            if (!countryCode.isNullOrEmpty() && !configJson.isNullOrEmpty()) {
                // Any failure is logged and leaves the default text, such as invalid JSON or a
                // missing gallery_message key for the language. Example: country "DE", language
                // "fr" reads config["de"]["gallery_message_fr"], and if that key is absent
                // getString throws, so the default text stays.
                try {
                    val config = JSONObject(configJson)
                    if (config.has(countryCode.lowercase(Locale.US))) {
                        // A missing language code falls back to "en", and the code is lowercased
                        // like the country key.
                        val languageCode = SessionPrefs.getLanguageCode() ?: "en"
                        val countryConfig = config.getJSONObject(countryCode.lowercase(Locale.US))
                        promoText = countryConfig.getString("gallery_message_${languageCode.lowercase(Locale.US)}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Rendered as HTML in legacy mode, so both the resource string and the remote message
            // can carry markup.
            binding.text.text = HtmlCompat.fromHtml(promoText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
