/*
 * Shows a virtual-bundle ad widget on the product details screen for the current variant.
 * `newInstance` puts an `Ads` object into the fragment arguments, and `onCreate` reads it back.
 * `onCreateView` and `bindData` load the product and variant, and `onViewCreated` and `bindData`
 * both call `renderVirtualBundle`. That render hides the widget unless a bundle element lists the
 * variant. Otherwise it fills the bundle slots and wires the customise and terms clicks.
 * `renderVirtualBundle` goes through `getBinding`, so it only works while the view exists.
 */
package app.pdp.variant

import analytics.AnalyticsTracker
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pdp.binding.PdpBundleWidgetBinding
import com.valnodor.digital.common.customviews.BundleView.BundleItem
import com.valnodor.digital.network.models.Ads
import com.valnodor.digital.virtualbundle.VirtualBundleActivity
import app.ui.support.AnalyticsTracker as EventTracker

class AdsBundleWidgetFragment : ProductBaseFragment() {

    private var binding: PdpBundleWidgetBinding? = null
    /**
     * Throws if called before `onCreateView` or after `onDestroyView`, because `binding` is null
     * outside that window.
     */
    private fun getBinding() = binding!!

    private var ads: Ads? = null


    /**
     * Decides visibility first and returns early when hidden, so a hidden widget keeps whatever
     * text and listeners an earlier render left.
     */
    private fun renderVirtualBundle() {
        val items = ads?.virtualBundle?.bundleElementsList

        // Shown only when one of the bundle elements contains the current variant
        if (items.isNullOrEmpty() == false && items!!.any { it.variantIds?.contains(variant?.intId) == true}) {
            getBinding().frameLayout.visibility = View.VISIBLE
        } else {
            getBinding().frameLayout.visibility = View.GONE
            return
        }

        ads?.virtualBundle?.let { virtualBundle ->
            getBinding().textViewBundleDescription.text = virtualBundle.bundleDescription

            val bundleViewItems = ArrayList<BundleItem>()

            // Builds one slot per bundle element. Only slot 0 holds the current variant and is
            // flagged true. For example, 3 elements give the variant's slot plus two blank slots
            // flagged false.
            for (it in 0 until virtualBundle.bundleElementsList.size) {
                if (it == 0) {
                    bundleViewItems.add(BundleItem(
                        null,
                        variant?.id,
                        product?.id,
                        variant?.imageUrl,
                        true,
                        null,
                        null
                    ))
                } else {
                    bundleViewItems.add(BundleItem(
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null
                    ))
                }
            }

            getBinding().bundleView.bindItems(
                bundleViewItems
            )

            getBinding().textButtonCustomise.setOnClickListener {

                AnalyticsTracker.trackBundleClick(
                    requireContext(),
                    "Customise Your Bundle Widget",
                    virtualBundle.id,
                    screenName
                )


                // The element id is looked up again at click time: it is the first element whose
                // `variantIds` contains the current variant's `intId`.
                startActivity(
                    VirtualBundleActivity.buildIntent(
                        requireActivity(),
                        virtualBundle.bundleElementsList.firstOrNull { it.variantIds?.contains(variant?.intId) == true }?.id,
                        virtualBundle.id,
                        variant?.id,
                        product?.id,
                        variant?.imageUrl
                    )
                )
            }
        }

        ads?.let { ads ->
            getBinding().textViewBundleName.text = ads.title

            // OR adds the underline and keeps the other paint flags, so repeated renders leave the
            // same result.
            getBinding().textViewTerms.paintFlags = getBinding().textViewTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            getBinding().textViewTerms.setOnClickListener {
                // A null terms or title is sent as an empty string.
                EventTracker.getInstance().openAdTerms("ADS", ads.id, ads.terms ?: "", ads.title ?: "")
            }
        }


    }

    /**
     * Reloads product and variant before rendering, so the visibility check uses the latest
     * variant.
     */
    override fun bindData() {
        product = loadProduct()
        variant = loadVariant()
        renderVirtualBundle()
    }

    companion object Factory {

        private const val ADS_ARG_KEY = "ads"

        /**
         * `ads` may be null. It is stored under `ADS_ARG_KEY` in the arguments, which `onCreate`
         * reads back, including when the fragment is recreated.
         */
        fun newInstance(ads: Ads?): AdsBundleWidgetFragment {
            val fragment = AdsBundleWidgetFragment()
            val bundle = Bundle()
            bundle.putParcelable(ADS_ARG_KEY, ads)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `requireArguments` throws if the fragment was constructed without arguments, for example
        // without going through `newInstance`.
        ads = requireArguments().getParcelable(ADS_ARG_KEY)
        screenName = "Product Details"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PdpBundleWidgetBinding.inflate(inflater, container, false)
        product = loadProduct()
        variant = loadVariant()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. `getBinding` must not be used again
        // until the next `onCreateView`.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        renderVirtualBundle()
    }
}
