/*
 * Shows a collapsible list of shipping tiers, sorted by fee, with each tier's title, subtitle and
 * free-shipping threshold. Tiers come either from the "shipping_tiers" argument read in onCreate
 * or from setShippingTiers. renderTiers quits when no view exists, so onViewCreated renders again
 * once the binding is ready. The expandable layout swaps the header's arrow icon on open and close
 * and calls the listener's onRetry before opening.
 */
package app.pdp.variant

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.CrashLog
import app.common.PriceFormatter2
import app.pdp.binding.ShippingInformationBinding
import app.pdp.binding.ShippingTierItemBinding
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter
import com.valnodor.digital.network.models.ShippingTier
import java.util.Collections

/**
 * Both the tier list and the binding may be null, and renderTiers checks each before it draws
 * anything.
 */
class ShippingTiersFragment : ProductBaseFragment() {

    private var shippingTiers: ArrayList<ShippingTier>? = null
    private var binding: ShippingInformationBinding? = null
    private val getBinding: ShippingInformationBinding
        get() = this.binding!!

    var listener: ProductBaseFragment.ProductFragmentListener? = null

    private fun handleToggleClick(view: View) {
        toggleExpanded()
    }

    private fun sortTiers(tiers: MutableList<ShippingTier>) {
        // Sorts in place by fee in ascending order, so the cheapest tier is listed first.
        Collections.sort(tiers) { t1, t2 -> compareFees(t1, t2) }
    }

    private fun compareFees(
        t1: ShippingTier,
        t2: ShippingTier,
    ) = t1.fee.compareTo(t2.fee)

    private fun toggleExpanded() {
        getBinding.expandableLayout.toggle()
    }

    /**
     * Clears and rebuilds every row, so calling it more than once does not duplicate rows.
     */
    fun renderTiers() {
        val tiers = shippingTiers ?: return
        if (binding == null) return

        sortTiers(tiers)
        getBinding.shippingTierLayout.removeAllViews()

        for (tier in tiers) {
            // A tier that fails to inflate or format is logged and skipped, and the rest are still
            // shown.
            runCatching {
                val tierBinding = ShippingTierItemBinding.inflate(
                    layoutInflater,
                    getBinding.shippingTierLayout,
                    false,
                )
                // A fee of 0 or less shows the bare title; a fee of 5 shows "title: " followed by
                // the formatted 5.
                if (tier.fee > 0) {
                    val fee = PriceFormatter2.getInstance().formatPrice(tier.fee)
                    tierBinding.titleText.text = "${tier.title}: $fee"
                } else {
                    tierBinding.titleText.text = tier.title
                }
                if (!tier.subtitle.isNullOrEmpty()) {
                    tierBinding.subtitleText.text = tier.subtitle
                }
                // The formatted threshold fills the placeholder in the shipping_description
                // resource; without a positive threshold the description is left unset.
                if (tier.qualifyAmount > 0) {
                    val message = getString(app.res.menus.StringResources.shipping_description)
                    val descriptionText = String.format(
                        message,
                        PriceFormatter2.getInstance().formatPrice(tier.qualifyAmount),
                    )
                    tierBinding.descriptionText.text = descriptionText
                }
                getBinding.shippingTierLayout.addView(tierBinding.root)
            }.onFailure { ex ->
                ex.printStackTrace()
                CrashLog.logException(ex)
            }
        }

        // Runs after all rows are added so the expandable layout can work with the final content.
        getBinding.expandableLayout.initLayout()
    }

    /**
     * Stores a copy, so later changes to the caller's list do not affect it; rendering waits if
     * the view is not yet created.
     */
    fun setShippingTiers(tiers: ArrayList<ShippingTier>) {
        shippingTiers = ArrayList(tiers)
        renderTiers()
    }

    /**
     * Tiers arrive through arguments or setShippingTiers instead.
     */
    override fun bindData() {
        // no op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            shippingTiers = args.getParcelableArrayList<ShippingTier>("shipping_tiers")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ShippingInformationBinding.inflate(inflater, container, false)

        // Tapping anywhere on the header toggles the expandable section.
        getBinding.shippingInformationLayout.setOnClickListener { view ->
            handleToggleClick(view)
        }

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.shippingInformationText.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        getBinding.expandableLayout.setListener(object : ExpandableLayoutListenerAdapter() {
            override fun onPreClose() {
                super.onPreClose()
                getBinding.shippingInformationText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    app.res.menus.DrawableIds.ic_keyboard_arrow_down,
                    0,
                )
            }

            override fun onPreOpen() {
                super.onPreOpen()
                // Opening the section calls onRetry on the listener, if one is set.
                listener?.onRetry()
                getBinding.shippingInformationText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    app.res.menus.DrawableIds.ic_keyboard_arrow_up,
                    0,
                )
            }
        })

        // Draws tiers taken from arguments in onCreate, which could not render before the binding
        // existed.
        renderTiers()
    }

    companion object
}
