package navigation

import android.content.Intent
import com.valnodor.digital.MyApp
import com.valnodor.digital.productdetails.ProductDetailsActivity

/**
 * Opens a product page by its slug from places that hold no activity, such as a gallery look. The
 * page starts in a new task of the application context.
 */
class ProductNavigator private constructor() {

    /**
     * fromGallery tells the product page it was opened from the UGC gallery; videoId (the product
     * video a link pointed at, "/v/<id>") is the caller's context.
     */
    fun openProduct(slug: String, videoId: String?, fromGallery: Boolean) {
        val context = MyApp.getInstance()
        val intent = Intent(context, ProductDetailsActivity::class.java)
            .putExtra("ARG_PRODUCT_SLUG", slug)
            .putExtra("is_from_cybelia_gallery", fromGallery)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private val instance = ProductNavigator()

        @JvmStatic
        fun getInstance(): ProductNavigator = instance
    }
}
