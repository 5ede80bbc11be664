/*
 * Shows a single image that opens the gallery screen when tapped. The binding exists from
 * onCreateView to onDestroyView, and requireBinding throws if it is read outside that window.
 */
package app.pdp.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pdp.binding.ProductCybeliaGetInspiredBinding
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity

class ProductGalleryFragment : Fragment() {

    private var binding: ProductCybeliaGetInspiredBinding? = null
    private val requireBinding: ProductCybeliaGetInspiredBinding
        get() = binding!!

    companion object {
        /**
         * Takes no arguments, since the fragment reads nothing from a bundle.
         */
        fun create(): ProductGalleryFragment = ProductGalleryFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductCybeliaGetInspiredBinding.inflate(inflater, container, false)
        requireBinding.image.setOnClickListener(this::onGalleryClicked)

        return requireBinding.root
    }

    private fun onGalleryClicked(view: View) {
       openGallery()
    }

    private fun openGallery() {
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        GalleryActivity.start(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
