/*
 * Gives subclasses a FragmentProductsCarouselBinding that exists from onCreateView until
 * onDestroyView. It calls their setupViews() right after inflation, so they can wire views before
 * the root is returned. ProductActionListener declares the see-all, product-click and
 * carousel-event callbacks a host can receive.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.toolbar.FragmentProductsCarouselBinding
import com.valnodor.digital.network.models.Product

abstract class BaseBindingFragment : BaseFragment() {

    private var _binding: FragmentProductsCarouselBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    protected val binding
        get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentProductsCarouselBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun loadData() {}

    abstract fun setupViews()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
    }

    /**
     * Interface needed for handle "see all" button click.
     */
    interface ProductActionListener {
        fun onSeeAllClicked(carouselName: String?, screenName: String?)
        fun onProductClicked(
            holder: String?,
            position: Int,
            product: Product,
            screenName: String?
        )
        fun onCarouselEvent(
            eventName: String?,
            productId: String?,
            productSku: String?,
            productName: String?,
            productSlugUrl: String?
        )
    }
}
