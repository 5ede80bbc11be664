/*
 * Abstract base fragment that shows the checkout cost breakdown: subtotal, optional gift
 * packaging, GST, discount, shipping, points earned and total. It observes the cart's cost
 * summary, or the order's when the view model is in save-new-card mode. The root stays hidden
 * until the first non-null summary arrives. Subclasses decide through isGstRow whether the GST
 * row's texts are filled.
 */
package checkout

import com.valnodor.digital.R
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.res.BaseCheckoutFragment
import com.valnodor.digital.network.models.CostSummary
import app.binding2.CheckoutComputationBinding
import app.common.SessionPrefs

abstract class CostSummaryFragment : BaseCheckoutFragment() {
    private var _binding: CheckoutComputationBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CheckoutComputationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden at first so an empty breakdown is never shown while the data loads.
        binding.root.visibility = View.GONE

        // The data source is fixed when the view is created, and only one of the two LiveData is
        // observed.
        if (!viewModel.isSaveNewCard) {
            // A null cart or summary is skipped, so the previously bound values stay on screen.
            viewModel.cart.observe(viewLifecycleOwner) { it?.costSummary?.let { bindCostSummary(it) } }
        } else {
            viewModel.order.observe(viewLifecycleOwner) { it?.costSummary?.let { bindCostSummary(it) } }
        }
    }

    private fun bindCostSummary(costSummary: CostSummary) {
        // Once any summary is bound, the root stays visible for the life of the view.
        binding.root.visibility = View.VISIBLE
        binding.subtotalText.text = costSummary.subtotal

        // The optional rows test only for null, so an empty string still shows its row with blank
        // text.
        if (costSummary.giftPackaging != null) {
            binding.giftPackagingRow.visibility = View.VISIBLE
            binding.giftPackagingText.text = costSummary.giftPackaging
        } else {
            binding.giftPackagingRow.visibility = View.GONE
        }

        if (costSummary.gst != null) {
            // Only the null case changes this row's visibility; otherwise bindGstLabel fills the
            // texts and leaves visibility as it is.
            bindGstLabel(costSummary.gstPercent, costSummary.gst)
        } else {
            binding.gstRow.visibility = View.GONE
        }

        if (costSummary.discount != null) {
            binding.discountRow.visibility = View.VISIBLE
            binding.discountText.text = costSummary.discount
        } else {
            binding.discountRow.visibility = View.GONE
        }

        binding.shippingText.text = costSummary.shippingCost

        // Shipping label and cost use the accent colour in express checkout while free shipping does not apply
        val cart = viewModel.cart.value
        val freeShippingInfo = cart?.freeShippingInfo
        // The cart is read even in save-new-card mode; with no cart loaded, the check fails and
        // the colour is black.
        val isHighlight =
            viewModel.isExpressCheckout && cart != null && freeShippingInfo != null && !freeShippingInfo.isEligible
        val shippingColorId = if (isHighlight) R.color.colorAccent else R.color.black
        binding.shippingLabelText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                shippingColorId
            )
        )
        binding.shippingText.setTextColor(ContextCompat.getColor(requireContext(), shippingColorId))

        if (costSummary.pointsEarned != null) {
            binding.pointsRow.visibility = View.VISIBLE
            binding.pointsText.text = costSummary.pointsEarned
        } else {
            binding.pointsRow.visibility = View.GONE
        }

        binding.totalText.text = costSummary.total
    }

    /**
     * Returns without touching the row when the subclass rejects it. Thailand with English, or the
     * Philippines, gets a fixed English label; for example, gstPercent "7" gives "VAT 7
     * (Included)". Every other combination uses the localized template.
     */
    private fun bindGstLabel(gstPercent: String, gst: String) {
        if (!isGstRow(binding.gstRow)) return
        val country = SessionPrefs.getCountryCode()
        val language = SessionPrefs.getLanguageCode()
        // Because the language check is combined with AND, the Philippines label also needs a
        // non-empty language code.
        val gstPercentDisplay =
            if (!TextUtils.isEmpty(country)
                && !TextUtils.isEmpty(language)
                && ((country.equals(
                    "th",
                    true
                ) && language.equals("en", true))
                        || country.equals("ph", true))
            ) {
                String.format(
                    "VAT %s (Included)",
                    gstPercent
                )
            } else {
                val gstTemplate = getString(R.string.gst_included_without_percent)
                String.format(gstTemplate, gstPercent)
            }

        binding.gstRateText.text = gstPercentDisplay
        binding.gstText.text = gst
    }

    /**
     * Lets each subclass decide whether the given view is a GST row it wants filled.
     */
    abstract fun isGstRow(v: View): Boolean
}
