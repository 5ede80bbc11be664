/*
 * Shows the product results for one quiz answer. The quiz type and the day/night product set come
 * in through the arguments built by newInstance and are read in onCreate. Once the view exists,
 * setupResults picks a heading pair by quiz type, lets collectProducts separate the bottle from
 * the other products and fill the result card, then sends the list to the view model and renders
 * whatever it publishes. An action button adds in-stock variants to the bag, joins the waitlist
 * for signed-in users, and otherwise shows a sign-in error.
 */
package app.maison

import app.adapters2.ProductListAdapter
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.bag.BagRepository
import app.checkout2.BagItemHelper
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MyTextViewButton
import com.valnodor.digital.galsavo.GalsaVoActivity
import com.valnodor.digital.galsavo.widgets.MaisonResultView
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.galsavo.Product
import com.valnodor.digital.network.models.galsavo.ProductsDayNight
import com.valnodor.digital.productdetails.ProductDetailsActivity
import app.databinding.MaisonProductBinding
import app.res2.WeldeVexFragment
import maison.MaisonProductVariant
import app.common.SessionPrefs
import app.presenter.WaitlistRepository
import app.galsavo.viewmodel.ProductViewModel
import app.galsavo.viewmodel.ProductViewModelFactory

class MaisonResultsFragment : WeldeVexFragment(), ProductListAdapter.ProductClickListener {

    private var _binding: MaisonProductBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var maisonProductAdapter: ProductListAdapter
    private var quizType: String? = null
    private var products: ProductsDayNight? = null
    /**
     * Created on first use, so the activity must be attached by then; the view model is scoped to
     * this fragment, with the activity passed to the factory.
     */
    private val viewModel by lazy {
        requireActivity().run {
            ViewModelProvider(this@MaisonResultsFragment,
                    ProductViewModelFactory(this)).get(ProductViewModel::class.java)
        }
    }
    /**
     * Set by setupResults before collectProducts reads them, which is why that order matters
     * there.
     */
    private var title: String? = null
    private var subtitle: String? = null

