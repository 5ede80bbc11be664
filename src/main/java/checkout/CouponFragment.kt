/*
 * Renders the checkout promo-code section from viewModel: each cart emission shows either the
 * applied coupon (with a remove button and, for carts with gift products, a selection-count
 * button) or the entry field. Apply trims and upper-cases the typed text and passes it to
 * viewModel.applyPromoCode, or shows an error when the text is blank. A multipleGifts emission
 * launches the gift-selection screen through the registered launcher. Its result stores the
 * selected count on viewModel, then either removes the coupon or refreshes the cart. The binding
 * exists only between onCreateView and onDestroyView, and focus or text changes on the field clear
 * its errors.
 */
package checkout

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import app.res.BaseCheckoutFragment
import app.res.StringResourceIds
import app.res.StyleResources
import app.binding2.CheckoutCodeBinding
import com.google.android.material.textfield.TextInputLayout
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.MultipleGifts
import cart.ui.GwpContract
import cart.ui.GwpContract.GwpInput
import cart.ui.GwpContract.GwpResult
import app.checkout2.CartResponseHelper
import app.common.CrashLog
import app.ui.support.EditTextBinder
import app.text.watcher.ChangeNotifyingTextWatcher
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Shows either the applied coupon or the promo entry field, driven by the cart and multiple-gift
 * LiveData on viewModel.
 */
class CouponFragment : BaseCheckoutFragment(), EditTextBinder, View.OnFocusChangeListener {

    /**
     * Backing field for the view binding; it is set in onCreateView only on the express-checkout
     * path and cleared in onDestroyView so views are not held past their lifecycle.
     */
    private var _binding: CheckoutCodeBinding? = null
    /**
     * Non-null accessor that throws while _binding is null, so it may only be read between view
     * creation and destruction.
     */
    private val binding get() = _binding!!

    /**
     * Created as a property initializer so registration happens before the fragment is started, as
     * the Activity Result API requires; results arrive in onGiftSelectionResult.
     */
    private val launcher: ActivityResultLauncher<GwpInput> =
        registerForActivityResult(GwpContract(), ::onGiftSelectionResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only express checkout inflates CheckoutCodeBinding; otherwise the base class supplies
        // the view.
        val root = if (viewModel.isExpressCheckout) {
            _binding = CheckoutCodeBinding.inflate(inflater, container, false)
            binding.root
        } else super.onCreateView(inflater, container, savedInstanceState)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonApplyCode.setOnClickListener { onApplyClick(it) }
        binding.buttonRemoveCode.setOnClickListener { onSelectGiftsClick(it) }
        binding.buttonChangeSelection.setOnClickListener { onCartDetailsClick(it) }

        // Both observers are tied to viewLifecycleOwner, so they stop before onDestroyView clears
        // the binding.
        viewModel.cart.observe(viewLifecycleOwner) { onCartUpdated(it) }
        viewModel.multipleGifts.observe(viewLifecycleOwner) { onGiftsUpdated(it) }
    }

    private fun onGiftsUpdated(gifts: MultipleGifts?) = redirectToGiftSelection(gifts)

    private fun onCartUpdated(cart: Cart?) = showCoupon(cart)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showCoupon(cart: Cart?) {
        val coupon = cart?.discountCoupon

        // The entry layout is shown when the cart, its coupon or the coupon code is null.
        if (cart == null || coupon == null || coupon.code == null) {
            binding.layoutHasCode.visibility = View.GONE
            binding.layoutNoCode.visibility = View.VISIBLE
            // The TextInputLayout is reached two parents up from the EditText, so the layout must
            // keep the field nested exactly that deep.
            val tilNoCode = binding.promoCodeInput.parent.parent as TextInputLayout
            // A single-space error keeps the layout's error area reserved, styled as info text
            // rather than error text.
            tilNoCode.error = " "
            tilNoCode.setErrorTextAppearance(StyleResources.InfoText)
            binding.promoCodeInput.onFocusChangeListener = this
            // The watcher holds the fragment only through a WeakReference; a new watcher is added
            // on every cart update that takes this branch.
            val watcher = ChangeNotifyingTextWatcher(
                binding.promoCodeInput,
                WeakReference(this)
            )
            binding.promoCodeInput.addTextChangedListener(watcher)
        } else {
            binding.layoutNoCode.visibility = View.GONE
            binding.layoutHasCode.visibility = View.VISIBLE
            binding.promoCodeApplied.text = coupon.code
            // Auto-applied coupons hide the remove button.
            binding.buttonRemoveCode.visibility = if (coupon.isAutoApply()) View.GONE else View.VISIBLE

            if (CartResponseHelper.hasGiftProducts(cart)) {
                // Reads maxSelectable from the first gift entry only; with selectedGwpCount 2 and
                // maxSelectable 3, the button shows the change_selection text followed by (2/3).
                val maxSelectable = coupon.multipleGifts[0].maxSelectable
                val title = String.format(
                    "%s (%d/%d)",
                    getString(StringResourceIds.change_selection),
                    viewModel.selectedGwpCount,
                    maxSelectable
                )
                binding.buttonChangeSelection.text = title

                binding.buttonChangeSelection.visibility = View.VISIBLE
            }
        }
    }

