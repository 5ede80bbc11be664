/*
 * Helpers that load an article image and show or hide the title and subtitle views.
 */
package app.jfy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader

/**
 * A null or empty URL skips the load, so the view keeps whatever image it already shows.
 */
fun loadImage(view: ImageView, imageUrl: String?) {
    if (!imageUrl.isNullOrEmpty()) {
        ImageLoader.getInstance().loadUrl(imageUrl, view)
    }
}

/**
 * A null article leaves the view unchanged, and an empty subtitle hides the view with GONE.
 */
fun TextView.bindSubtitle(article: JfyArticle?) {
    article?.let {
        if (it.subtitle.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            this.text = it.subtitle
        }
    }

}

/**
 * Follows the same rule as bindSubtitle, applied to the title.
 */
fun TextView.bindTitle(article: JfyArticle?) {
    article?.let {
        if (it.title.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            this.text = it.title
        }
    }

}