    private fun setupResults() {
        products?.let {
            val maisonProducts = mutableListOf<Product>()
            val reasonTitles = resources.getStringArray(R.array.maison_reason_titles)
            val reasonSubtitles = resources.getStringArray(R.array.maison_reason_subtitles)
            // The quiz type selects the index into both string arrays; for example, "Work &
            // Social" takes entry 1 of each. A type matching no branch leaves title null and the
            // list empty, yet fetchProducts still runs with that empty list.
            when (quizType) {
                "Chill & Relax" -> {
                    title = reasonTitles[0]
                    subtitle = reasonSubtitles[0]
                    maisonProducts.addAll(collectProducts(it, binding.maisonResultView))
                }
                "Work & Social" -> {
                    title = reasonTitles[1]
                    subtitle = reasonSubtitles[1]
                    maisonProducts.addAll(collectProducts(it, binding.maisonResultView))
                }
                "Seduction" -> {
                    title = reasonTitles[2]
                    subtitle = reasonSubtitles[2]
                    maisonProducts.addAll(collectProducts(it, binding.maisonResultView))
                }
                "Special Occasion" -> {
                    title = reasonTitles[3]
                    subtitle = reasonSubtitles[3]
                    maisonProducts.addAll(collectProducts(it, binding.maisonResultView))
                }
            }
            viewModel.fetchProducts(maisonProducts)
            maisonProductAdapter = ProductListAdapter(requireActivity())
            maisonProductAdapter.setListener(this)
            binding.recyclerViewProducts.isNestedScrollingEnabled = false
            binding.recyclerViewProducts.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewProducts.adapter = maisonProductAdapter
            // The observer is tied to the view lifecycle, so it stops with the view; null lists
            // are ignored.
            viewModel.liveItems.observe(viewLifecycleOwner) { productVariants ->
                if (productVariants != null) {
                    maisonProductAdapter.submitList(productVariants)
                    maisonProductAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Returns the non-bottle products in combo order without duplicates (by equals), each flagged
     * isAlternative from fromCTA. A bottle is any product whose type equals "bottle" ignoring
     * case; if several appear, the last one wins. The result card is bound only when title and
     * subtitle are both non-empty and a bottle exists. The bottle itself is never in the returned
     * list.
     */
    private fun collectProducts(it: ProductsDayNight, maisonResultView: MaisonResultView, fromCTA: Boolean = false): MutableList<Product> {
        val maisonProducts = mutableListOf<Product>()
        var bottleProduct: Product? = null

        // Example: combos [bottle A, candle B, candle B, bottle C] give bottle C and the list [B];
        // null combos or null products are skipped.
        it.combo?.forEachIndexed { _, combo ->
            val latestProduct = combo?.product
            latestProduct?.let { product ->
                if (product.type.equals("bottle", true)) {
                    bottleProduct = product
                } else {
                    product.isAlternative = fromCTA
                    if (!maisonProducts.contains(product)) {
                        maisonProducts.add(product)
                    }
                }
            }
        }

        title?.let { title ->
            subtitle?.let { subtitle ->
                if (title.isNotEmpty() && subtitle.isNotEmpty()) {
                    bottleProduct?.let { bottle ->
                        val resultView = maisonResultView
                        resultView.bind(title, subtitle, bottle, maisonProducts)
                    }
                }
            }
        }
        return maisonProducts
    }

    /**
     * Stock decides the route first: inventory above zero means add to bag, even without sign-in;
     * only sold-out variants reach the waitlist or the error branch.
     */
    override fun onActionClicked(variant: MaisonProductVariant, button: MyTextViewButton) {
        variant.productVariant?.let {
            if (it.inventory > 0) {
                addToBag(variant, button)
            } else if (SessionPrefs.hasAuthToken()) {
                addToWaitlist(variant, button)
            } else {
                // Message kind flag: 2 for an error, 1 for a success
                (requireActivity() as GalsaVoActivity).showErrorToastWithFlag(2, getString(R.string.error_sign_in_to_add_waitlist), false)
            }
        }
    }

    /**
     * Re-submits the view model's filtered list, if there is one. It relies on setupResults having
     * already created the adapter.
     */
    fun refreshAdapter() {
        val items = viewModel.filteredItems
        items?.let {
            maisonProductAdapter.submitList(items)
            binding.recyclerViewProducts.requestLayout()
        }
    }

    /**
     * Disables the button and shows the adding label for the request's duration. It asks for
     * quantity 1 of the variant's integer id under the current cart token, tagged with a screen
     * name and a list name that includes the quiz type.
     */
    fun addToBag(variant: MaisonProductVariant, addToBagTV: MyTextViewButton) {
        val cartToken = SessionPrefs.getCartToken()
        addToBagTV.isEnabled = false
        addToBagTV.text = getString(R.string.adding_to_bag)
        variant.productVariant?.let {
            BagRepository(requireActivity()).addItemToBagWithCallback(it.intId, 1, cartToken, "Maison 21G Results", "Maison 21G Quiz - $quizType", object : BagRepository.BagListener {
                override fun onStart() = Unit

                override fun onBagLoaded(bag: Bag) {
                    addToBagTV.applyEnabledState(false, getString(R.string.add_to_bag))
                    // Bag state is written only when the host is a GalsaVoActivity; otherwise the
                    // button is simply reset.
                    if (requireActivity() is GalsaVoActivity) {
                        (requireActivity() as GalsaVoActivity).run {
                            this.bag = bag
                            // Saves the returned bag token, so later calls reuse the same cart.
                            SessionPrefs.setCartToken(bag.token)
                            val bagItems: MutableList<BagItem> = bag.bagItems
                            // The badge count is the total quantity across items, not the number
                            // of lines; for example, two lines with quantities 2 and 1 give 3.
                            val itemCount = BagItemHelper.totalQuantity(bagItems)
                            SessionPrefs.putInt("SP_BAG_ITEM_COUNT", itemCount)
                            updateBagCount(itemCount)
                            saveBagProducts()
                            showAddToBagSuccess()
                        }
                    }
                }

                override fun onError(message: String?) {
                    // The button is restored, but no message is shown to the user.
                    addToBagTV.applyEnabledState(false, getString(R.string.add_to_bag))
                }
            })
        }
    }

    private fun addToWaitlist(variant: MaisonProductVariant, addToWaitlistTV: MyTextViewButton) {
        // Captures the current label so onError can restore it exactly.
        val waitlistLabel = addToWaitlistTV.text.toString()
        addToWaitlistTV.applyEnabledState(true, getString(R.string.adding_to_waitlist))
        variant.productVariant?.let {
            WaitlistRepository(requireActivity()).joinWaitlist(requireActivity(), it.id, object : WaitlistRepository.WaitlistJoinListener {
                override fun onSuccess() {
                    // Marks the variant object itself as waitlisted before the button is locked in
                    // its waitlisted, greyed state.
                    it.isWaitlisted = true
                    addToWaitlistTV.applyEnabledState(false, getString(R.string.waitlisted))
                    addToWaitlistTV.isEnabled = false
                    addToWaitlistTV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_a))
                    addToWaitlistTV.applyStyle(false, android.R.color.darker_gray)
                    (requireActivity() as GalsaVoActivity).showErrorToastWithFlag(1, getString(R.string.success_add_to_waitlist), false)
                }

                override fun onStart() = Unit

                override fun onError(errorMsg: String) {
                    addToWaitlistTV.applyEnabledState(false, waitlistLabel)
                    (requireActivity() as GalsaVoActivity).showErrorToastWithFlag(2, errorMsg, false)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "type" and "products" keys must match those written in newInstance; with no
        // arguments, both stay null and setupResults does nothing.
        arguments?.let {
            quizType = it.getString("type")
            products = it.getParcelable("products")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MaisonProductBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Kept per fragment instance, so the impression survives view recreation and returning to the
     * screen but is sent again by a newly created fragment.
     */
    private var analyticsSent = false

    override fun onResume() {
        super.onResume()
        screenName = "Maison 21G Results"
        // The impression is sent only while the fragment is visible; a missing quiz type is
        // reported as "Chill & Relax".
        if (isVisible && !analyticsSent) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), quizType
                    ?: "Chill & Relax", screenName)
            analyticsSent = true
        }
        // Runs on every resume to pick up changes to the view model's filtered list made while
        // away.
        refreshAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupResults()
    }

    /**
     * Opens the details screen using the variant's product brand, slug, id and name plus the
     * variant's integer id, then records the click with the quiz-specific list name.
     */
    override fun onItemClicked(variant: MaisonProductVariant) {
        variant.productVariant?.let {
            startActivity(ProductDetailsActivity.newIntent(requireActivity(), it.product.brand.name, it.product.slugUrl,
                    it.product.id, it.product.name, it.intId))
            AnalyticsTracker.trackProductClickVariant(requireActivity(), screenName, it, "Maison 21G Quiz - $quizType")
        }
    }

    companion object {
        /**
         * Products go in as a Parcelable, so they are restored with the fragment's arguments when
         * it is recreated.
         */
        fun newInstance(type: String?, products: ProductsDayNight) =
                MaisonResultsFragment().apply {
                    arguments = Bundle().apply {
                        putString("type", type)
                        putParcelable("products", products)
                    }
                }
    }
}
