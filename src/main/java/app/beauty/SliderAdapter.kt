/*
 * Builds ViewPager pages from slide images on demand. Each page is inflated, given its image and a
 * click handler, added to the container and returned as its own key. destroyItem removes that same
 * view, and isViewFromObject compares keys by identity. All three must therefore keep working with
 * the view itself.
 */
package app.beauty

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.common.ImageLoader
import app.resources5.LayoutResources
import app.resources5.ViewIds
import valnoren.ValnoRenImage

class SliderAdapter(private val context: Context, private val slideList: ArrayList<ValnoRenImage>): PagerAdapter() {

    private var listener: SlideClickListener? = null

    /**
     * The root of the inflated slider layout must be a LinearLayout, or this cast throws.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as LinearLayout)
    }

    override fun getCount(): Int {
        return slideList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView: View = layoutInflater.inflate(LayoutResources.item_beauty_feed_slider_list, container, false)
        val imageView = itemView.findViewById(ViewIds.image_view_slider_item) as ImageView

        val url: String? = slideList[position].imageUrl
        // A null or empty imageUrl loads nothing, and the image view keeps its inflated state.
        if (!TextUtils.isEmpty(url)) ImageLoader.getInstance().loadUrl(url!!, imageView)

        itemView.setOnClickListener {
            // Only slides with a non-empty linkUrl notify the listener. The listener is read at
            // click time, so one set after the page was created still gets the click.
            if (!TextUtils.isEmpty(slideList[position].linkUrl)) {
                listener?.onSlideClicked(slideList[position])
            }
        }

        container.addView(itemView)
        return itemView
    }

    fun setListener(listener: SlideClickListener?) {
        this.listener = listener
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    interface SlideClickListener {
        fun onSlideClicked(valnoRenImage: ValnoRenImage)
    }
}
