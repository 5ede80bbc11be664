/*
 * Shows up to four product images in a swipeable pager, with optional thumbnails below. In
 * onViewCreated, collectProductImages takes the first image of each of the first four products
 * that have one. It records each product's index in imageProductIndices, so a pager position maps
 * back to its product. Swiping reports that product index to the listener and moves the thumbnail
 * selection. Tapping a thumbnail changes the pager page. Products come from fetchProducts in
 * onCreate, or from setProducts2.
 */
package ixmetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ClickableSlideAdapter
import app.adapters.ThumbnailAdapter
import app.common.DimenUtils
import app.databinding.IxmeTroCarouselBinding
import app.decoration2.BottomSpacingDecoration
import app.decoration2.EdgeSpacingDecoration
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.views.ixmeTro.IxmeTroFragment.TrackingEvent
import kotlin.math.min

class ProductImagesFragment : ProductsFragmentBase() {
    private var _binding: IxmeTroCarouselBinding? = null
    private val binding get() = _binding!!
    private var thumbnailAdapter: ThumbnailAdapter? = null
    private var thumbnailList: RecyclerView? = null
    private var actionListener: ProductActionListener? = null
    /**
     * Maps a pager or thumbnail position to an index in products. Positions differ from product
     * indices when a product has no image.
     */
    private val imageProductIndices = ArrayList<Int>()

    fun setActionListener(l: ProductActionListener?) {
        actionListener = l
    }

    private fun initViews() {
        // in this screen we want to show maximum 4 product images
        // collecting them first
        collectProductImages()
    }

    private fun collectProductImages() {
        val data = products ?: return
        val images = ArrayList<String>()
        imageProductIndices.clear()

        // The range 0..count is inclusive, so at most four products are checked. For an empty
        // list, count is -1 and the loop does not run. With 2 products, count is 1, so indices 0
        // and 1 are checked.
        val count = min(3, data.size - 1)
        for (index in 0..count) {
            // Products with no images are skipped. For example, if product 1 has no image, the
            // indices are [0, 2, 3], and page 1 maps to product 2.
            if (data[index]?.images225 != null && data[index]?.images225!!.size > 0) {
                images.add(data[index]!!.images225[0])
                imageProductIndices.add(index)
            }
        }
        setupPager(images)
    }

    private fun setupPager(images: List<String>) {
        // when the user swipes images in pager we need to change the selected thumbnail
        val adapter = ClickableSlideAdapter(images)
        binding.sliderImage.adapter = adapter
        binding.sliderImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The listener gets the product index, but the thumbnail adapter and list use the
                // raw page position.
                actionListener?.onPositionClicked(imageProductIndices[position])
                thumbnailAdapter?.setSelectedPosition(position)
                thumbnailList?.scrollToPosition(position)
            }
        })
        adapter.setClickListener {
            actionListener?.onProductAction(products!!.get(imageProductIndices[it]),false, true)
        }
        setupThumbnails(images)
    }

    private fun setupThumbnails(images: List<String>) {
        // thumbnail buttons to navigate image slider when clicked
        if (images.size > 1) {
            // generate thumbnails only when need
            binding.layoutJfyImageCarousel.removeAllViews()
            thumbnailList = RecyclerView(requireContext())
            thumbnailList!!.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            thumbnailList!!.overScrollMode = View.OVER_SCROLL_NEVER
            binding.layoutJfyImageCarousel.addView(thumbnailList)
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            thumbnailList!!.layoutManager = layoutManager
            thumbnailAdapter = ThumbnailAdapter(requireContext()) {
                actionListener?.onActionSelected(TrackingEvent.FOUR_PRODUCT_IMAGES)
                binding.sliderImage.currentItem = it
            }

            thumbnailAdapter!!.setImageUrls(images)

            val space = DimenUtils.dpToPx(19)
            val spacing = DimenUtils.dpToPx(40)

            thumbnailList!!.addItemDecoration(EdgeSpacingDecoration(space))
            thumbnailList!!.addItemDecoration(BottomSpacingDecoration(spacing))

            // Four thumbnails fit across the screen after the margin is subtracted. For example,
            // with a 1080 px width and dpToPx(86) returning 258, (1080 - 258) / 4 = 205.5, which
            // is truncated to 205.
            val itemSize = (resources.displayMetrics.widthPixels -DimenUtils.dpToPx(86)) / 4f

            thumbnailAdapter!!.setImageSize(itemSize.toInt())
            thumbnailList!!.adapter = thumbnailAdapter
        }
    }

    fun setProducts2(products: List<Product>?) {
        this.products = products
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any list given to setProducts2 before onCreate is replaced here.
        products = fetchProducts()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IxmeTroCarouselBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that page callbacks after detach reach no host.
        actionListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
