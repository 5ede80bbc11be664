/*
 * Binds one Media to a photo list item. It first blanks and hides the image and wires the tap to
 * the adapter's listener. It then asks ImageLoader to fetch the mobile image url, and the Glide
 * listener shows the view only once the image arrives. On failure it returns the view to the
 * blank, hidden state.
 */
package app.util

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import app.common.ImageLoader
import app.cybelia.binding.ListItemCybeliaLooksPhotoBinding
import app.model2.Media

class MediaItemViewHolder(
    private val binding: ListItemCybeliaLooksPhotoBinding,
    val listener: MediaAdapter.OnMediaClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(media: Media, itemCount: Int) {
        // A recycled holder would otherwise keep showing the previous row's image until the new
        // load finishes.
        binding.image.setImageResource(android.R.color.transparent)
        binding.image.visibility = View.INVISIBLE

        binding.image.setOnClickListener {
            // Media and itemCount are captured at bind time, so the listener sees the count from
            // the last bind, not a later one.
            listener.onMediaClick(media, itemCount)
        }

        val url = media.images?.mobile

        // A null or empty url sends no request and leaves the image transparent and invisible.
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrlWithListener(url, binding.image, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.image.setImageResource(android.R.color.transparent)
                    binding.image.visibility = View.INVISIBLE
                    // Returning false lets Glide go on with its normal failure handling after this
                    // reset.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Visible only after success, so a row never shows a half-loaded or stale
                    // image.
                    binding.image.visibility = View.VISIBLE
                    return false
                }
            })
        }
    }
}
