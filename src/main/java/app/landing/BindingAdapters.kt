/*
 * Data binding helpers that fill the image and text views of a video banner from an LpVideoItem,
 * and show or hide each view depending on whether its value is set.
 */
package app.landing

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ImageLoader

/**
 * Binding adapters of the video banner layout (item_lp_video). A null item leaves a view as it
 * is; an empty value hides its view.
 */
object BindingAdapters {

    @JvmStatic
    fun bindImageUrl(view: ImageView, url: String?) {
        // A null or empty URL leaves the view's current image and visibility untouched, unlike the
        // item-based adapters below, which hide the view.
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(url, view)
        }
    }

    @JvmStatic
    fun bindThirdImage(view: ImageView, item: LpVideoItem?) {
        item ?: return
        if (item.secondaryImageUrl.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            ImageLoader.getInstance().loadUrl(item.secondaryImageUrl, view)
        }
    }

    @JvmStatic
    fun bindInfoLayout(view: LinearLayout, item: LpVideoItem?) {
        item ?: return
        // The info block is hidden only when both title and subtitle are empty; either one is
        // enough to keep it visible.
        view.visibility = if (item.title.isNullOrEmpty() && item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun bindTitle(view: TextView, item: LpVideoItem?) {
        item ?: return
        showText(view, item.title)
    }

    @JvmStatic
    fun bindSubtitle(view: TextView, item: LpVideoItem?) {
        item ?: return
        showText(view, item.subtitle)
    }

    private fun showText(view: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }
}
