package app.tracking

import app.common.CrashLog
import com.valnodor.digital.network.models.Product

/**
 * Breadcrumbs for Crashlytics, so a crash report shows the carousel taps that led to it.
 */
object CrashlyticsTracker {

    /**
     * A tapped product is logged by id and name; without a product, the tap was on the "see
     * more" link of the named carousel.
     */
    fun registerCarouselClick(product: Product?, carouselName: String?) {
        if (product != null) {
            CrashLog.logMessage("Carousel product click: ${product.id} ${product.name}")
        } else {
            CrashLog.logMessage("Carousel see more click: $carouselName")
        }
    }
}