    private fun onCartDetailsClick(view: View) = openCart()

    private fun onSelectGiftsClick(view: View) = launchGiftSelection()

    /**
     * Removes the applied promo code when checkoutId is set; otherwise posts a general error
     * paired with a null first value.
     */
    private fun launchGiftSelection() {
        if (checkoutId != null) {
            viewModel.removePromoCode(requireActivity(), checkoutId)
        } else {
            viewModel.errorMessage.postValue(Pair(null, getString(StringResourceIds.error_general_occurs)))
        }
    }

    private fun onGiftSelectionResult(result: GwpResult) {
        val code = result.resultCode
        val data = result.data
        // A missing result Intent or a missing extra resets the count to 0.
        viewModel.selectedGwpCount = data?.getIntExtra("selected_count", 0) ?: 0
        // Result code 101 removes the applied coupon; anything else reloads the cart
        if (code == 101) launchGiftSelection()
        else viewModel.refreshCart(requireActivity(), checkoutId)
    }

    /**
     * Does nothing for a null emission; otherwise passes checkoutId and the current selection to
     * the gift-selection screen.
     */
    private fun redirectToGiftSelection(gifts: MultipleGifts?) = gifts?.let {
        CrashLog.logMessage("Redirecting to multiple gift selection page from cart.")
        launcher.launch(GwpInput(checkoutId, it.selectedGwps))
    }

    private fun onApplyClick(view: View) = applyCoupon()

    private fun applyCoupon() {
        hideKeyboard()
        // Input is trimmed of characters at or below space and upper-cased with Locale.US, so "
        // ab12 " is sent as "AB12" whatever the device locale.
        if (!isCouponBlank()) {
            viewModel.applyPromoCode(
                requireActivity(),
                checkoutId,
                binding.promoCodeInput.text.toString().trim { it <= ' ' }.uppercase(Locale.US)
            )
        } else (binding.promoCodeInput.parent.parent as TextInputLayout)
            .apply {
                // A blank entry replaces the reserved info slot with the invalid-code error in
                // ErrorText style.
                error = getString(StringResourceIds.error_invalid_promote_code)
                setErrorTextAppearance(StyleResources.ErrorText)
            }
    }

    private fun openCart() {
        // Requests multiple-gift data for the current cart; the resulting multipleGifts emission
        // then triggers redirectToGiftSelection.
        viewModel.loadMultipleGifts(requireContext(), viewModel.cart.value)
    }

    /**
     * True for empty text or for text made only of characters at or below space.
     */
    private fun isCouponBlank(): Boolean = TextUtils.isEmpty(
        binding.promoCodeInput.text.toString().trim { it <= ' ' }
    )

    /**
     * Clears both the EditText error and the layout error when the given field is the promo field;
     * throws if editText is null.
     */
    override fun bind(editText: EditText?) {
        if (editText!!.id == binding.promoCodeInput.id) {
            binding.promoCodeInput.error = null
            (binding.promoCodeInput.parent.parent as TextInputLayout)
                .error = null

        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v.id == binding.promoCodeInput.id) {
            // Returning focus to the promo field clears the same two errors, so leftover error
            // text disappears.
            binding.promoCodeInput.error = null
            (binding.promoCodeInput.parent.parent as TextInputLayout)
                .error = null
        }
    }
}
