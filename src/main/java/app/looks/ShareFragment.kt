/*
 * Shows a captured look image and the products used in it, and lets the user share a copy of the
 * image with an overlay drawn across the bottom. Factory.create puts an image URI string and a SKU
 * list into arguments, and onCreate reads them back. onViewCreated then decodes the image through
 * loadImage, which fills three product lists by category and saves the merged image. The share
 * button opens the chooser only after shareOverlayImage has saved the merged bitmap and set
 * shareUri. Product taps and add-to-bag actions from the adapters go to the host through
 * ShareListener.
 */
package app.looks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.model.Sku
import app.filter.ProductPreviewAdapter
import app.resources7.StringResourceIds
import app.viewbinding.ShareImageBinding
import app.zalvidex.fragment.VABaseFragment
import com.valnodor.digital.zalvidex.ZalviDexActivity
import listeners.ActionListener
import prefs.SaveImageUtility
import java.io.File
import java.io.IOException

class ShareFragment : VABaseFragment(), ProductPreviewAdapter.ProductActionListener {

    private var _binding: ShareImageBinding? = null
    private val binding get() = _binding!!

    private var listener: ShareListener? = null
    /**
     * String form of the image URI taken from arguments; when null or empty, no image is loaded.
     */
    private var uriKey: String? = null
    private var bitmap: Bitmap? = null
    /**
     * Content URI of the saved merged image; it stays null until saving succeeds, and while it is
     * null shareImage does nothing.
     */
    private var shareUri: Uri? = null
    private var skus: ArrayList<Sku>? = null

    private var makeupAdapter: ProductPreviewAdapter? = null
    private var hairAdapter: ProductPreviewAdapter? = null
    private var skinAdapter: ProductPreviewAdapter? = null

    override fun goBack() {
        super.goBack()
        activity.takeIf { it != null }?.supportFragmentManager?.popBackStack()
    }

    /**
     * Takes a View parameter so it can be passed as a function reference to setOnClickListener.
     */
    private fun onShareClick(view: View) {
        shareImage()
    }

    override fun addToBag(sku: Sku) {
        listener?.onSkuSelected(sku.productId, sku.skuId)
    }

    override fun onLookSelected(source: String?, productId: String) {
        // Falls back to an empty screen name when the base class has none set.
        listener?.onProductSelected(productId, source, screenName ?: "")
    }

