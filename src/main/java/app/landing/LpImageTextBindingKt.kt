/*
 * Binders for a call-to-action banner built from LpImageTextButton. Each binder ignores a null
 * item. Text views show their text or go GONE when it is empty, title and subtitle also take the
 * item's text color, and the container takes the background color. Button clicks report to the
 * item's tracker before opening the deeplink.
 */
@file:JvmName("LpImageTextBindingKt")

package app.landing

import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ImageLoader
import app.ui.support.AnalyticsTracker

fun LinearLayout.bindBackground(item: LpImageTextButton?) {
    item?.let {
        if (!item.textBgColor.isNullOrEmpty()) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other string, so a malformed value fails the bind.
            setBackgroundColor(Color.parseColor(item.textBgColor))
        }
    }
}

fun TextView.bindButton(item: LpImageTextButton?) {
    item?.let {
        if (!it.buttonText.isNullOrEmpty()) {
            visibility = View.VISIBLE
            text = it.buttonText
        } else {
            visibility = View.GONE
        }

        // The listener is attached only for a non-empty deeplink, so openDeepLink in
        // onButtonClicked always receives one.
        if (!it.buttonDeeplink.isNullOrEmpty()) {
            setOnClickListener { view ->
                onButtonClicked(item, view)
            }
        }
    }
}

private fun onButtonClicked(item: LpImageTextButton, view: View) {
    val tracker = item.tracker
    // The label is always "ctabanner", so the tracker receives "ctabanner_click".
    tracker?.onItemClicked(item.getLabel() + "_click")

    AnalyticsTracker.getInstance().openDeepLink(item.buttonDeeplink)
}

/**
 * Same guard as bindArticleImage: a null or empty URL leaves the image view's current content.
 */
fun bindBannerImage(view: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        ImageLoader.getInstance().loadUrl(url, view)
    }
}

fun TextView.bindSubtitle(item: LpImageTextButton?) {
    item?.let {
        if (!it.subtitle.isNullOrEmpty()) {
            visibility = View.VISIBLE
            text = it.subtitle
        } else {
            visibility = View.GONE
        }

        // The color is applied even when the subtitle is hidden, and left unchanged when none is
        // given.
        if (!it.textColor.isNullOrEmpty()) {
            setTextColor(Color.parseColor(it.textColor))
        }
    }
}

fun TextView.bindTerms(item: LpImageTextButton?) {
    item?.let {
        if (!it.termsText.isNullOrEmpty()) {
            visibility = View.VISIBLE
            val termsText = SpannableString(item.termsText)
            // The underline spans the whole string, from index 0 to its length.
            termsText.setSpan(UnderlineSpan(), 0, termsText.length, 0)
            text = termsText
        } else {
            visibility = View.GONE
        }

        // Terms are clickable only when a description exists. The click hands text and description
        // to openTextScreen.
        if (!it.termsDescription.isNullOrEmpty()) {
            setOnClickListener { view ->
                onTermsClicked(item, view)
            }
        }
    }
}

private fun onTermsClicked(item: LpImageTextButton, view: View) {
    // Unlike the button click, this reports nothing to the tracker.
    AnalyticsTracker.getInstance().openTextScreen(item.termsText, item.termsDescription)
}

fun TextView.bindTitle(item: LpImageTextButton?) {
    item?.let {
        if (!it.title.isNullOrEmpty()) {
            visibility = View.VISIBLE
            text = it.title
        } else {
            visibility = View.GONE
        }

        if (!it.textColor.isNullOrEmpty()) {
            setTextColor(Color.parseColor(it.textColor))
        }
    }
}
