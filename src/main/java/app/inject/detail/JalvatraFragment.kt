/*
 * Runs a three-step cascading picker: a brand, then one of its products, then one of that
 * product's shades. Each step is an autocomplete input backed by its own filtering adapter, fed
 * from the view model's brands, products and shades streams. Picking a brand asks the view model
 * for that brand's products, and picking a product asks for its shades, so each result arrives
 * through an observer and fills the next adapter. The selection flags gate the later inputs and
 * the continue button, which opens the match screen once all three levels are chosen. The binding
 * is set only between onCreateView and onDestroyView, and most methods dereference it with !!, so
 * they must run within that window.
 */
package app.inject.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.binding.state.JalvatraMatchFragment
import app.checkout2.disable
import app.checkout2.enable
import app.common.LoadState
import app.common.Resource
import app.resources8.DrawableIds
import app.resources8.JalvatraAdapter
import app.resources8.LayoutIds
import app.resources8.StringResources
import app.resources8.ViewIds
import analytics.AnalyticsTracker
import binding.JalvatraFinderBinding
import com.valnodor.digital.jalvatra.models.Jalvatra
import com.valnodor.digital.jalvatra.models.JalvatraBrandsGson
import com.valnodor.digital.jalvatra.models.JalvatraProductsGson
import com.valnodor.digital.jalvatra.models.JalvatraShadesGson
import di.JalvatraComponentProvider
import java.util.Locale
import javax.inject.Inject

class JalvatraFragment : BaseFragment() {
    /**
     * Injected in onCreate, so it must be set before onCreateView requests brands or registers
     * observers.
     */
    @Inject
    lateinit var viewModel: JalvatraFinderViewModel
    private var binding: JalvatraFinderBinding? = null

    /**
     * The ids stay 0 until a row is picked, and a row id of -1 counts as an invalid pick.
     * onViewStateRestored reloads data only for ids above 0, so neither 0 nor -1 triggers a
     * request.
     */
    private var selectedBrandId: Int = 0
    private var selectedProductId: Int = 0
    private var selectedShadeId: Int = 0

    /**
     * Read from the fragment arguments in onCreate and passed on to the match screen. Brand and
     * product picks overwrite argBrandName and argProductName, so the picked names replace the
     * argument values.
     */
    private var argProductId: String? = null
    private var argProductUrl: String? = null
    private var argProductName: String? = null
    private var argProductSlug: String? = null
    private var argBrandName: String? = null

    /**
     * These flags gate both the enabled state of later inputs and the checks in
     * validateAndNavigate. Each reset helper clears its own flag.
     */
    private var brandSelected = false
    private var productSelected = false
    private var shadeSelected = false

    /**
     * Passed to the match screen as a list, though onShadeItemClick keeps at most one entry in it.
     */
    private var selectedShadeIds = ArrayList<Int>()

    // Custom adaptors to filter brand, products and shades
    private val brandAdapter: JalvatraAdapter by lazy {
        // Lazy because requireContext() needs an attached fragment. The first access in
        // bindAdapters creates the adapter, and the same instance is reused across view
        // recreation.
        JalvatraAdapter(requireContext(), LayoutIds.spinner_jalvatra, ViewIds.spinner_list_text)
    }
    private val productAdapter: JalvatraAdapter by lazy {
        JalvatraAdapter(requireContext(), LayoutIds.spinner_jalvatra, ViewIds.spinner_list_text)
    }
    private val shadeAdapter: JalvatraAdapter by lazy {
        JalvatraAdapter(requireContext(), LayoutIds.spinner_jalvatra, ViewIds.spinner_list_text)
    }