    /**
     * Sets up three vertical lists, each with its own ProductPreviewAdapter that reports back to
     * this fragment, then shows the heading of each list only when that list has items.
     */
    private fun populateSkus() {

        binding.apply {
            ctaShare.setOnClickListener(::onShareClick)

            imagePreview.setImageBitmap(bitmap)

            // Without an attached activity or a SKU list, only the image and the share click are
            // set up, and all three lists stay empty.
            if (activity != null && skus != null) {
                val layoutManager =
                    LinearLayoutManager(requireActivity()).apply { orientation = RecyclerView.VERTICAL }
                recyclerViewLip.layoutManager = layoutManager
                makeupAdapter = ProductPreviewAdapter(requireActivity(), this@ShareFragment)
                recyclerViewLip.adapter = makeupAdapter

                val shadowLayoutManager =
                    LinearLayoutManager(requireActivity())
                        .apply { orientation = RecyclerView.VERTICAL }
                recyclerViewShadow.layoutManager = shadowLayoutManager
                hairAdapter = ProductPreviewAdapter(requireActivity(), this@ShareFragment)
                recyclerViewShadow.adapter = hairAdapter

                val eyeLinerLayoutManager =
                    LinearLayoutManager(requireActivity()).apply { orientation = RecyclerView.VERTICAL }
                recyclerViewEyeliner.layoutManager = eyeLinerLayoutManager
                skinAdapter = ProductPreviewAdapter(requireActivity(), this@ShareFragment)
                recyclerViewEyeliner.adapter = skinAdapter

                val lipSkus = arrayListOf<Sku>()
                val eyelinerSkus = arrayListOf<Sku>()
                val shadowSkus = arrayListOf<Sku>()

                // Each SKU goes into at most one list by matching its category against the three
                // keys, and a SKU whose category matches none is left out. The makeup key fills
                // the lip list, the hair key the shadow list and the skin key the eyeliner list.
                skus?.forEach {
                    with(ZalviDexActivity.extraKeys) {
                        when (it.category) {
                            makeupKey() -> lipSkus.add(it)
                            hairKey() -> shadowSkus.add(it)
                            skinKey() -> eyelinerSkus.add(it)
                        }
                    }
                }

                makeupAdapter?.submitProducts(lipSkus)
                hairAdapter?.submitProducts(shadowSkus)
                skinAdapter?.submitProducts(eyelinerSkus)

                // A heading is hidden along with its empty section, so a look with only makeup
                // SKUs shows just the lip heading.
                textViewTitleLip.visibility = if (lipSkus.isNotEmpty()) View.VISIBLE else View.GONE
                textViewTitleEyeliner.visibility =
                    if (eyelinerSkus.isNotEmpty()) View.VISIBLE else View.GONE
                textViewTitleShadow.visibility = if (shadowSkus.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Merges the overlay onto the photo and saves the result through SaveImageUtility. The save
     * callback exposes the first saved file as a content URI, which other apps can read through
     * the share intent.
     */
    private fun shareOverlayImage() {
        if (activity != null && bitmap != null) {
            val mergedBitmap = createOverlayBitmap(bitmap!!)
            SaveImageUtility.savePhotos(
                requireActivity(),
                false,
                arrayOf(mergedBitmap)
            ) { files: List<File> ->
                if (files.isNotEmpty()) {
                    try {
                        // The authority string has to match a FileProvider declared by the app, or
                        // getUriForFile throws.
                        shareUri = FileProvider.getUriForFile(
                            requireActivity(),
                            "com.valnodor.digital.provider",
                            files[0]
                        )
                    } catch (e: IllegalArgumentException) {
                        // The exception is printed and shareUri keeps its previous value.
                        e.printStackTrace()
                    }
                    // Runs only when at least one file was returned; an empty result leaves the
                    // progress bar showing and the button in its current state.
                    binding.ctaShare.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun loadImage(imageUri: Uri) {
        try {
            // Opens the URI read-only through the content resolver. A failure to decode leaves
            // bitmap null, so shareOverlayImage then skips its work.
            val parcelFileDescriptor =
                requireActivity().contentResolver.openFileDescriptor(imageUri, "r")
            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor?.fileDescriptor)
            // The descriptor is closed only after decoding has finished reading from it.
            parcelFileDescriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Lists are filled even if loading failed; shareOverlayImage checks the bitmap itself.
        populateSkus()
        shareOverlayImage()
    }

    override fun onResume() {
        // Assigned before super.onResume, and also read when onLookSelected forwards a tap.
        screenName = "Virtual Artist - Share"
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment was built without Factory.create, which leaves
        // uriKey and skus null.
        if (arguments != null) {
            uriKey = requireArguments().getString(BITMAP_KEY)
            skus = requireArguments().getParcelableArrayList(SKUS_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ShareImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty key leaves the preview blank and the share button never receives a
        // URI.
        if (!uriKey.isNullOrEmpty()) {
            val imageUri = Uri.parse(uriKey)
            loadImage(imageUri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ShareListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun shareImage() {
        // With no saved file yet, a tap does nothing.
        shareUri?.let {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/jpg"
                putExtra(Intent.EXTRA_STREAM, it)
            }
            startActivity(
                Intent.createChooser(
                    intent,
                    resources.getText(StringResourceIds.share_photo)
                )
            )
        }
    }

    // Draws the overlay view across the bottom of a copy of the photo.
    private fun createOverlayBitmap(bitmap: Bitmap): Bitmap {
        val mergedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)

        val viewToCapture = binding.layoutVaOverlay.container
        val viewBitmap = captureView(viewToCapture)

        if (viewBitmap != null) {
            // Only the width is stretched. A 500x120 overlay on a 1080x1920 photo becomes 1080x120
            // and is drawn at y = 1920 - 120 = 1800, flush with the bottom edge.
            val viewScalableBitmap =
                Bitmap.createScaledBitmap(viewBitmap, bitmap.width, viewBitmap.height, false)
            val canvas = Canvas(mergedBitmap)
            // An identity matrix draws the photo at the origin, unscaled, as the bottom layer.
            canvas.drawBitmap(bitmap, Matrix(), null)
            canvas.drawBitmap(
                viewScalableBitmap,
                0.0f,
                (canvas.height - viewScalableBitmap.height).toFloat(),
                null
            )
        }

        return mergedBitmap
    }

    /**
     * Measures the view with an unspecified spec, so it takes its natural size independent of any
     * parent. It then lays the view out at the origin and draws it into a new ARGB_8888 bitmap.
     */
    private fun captureView(viewToCapture: View): Bitmap? {
        var viewBitmap: Bitmap? = null
        try {
            viewToCapture.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            viewBitmap = Bitmap.createBitmap(
                viewToCapture.measuredWidth,
                viewToCapture.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(viewBitmap)
            viewToCapture.layout(
                0,
                0,
                viewToCapture.measuredWidth,
                viewToCapture.measuredHeight
            )
            viewToCapture.draw(canvas)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // For example, a view that measures to zero width or height makes Bitmap.createBitmap
            // throw; that case ends here and null is returned.
            viewBitmap = null
        }
        return viewBitmap
    }

    /**
     * Hosts must implement this for actions to reach them; the onProductSelected calls come
     * through the inherited ActionListener.
     */
    interface ShareListener : ActionListener {
        fun onSkuSelected(productId: String, skuId: String)
    }

    companion object Factory {

        private const val BITMAP_KEY = "bitmap"
        private const val SKUS_KEY = "skus"

        /**
         * The URI string and the SKU list travel in arguments, so they are restored when the
         * system recreates the fragment.
         */
        fun create(uri: String, skus: ArrayList<Sku>): ShareFragment {

            val mFragment = ShareFragment()
            val bundle = Bundle().apply {
                putString(BITMAP_KEY, uri)
                putParcelableArrayList(SKUS_KEY, skus)
            }
            mFragment.arguments = bundle
            return mFragment
        }
    }
}
