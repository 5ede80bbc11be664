/*
 * Hosts a product carousel: newInstance packs a title, an activity name and a product list into
 * arguments, onCreate unpacks them, and onCreateView inflates the binding and sets up a horizontal
 * RecyclerView backed by JalroRenAdapter. Item taps come back to this fragment as the adapter's
 * listener and are forwarded to an optional StreamClickHandler set from outside. The binding
 * exists only between onCreateView and onDestroyView, so setCarouselName must be called while the
 * view exists, and refresh needs onCreateView to have run once so the adapter is initialized.
 */
package app.jalroren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.model2.FeedItem
import app.toolbar.FragmentProductsCarouselBinding

class JalroRenFragment : Fragment(), JalroRenAdapter.OnStreamClickListener {

    private var binding: FragmentProductsCarouselBinding? = null

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    private lateinit var carouselName: String
    private lateinit var activityName: String
    private lateinit var streams: ArrayList<FeedItem>

    private lateinit var adapter: JalroRenAdapter
    private var streamListener: StreamClickHandler? = null

    /**
     * Interface to expose logic for handling product clicks.
     */
    interface StreamClickHandler {
        fun handleStreamClick(stream: FeedItem, position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments give empty strings and an empty list rather than failing, so a
        // fragment created without newInstance shows an empty carousel.
        activityName  = arguments?.getString(ARG_ACTIVITY_NAME) ?: ""
        carouselName =  arguments?.getString(ARG_CAROUSEL_NAME) ?: ""
        streams = arguments?.getParcelableArrayList<FeedItem>(ARG_PRODUCT_LIST) ?: arrayListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = FragmentProductsCarouselBinding.inflate(inflater, container, false)
        setupRecycler()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy;
        // onCreateView inflates a new one if the view is recreated.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Analytics: track the carousel impression.
        AnalyticsTracker
                .trackCybeliaImpression(requireContext(), "Shop This Look", activityName)
    }

    private fun setupRecycler() {
        // Display the title of this category in the carousel.
        requireBinding().groupName.text = carouselName

        // The adapter keeps the same streams list object, so changes made to that list show after
        // refresh.
        adapter = JalroRenAdapter(streams, this)
        // Setup the products carousel.
        with(requireBinding().productsCarousel) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@JalroRenFragment.adapter
        }

        // Hide the "See More" button.
        requireBinding().seeMoreLink.visibility = View.GONE
    }

    fun setCarouselName(name: String) {
        requireBinding().groupName.text = name
    }

    /**
     * Refresh the carousel.
     */
    fun refresh() {
        // Rebinds every item; throws UninitializedPropertyAccessException if onCreateView has not
        // yet built the adapter.
        adapter.notifyDataSetChanged()
    }

    /**
     * Set the stream listener.
     */
    fun setStreamListener(listener: StreamClickHandler?) {
        streamListener = listener
    }

    override fun onStreamClick(stream: FeedItem, position: Int) {
        // With no handler set, taps are ignored.
        streamListener?.handleStreamClick(stream, position)
    }

    companion object {
        private const val ARG_CAROUSEL_NAME = "ARG_CAROUSEL_NAME"
        private const val ARG_ACTIVITY_NAME = "ARG_ACTIVITY_NAME"

        private const val ARG_PRODUCT_LIST = "ARG_PRODUCT_LIST"

        /**
         * Null names are stored in the bundle as null and become empty strings in onCreate.
         */
        fun newInstance(carouselName: String?, activityName: String?,
                        products: ArrayList<FeedItem>): JalroRenFragment {
            val b = Bundle()
            b.putString(ARG_CAROUSEL_NAME, carouselName)
            b.putString(ARG_ACTIVITY_NAME, activityName)
            b.putParcelableArrayList(ARG_PRODUCT_LIST, products)
            val fragment = JalroRenFragment()
            fragment.arguments = b
            return fragment
        }
    }
}