    /**
     * Only afterTextChanged does anything. It lowercases the full text with the default locale and
     * hands it to the adapter's filter. A null adapter or null filter makes it a no-op.
     */
    class FilterTextWatcher(
        private val adapter: JalvatraAdapter?
    ) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            adapter?.filter?.filter(
                editable.toString().lowercase(Locale.getDefault())
            )
        }
    }

    /**
     * Clears the error, the text and the flag, then restores the adapter's full list. The
     * setText("") call also runs the text watcher, which filters with an empty string.
     */
    private fun resetBrand() {
        binding!!.brandTextInputLayout.error = ""
        binding!!.brandInput.setText("")
        brandSelected = false
        brandAdapter.resetToAll()
    }

    private fun resetProduct() {
        binding!!.productTextInputLayout.error = ""
        binding!!.productInput.setText("")
        productSelected = false
        productAdapter.resetToAll()
    }

    private fun resetShade() {
        binding!!.shadeTextInputLayout.error = ""
        binding!!.shadeInput.setText("")
        shadeSelected = false
        shadeAdapter.resetToAll()
    }

    /**
     * Must run after bindAdapters, because the touch handlers and watchers act on adapters that
     * the inputs already use.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchViews() {
        binding!!.header.root.background = ContextCompat.getDrawable(
            requireContext(),
            DrawableIds.jalvatra_finder_header
        )
        binding!!.productText.text = argProductName
        // On a fresh view no brand is chosen, so product and shade stay disabled until
        // onBrandItemClick enables product.
        if (!brandSelected) {
            binding!!.shadeInput.disable()
            binding!!.productInput.disable()
        }

        // With a threshold of 1, suggestions appear after a single typed character.
        binding!!.brandInput.threshold = 1
        binding!!.brandInput.addTextChangedListener(FilterTextWatcher(brandAdapter))
        binding!!.brandInput.setOnTouchListener { view: View?, event: MotionEvent ->
            onBrandTouch(view, event)
        }

        binding!!.productInput.threshold = 1
        binding!!.productInput.addTextChangedListener(FilterTextWatcher(productAdapter))
        binding!!.productInput.setOnTouchListener { view: View?, event: MotionEvent ->
            onProductTouch(view, event)
        }

        binding!!.shadeInput!!.threshold = 1
        binding!!.shadeInput!!.addTextChangedListener(FilterTextWatcher(shadeAdapter))
        binding!!.shadeInput!!.setOnTouchListener { view: View?, event: MotionEvent ->
            onShadeTouch(view, event)
        }
        // Moves focus off the brand input so the screen does not open with that field focused.
        binding!!.brandInput.clearFocus()
        binding!!.productText.requestFocus()
    }

    /**
     * Opens the full list on finger-up without any typing, but only when the adapter holds items.
     * Returning false lets the input still handle the touch itself (focus, cursor). A failure in
     * showDropDown is printed and otherwise ignored.
     */
    private fun onBrandTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Only show the dropdown when there are items to show
            val findations = brandAdapter.getFindations()
            if (!findations.isNullOrEmpty()) {
                try {
                    binding!!.brandInput.showDropDown()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return false
    }

    /**
     * Same pattern as onBrandTouch, applied to the product input and adapter.
     */
    private fun onProductTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val findations = productAdapter.getFindations()
            if (!findations.isNullOrEmpty()) {
                try {
                    binding!!.productInput.showDropDown()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return false
    }

    /**
     * Same pattern as onBrandTouch, applied to the shade input and adapter.
     */
    private fun onShadeTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val findations = shadeAdapter.getFindations()
            if (!findations.isNullOrEmpty()) {
                try {
                    binding!!.shadeInput!!.showDropDown()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return false
    }

    private fun onContinueClicked(view: View?) {
        validateAndNavigate()
    }

    /**
     * Checks the levels in order and marks only the first missing one. For example, with a brand
     * picked but no product, only the product field shows an error. When all three are set, it
     * replaces the layout_fragment container and adds the transaction to the back stack, so Back
     * returns here.
     */
    private fun validateAndNavigate() {
        if (!brandSelected)
            binding!!.brandTextInputLayout.error = getString(StringResources.no_brand_selected)
        else if (!productSelected)
            binding!!.productTextInputLayout.error = getString(StringResources.no_product_selected)
        else if (!shadeSelected)
            binding!!.shadeTextInputLayout.error = getString(StringResources.no_shade_selected)
        else
            parentFragmentManager.beginTransaction().replace(
                ViewIds.layout_fragment,
                JalvatraMatchFragment.newInstance(
                    argProductId, argProductUrl, argProductName, argProductSlug,
                    argBrandName, selectedShadeIds
                )
            ).addToBackStack(null).commit()
    }

    /**
     * A null or empty list leaves the adapter and the click listener untouched. The keyboard is
     * hidden either way. Null items still map to a Jalvatra, with null id and name.
     */
    private fun onBrandsLoaded(brands: List<JalvatraBrandsGson>?) {
        if (!brands.isNullOrEmpty()) {
            brandAdapter.updateFindations(brands.map { Jalvatra(it?.id, it?.name) })
            binding!!.brandInput.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                this.onBrandItemClick(parent, view, position, id)
            }
        }
        hideKeyboard()
    }

    /**
     * Reads the id from the row's list_id text rather than from position, so it stays correct
     * while the list is filtered. Empty text keeps the previous selectedBrandId. For example, a
     * row id of "42" loads products for 42, enables product input and clears any earlier product
     * and shade. A row id of "-1" resets the brand.
     */
    private fun onBrandItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        view?.let {
            val brandID: String? = it.findViewById<TextView>(ViewIds.list_id).text.toString()

            if (!TextUtils.isEmpty(brandID))
                selectedBrandId = brandID!!.toInt()

            if (selectedBrandId != -1) {
                argBrandName = it.findViewById<TextView>(ViewIds.spinner_list_text).text.toString()
                binding!!.brandInput.setText(argBrandName)
                binding!!.brandInput.clearFocus()
                onBrandSelected(selectedBrandId)
                binding!!.productInput.enable()
                // Runs after onBrandSelected so that a new brand never keeps a product or shade
                // chosen under the old one.
                resetProduct()
                resetShade()
            } else {
                resetBrand()
            }
        }
    }

    /**
     * Unlike the brand case, an empty result clears the adapter and shows a "no products" error.
     * The product input itself stays enabled.
     */
    private fun onProductsLoaded(products: List<JalvatraProductsGson>?) {
        if (!products.isNullOrEmpty()) {
            productAdapter.updateFindations(products.map { Jalvatra(it?.id, it?.name) })
            binding!!.productInput.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                this.onProductItemClick(parent, view, position, id)
            }
        } else {
            productAdapter.clearFindations()
            binding!!.productTextInputLayout.error =
                resources.getString(StringResources.no_products_available)
        }
        hideKeyboard()
    }

    /**
     * Mirrors onBrandItemClick one level down. A valid pick loads shades, enables shade input and
     * clears any earlier shade.
     */
    private fun onProductItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        view?.let {
            val productID = it.findViewById<TextView>(ViewIds.list_id).text.toString()
            if (!TextUtils.isEmpty(productID))
                selectedProductId = productID.toInt()

            if (selectedProductId != -1) {
                argProductName = it.findViewById<TextView>(ViewIds.spinner_list_text).text.toString()
                binding!!.productInput.setText(argProductName)
                binding!!.productInput.clearFocus()
                onProductSelected(selectedProductId)
                binding!!.shadeInput.enable()
                resetShade()
            } else {
                resetProduct()
            }
        }
    }

    /**
     * Shade input is enabled or disabled here, based on whether the product has any shades.
     */
    private fun onShadesLoaded(shades: List<JalvatraShadesGson>?) {
        if (!shades.isNullOrEmpty()) {
            shadeAdapter.updateFindations(shades.map { Jalvatra(it?.id, it?.name) })
            binding!!.shadeInput.enable()
            binding!!.shadeInput!!.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                this.onShadeItemClick(parent, view, position, id)
            }
        } else {
            binding!!.shadeInput.disable()
            shadeAdapter.clearFindations()
            binding!!.shadeTextInputLayout.error =
                resources.getString(StringResources.no_shades_available)
        }
        hideKeyboard()
    }

    private fun onShadeItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        view?.let {
            val shadeId = it.findViewById<TextView>(ViewIds.list_id).text.toString()

            if (!TextUtils.isEmpty(shadeId))
                selectedShadeId = shadeId.toInt()

            if (selectedShadeId != -1) {
                // Every valid pick replaces the list, so the list handed to the match screen holds
                // only the shade chosen last.
                selectedShadeIds.clear()
                selectedShadeIds.add(selectedShadeId)
                val shade = it.findViewById<TextView>(ViewIds.spinner_list_text).text.toString()
                binding!!.shadeInput.setText(shade)
                binding!!.shadeInput.clearFocus()
                onShadeSelected()
            } else {
                resetShade()
            }
        }
    }

    /**
     * Marks the brand as chosen and starts the product request. The result comes back through the
     * products observer into onProductsLoaded.
     */
    private fun onBrandSelected(brandId: Int) {
        brandSelected = true
        binding!!.brandTextInputLayout.error = ""
        binding!!.brandTextInputLayout.requestFocus()
        viewModel.loadProductsOfBrand(brandId)
    }

    private fun onProductSelected(productId: Int) {
        productSelected = true
        binding!!.productTextInputLayout.error = ""
        binding!!.productTextInputLayout.requestFocus()
        viewModel.loadShadesOfProduct(productId)
    }

    /**
     * The last level, so nothing is loaded. It only marks completion for validateAndNavigate.
     */
    private fun onShadeSelected() {
        shadeSelected = true
        binding!!.shadeTextInputLayout.error = ""
        binding!!.shadeTextInputLayout.requestFocus()
    }

    /**
     * This first access creates the lazy adapters, so they exist before any observer delivers
     * data.
     */
    private fun bindAdapters() {
        binding!!.apply {
            brandInput!!.setAdapter(brandAdapter)
            productInput!!.setAdapter(productAdapter)
            shadeInput!!.setAdapter(shadeAdapter)
        }
    }

    /**
     * The observers are scoped to viewLifecycleOwner, so they follow the view rather than the
     * fragment, and each new view registers a fresh set.
     */
    private fun observeViewModel() {
        viewModel.brands.observe(viewLifecycleOwner) { resource: Resource<List<JalvatraBrandsGson>>? ->
            this.onBrandsState(
                resource
            )
        }
        viewModel.products.observe(viewLifecycleOwner) { resource: Resource<List<JalvatraProductsGson>>? ->
            this.onProductsState(
                resource
            )
        }
        viewModel.shades.observe(viewLifecycleOwner) { resource: Resource<List<JalvatraShadesGson>>? ->
            this.onShadesState(
                resource
            )
        }
    }

    /**
     * Expects a non-null resource and maps each LoadState to a handler. ERROR shows the resource
     * message, and LOADING calls showLoading.
     */
    private fun onBrandsState(resource: Resource<List<JalvatraBrandsGson>>?) {
        when (resource!!.status) {
            LoadState.SUCCESS -> this.onBrandsLoaded(resource.data)
            LoadState.ERROR -> showMessage(resource.message)
            LoadState.LOADING -> showLoading()
        }
    }

    private fun showLoading() {
    }

    /**
     * Same dispatch as onBrandsState, for product results.
     */
    private fun onProductsState(resource: Resource<List<JalvatraProductsGson>>?) {
        when (resource!!.status) {
            LoadState.SUCCESS -> this.onProductsLoaded(resource.data)
            LoadState.ERROR -> showMessage(resource.message)
            LoadState.LOADING -> showLoading()
        }
    }

    /**
     * Same dispatch as onShadesState's siblings, for shade results.
     */
    private fun onShadesState(resource: Resource<List<JalvatraShadesGson>>?) {
        when (resource!!.status) {
            LoadState.SUCCESS -> this.onShadesLoaded(resource.data)
            LoadState.ERROR -> showMessage(resource.message)
            LoadState.LOADING -> showLoading()
        }
    }

    /**
     * screenName is assigned on every call. The screen view is sent only while the inherited
     * created flag is false, with a copy of pendingParams as extra parameters.
     */
    override fun loadData() {
        screenName = "Jalvatra"
        if (created) return

        val map = HashMap<String, String>()
        map.putAll(pendingParams)
        if (!TextUtils.isEmpty(screenName))
            AnalyticsTracker.trackScreenView(requireContext(), screenName, map)
    }

    /**
     * Missing argument keys read as null, and those nulls are passed through to the match screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as JalvatraComponentProvider).jalvatraComponent()?.inject(this)

        if (arguments != null) {
            argProductId = requireArguments().getString("ARG_PRODUCT_ID")
            argProductUrl = requireArguments().getString("ARG_PRODUCT_URL")
            argProductName = requireArguments().getString("ARG_PRODUCT_NAME")
            argProductSlug = requireArguments().getString("ARG_PRODUCT_SLUG")
            argBrandName = requireArguments().getString("ARG_BRAND_NAME")
        }
    }

    /**
     * Order matters here: adapters are bound and observers registered before setupSearchViews, and
     * brands are requested last, so delivered data lands in adapters the inputs already use.
     * Brands are requested again on every view creation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = JalvatraFinderBinding.inflate(inflater, container, false)
        binding!!.findMyShadeButton.setOnClickListener { view: View? ->
            onContinueClicked(view)
        }
        bindAdapters()
        observeViewModel()
        setupSearchViews()
        viewModel.loadBrands()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        // Cleared after hideKeyboard so that nothing reaches a destroyed view. Later binding!!
        // calls would throw.
        binding = null
    }

    /**
     * The fragment instance and its ids can outlive the view, for example when returning from the
     * back stack. Products and shades for earlier picks are therefore requested again so the
     * recreated adapters are filled.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (selectedBrandId > 0) viewModel.loadProductsOfBrand(selectedBrandId)
        if (selectedProductId > 0) viewModel.loadShadesOfProduct(selectedProductId)
    }
}
