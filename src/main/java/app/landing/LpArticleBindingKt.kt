/*
 * Binders for one article card: title and subtitle hide when empty, the image loads only for a
 * non-empty URL, and the card is clickable only when a deeplink exists. A click reports to the
 * article's tracker, then opens the deeplink.
 */
@file:JvmName("LpArticleBindingKt")

package app.landing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ImageLoader
import app.ui.support.AnalyticsTracker

fun ConstraintLayout.bindLayoutClick(article: LpArticle?) {
    if (article != null && !article.deeplink.isNullOrEmpty()) {
        setOnClickListener {
            onArticleClicked(article, this)
        }
    }
}

private fun onArticleClicked(article: LpArticle, view: View) {
    val tracker = article.tracker
    // With the default format this reports "bannercarousel%s_click", with the placeholder left as
    // it is.
    tracker?.onItemClicked(article.getLabel() + "_click")

    AnalyticsTracker.getInstance().openDeepLink(article.deeplink)
}

fun bindArticleImage(view: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        ImageLoader.getInstance().loadUrl(url, view)
    }
}

fun TextView.bindSubtitle(article: LpArticle?) {
    // A null article changes nothing, so visibility and text stay as they were.
    article?.let {
        if (!it.subtitle.isNullOrEmpty()) {
            visibility = View.VISIBLE
            text = it.subtitle
        } else {
            visibility = View.GONE
        }
    }
}

fun TextView.bindTitle(article: LpArticle?) {
    article?.let {
        if (!it.title.isNullOrEmpty()) {
            visibility = View.VISIBLE
            text = it.title
        } else {
            visibility = View.GONE
        }
    }
}
