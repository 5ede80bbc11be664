package app.pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Page transition of the home tabs: the page moving left slides out as usual, the page coming in
 * from the right fades in and grows from three quarters of its size.
 */
class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1 -> {
                page.alpha = 1 - position
                // Cancel the default slide so the page stays in place while it grows.
                page.translationX = page.width * -position
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
            else -> page.alpha = 0f
        }
    }

    private companion object {
        const val MIN_SCALE = 0.75f
    }
}
