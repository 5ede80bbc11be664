/*
 * Shows full-screen zoomable product images in a ViewPager2 with an optional thumbnail strip,
 * starting at a page index given by newInstance or setPosition. Product and variant are read from
 * the hosting ProductDetailsActivity, the image list is built the same way as the carousel's, and
 * the pager's callback keeps position and the strip in step. The close button reports the last
 * viewed page to the listener through onImageSelected.
 */
package app.pdp.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.adapters.SlideAdapter
import app.adapters.ThumbnailAdapter
import app.pdp.binding.ProductImageZoomBinding
import app.pdp.variant.ProductBaseFragment.ProductFragmentListener
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity

class ZoomImagesFragment : Fragment() {

    private var binding: ProductImageZoomBinding? = null
    private var listener: ProductFragmentListener? = null
    private var variant: ProductVariant? = null
    private var product: Product? = null
    private var position = 0
    private var thumbnailAdapter: ThumbnailAdapter? = null

    fun setListener(listener: ProductFragmentListener?) {
        this.listener = listener
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    private val B: ProductImageZoomBinding
        get() = binding!!

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            // Fragments built by newInstance always have arguments, so this value replaces any set
            // earlier through setPosition.
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = ProductImageZoomBinding.inflate(layoutInflater, viewGroup, false)
        // Under any other host activity both models stay null and setupImages shows nothing.
        product = (activity as? ProductDetailsActivity)?.getProduct()
        variant = (activity as? ProductDetailsActivity)?.getBuyNowVariant()

        return B.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupImages()
        B.btnCloseImageZoom.setOnClickListener {
            notifyPositionSelected()
        }
    }

    private fun notifyPositionSelected() {
        listener?.onImageSelected(position)
    }

    private fun setupImages() {
        if (product == null || variant == null) return

        // The size check is made on imageUrls, but the list used and extended with article images
        // is zoomImages.
        val zoomImages = if (variant?.imageUrls != null && variant?.imageUrls?.size ?: 0 > 1) {
            variant!!.zoomImages.also { images ->
                product?.articles?.filter { it.type.equals("image", true) }?.forEach {
                    if (!images.contains(it.image)) images.add(it.image)
                }
            }
        } else {
            mutableListOf<String>().apply {
                addAll(variant?.imagesNoFallback.orEmpty())
                addAll(product?.imagesNoFallback.orEmpty())
                // In this branch the article type must equal "image" exactly, while the branch
                // above ignores case.
                product?.articles?.filter { it.type == "image" }?.map { it.image }?.let {
                    addAll(it)
                }
            }
        }
        setupZoomPager(zoomImages)
    }

    private fun setupThumbnailStrip(images: List<String>) {
        if (images.size > 1) {
            B.recyclerThumbnails.visibility = View.VISIBLE
            
            val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext()).apply {
                orientation = androidx.recyclerview.widget.RecyclerView.HORIZONTAL
            }
            B.recyclerThumbnails.layoutManager = layoutManager
            
            thumbnailAdapter = ThumbnailAdapter(requireContext()) { index ->
                B.sliderImageZoom.setCurrentItem(index)
            }.apply {
                setImageUrls(images)
            }
            
            B.recyclerThumbnails.apply {
                addItemDecoration(app.decoration2.EdgeSpacingDecoration(app.common.DimenUtils.dpToPx(16)))
                adapter = thumbnailAdapter
            }
            
            // Set initial selection
            thumbnailAdapter!!.setSelectedPosition(position)
            B.recyclerThumbnails.scrollToPosition(position)
        } else {
            // With one image or none, the strip is hidden and takes no space.
            B.recyclerThumbnails.visibility = View.GONE
        }
    }

    private fun setupZoomPager(zoomImages: List<String>) {
        val adapter = SlideAdapter(zoomImages)
        B.sliderImageZoom.adapter = adapter
        // The adapter is set first so the pager has pages to move to.
        B.sliderImageZoom.currentItem = position
        B.sliderImageZoom.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(page: Int) {
                super.onPageSelected(page)
                // Tracking the page here is what lets the close button report the image the user
                // ended on.
                position = page
                thumbnailAdapter?.setSelectedPosition(page)
                B.recyclerThumbnails.scrollToPosition(page)
            }
        })
        
        // The strip is built after the pager moves, when thumbnailAdapter may not exist yet, so it
        // sets its own starting highlight from position.
        setupThumbnailStrip(zoomImages)
    }

    companion object {
        fun newInstance(position: Int) = ZoomImagesFragment().apply {
            arguments = Bundle().also {
                it.putInt("position", position)
            }
        }
    }
}
