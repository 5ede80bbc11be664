/*
 * Shows a result card with a title, a subtitle, the main image of one vial product and the names
 * and main images of up to two more products. The constructor inflates the card's layout into this
 * LinearLayout and caches its child views. bind then fills those views. For each product, an image
 * is used only when its type is "main", ignoring case, and its URL is non-empty. Every image that
 * matches is requested for the same view, in list order. The vial image goes through loadUrl,
 * while the two product images go through loadUrlNoCache.
 */
package com.valnodor.digital.galsavo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valnodor.digital.R
import com.valnodor.digital.network.models.galsavo.Product
import app.common.ImageLoader

class MaisonResultView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var titleView: TextView
    private var subtitleView: TextView
    private var vialImage: ImageView
    private var imageOne: ImageView
    private var imageTwo: ImageView
    private var nameOne: TextView
    private var nameTwo: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, the layout's children become children of this view, so the
        // findViewById calls below can find them on this.
        inflater.inflate(R.layout.view_maison_result, this, true)

        titleView = findViewById<TextView>(R.id.text_view_title)!!
        subtitleView = findViewById<TextView>(R.id.text_view_subtitle)!!
        vialImage = findViewById<ImageView>(R.id.image_view_vial)!!
        imageOne = findViewById<ImageView>(R.id.image_view_one)!!
        nameOne = findViewById<TextView>(R.id.text_view_one)!!
        imageTwo = findViewById<ImageView>(R.id.image_view_two)!!
        nameTwo = findViewById<TextView>(R.id.text_view_two)!!
    }

    /**
     * Loads each image of the product whose type is "main" and whose URL is non-empty into
     * imageView, without the image loader's cache.
     */
    private fun loadMainImage(product: Product, imageView: ImageView) {
        product.images?.forEach { img ->
            val url = img.url
            val type = img.type
            if (!type.isNullOrEmpty() && type.equals("main", ignoreCase = true)){
                if (!url.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadUrlNoCache(url, imageView)
                }
            }
        }
    }

    /**
     * Replaces the title and subtitle every time it runs, but only fills a product slot when that
     * entry exists and is non-null.
     */
    fun bind(title: String, subtitle: String, productVial: Product, products: List<Product?>) {
        titleView.text = title
        subtitleView.text = subtitle

        productVial.images?.forEach { img ->
            val url = img.url
            val type = img.type
            if (!type.isNullOrEmpty() && type.equals("main", ignoreCase = true)){
                if (!url.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadUrl(url, vialImage)
                }
            }
        }

        // Entries after the second are ignored. For [null, p], slot one keeps whatever it showed
        // before and only slot two is set from p.
        if (products.isNotEmpty()) {
            val prod1 = products[0]
            if (prod1 != null) {
                nameOne.text = prod1.name ?: ""
                loadMainImage(prod1, imageOne)
            }
        }
        if (products.size > 1) {
            val prod2 = products[1]
            if (prod2 != null) {
                nameTwo.text = prod2.name ?: ""
                loadMainImage(prod2, imageTwo)
            }
        }
    }
}
