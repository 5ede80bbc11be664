/*
 * Lets the user choose free samples for the bag, up to a limit taken from the intent. onCreate
 * injects the view model, starts a bag load and subscribes to its LiveData streams. The first
 * non-null bag triggers loadSamples, which fetches the samples, expands them into one
 * SampleVariant per variant, marks the variants of matching free_sample bag items as selected and
 * builds the two-column grid. Taps send add or remove requests tagged with a REQCODE value. The
 * tagged result comes back on addedItem, and onSampleChanged then updates the selection, counter,
 * grid and any open quick-view dialog.
 */
package com.valnodor.digital.views.bag.sample

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.checkout2.EventObserver
import app.common.SessionPrefs
import app.databinding.SampleSelectBinding
import app.res2.DeepLinkActivity
import app.samples.BagSampleViewModel
import app.samples.QuickViewDialog
import app.samples.SampleListAdapter
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.network.models.SampleVariant
import java.util.Locale
import javax.inject.Inject

class SampleSelectActivity : DeepLinkActivity(),
        SampleListAdapter.SampleActionListener,
        QuickViewDialog.QuickViewListener {
    /**
     * Stays 0 when the extra is missing, and then isSelectionFull is true even for an empty
     * selection, so every add is refused.
     */
    private var maxSelectableCount = 0
    /**
     * One entry per variant of each fetched sample, appended by buildSelection and handed to the
     * adapter in initViews.
     */
    private val sampleVariants = ArrayList<SampleVariant>()
    /**
     * Rebuilt from the bag in buildSelection, then changed one id at a time in onSampleChanged.
     */
    private val selectedVariantIds = ArrayList<String?>()

    @Inject
    lateinit var sampleViewModel: BagSampleViewModel

    private var adapter: SampleListAdapter? = null
    private lateinit var binding: SampleSelectBinding
    private var sampleDialog: QuickViewDialog? = null

    /**
     * True once the selection reaches maxSelectableCount; toggleSample sends an add only while
     * this is false. With a limit of 2, one selected id gives false and two give true.
     */
    override val isAddToBagEnabled: Boolean
        get() = isSelectionFull(selectedVariantIds)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = SampleSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (application as MyApp).getAppComponent(this)!!.getActivityComponentBuilder()
                .build().injectSampleSelectActivity(this)

        setupToolbar()
        setToolbarTitleRes(R.string.add_free_samples)
        setCloseIcon()

        maxSelectableCount = intent.getIntExtra("ARG_MAX_SELECTABLE_COUNT", 0)

        val cartToken = intent.getStringExtra("ARG_BAG_TOKEN") ?: SessionPrefs.getBagToken()

        sampleViewModel.loadBag(this)

        observeViewModel()
    }

    override fun onResume() {
        screenName = "Select Samples"
        super.onResume()
    }
    // endregion

    //region listener
    override fun onAddToBag(sample: SampleVariant) {
        // Variants with no inventory are ignored. A false result from toggleSample means no
        // request was sent, and a dialog explains why.
        if (sample.variant.inventory > 0) {
            if (!toggleSample(sample)) {
                if (isAddToBagEnabled) {
                    showDialog(getString(R.string.error_title_reached_max_redemption),
                            getString(R.string.error_selected_max_samples))
                } else {
                    showDialog(getString(R.string.error_title_qualification),
                            getString(R.string.error_not_qualify_regular_sample))
                }
            }
        }
    }

    override fun onSampleClicked(sample: SampleVariant) {
        bag?.let {
            // Selection is judged from the bag, matching a free_sample item on sample id rather
            // than variant id.
            val isSelected = findFreeSampleItemId(it.bagItems, sample) != null
            val disable = isSelectionFull(selectedVariantIds)
            // Kept in sampleDialog so updateSubmitState can refresh it after each add or remove.
            sampleDialog = QuickViewDialog(this, sample, isSelected, disable, this).also {
                it.show()
            }
        }
    }
    // endregion

    // region utils
    private fun toggleSample(sample: SampleVariant): Boolean {
        // Returns true when a request was sent: a removal for a selected variant, or an addition
        // while the selection is below the limit.
        sample.variant?.let {
            if (selectedVariantIds.contains(it.id)) {
                removeSample(sample)
                return true
            } else {
                if (!isAddToBagEnabled) {
                    selectSampleAddError(sample)
                    return true
                }
            }
        }

        return false
    }

    private fun selectSampleAddError(sample: SampleVariant) {
        // The add is asynchronous; selectedVariantIds changes only when the view model sends the
        // request code back through addedItem.
        sampleViewModel.addSampleVariant(this, sample, REQCODE_ADD_SAMPLE)
    }

    private fun removeSample(sample: SampleVariant) {
        bag?.let { bag ->
            val itemId = findFreeSampleItemId(bag.bagItems, sample) ?: ""
            sampleViewModel.removeSample(this, sample, itemId, REQCODE_REMOVE_SAMPLE)
        }
    }
    // endregion

    // region util
    private fun loadSamples() {
        // Populate available samples and have a list of available variants
        sampleViewModel.fetchSamples(this).addOnCompleteListener {
            // A failed fetch leaves this list empty, but the grid and counter are still built.
            val samples = arrayListOf<Sample>()
            if (it.isSuccessful) {
                it.result?.let { list ->
                    samples.addAll(list)
                }
            }

            // buildSelection runs only if the inherited bag is set when the fetch completes.
            bag?.let { bag ->
                buildSelection(samples, bag.bagItems)
            }

            initViews()
            updateCountText()
        }
    }

    private fun buildSelection(samples: ArrayList<Sample>, bagItems: ArrayList<BagItem>?) {
        selectedVariantIds.clear()

        val sampleIds = arrayListOf<String?>()
        samples?.forEach {
            it?.let {
                sampleIds.add(it.id)

                it.variants.forEach { v ->
                    sampleVariants.add(SampleVariant(it, v))
                }
            }
        }

        // bagItems must be non-null. An item counts only if it is a free_sample whose sample is
        // among the fetched ones, and then every variant id of that sample is selected, e.g. two
        // variants add two ids.
        bagItems!!.forEach {
            val sample = it.sample
            if (it.type == "free_sample" && sample != null && sample.variants != null && sample.variants.size > 0 && sampleIds.contains(sample.id)) {
                sample.variants.forEach { v ->
                    selectedVariantIds.add(v.id)
                }
            }
        }
    }
    // endregion

    private fun initViews() {
        adapter = SampleListAdapter(sampleVariants, selectedVariantIds, this)

        val cols = 2
        val lm = GridLayoutManager(this, cols)
        binding.gridSamples.layoutManager = lm
        binding.gridSamples.setHasFixedSize(false)
        binding.gridSamples.adapter = adapter
    }

    private fun updateCountText() {
        findViewById<TextView>(R.id.textViewCount)?.let {
            // The plural form is picked by the limit, and the pattern gets the selected count then
            // the limit, e.g. 1 and 3. Locale.US fixes the digit format.
            it.text = String.format(Locale.US,
                    resources.getQuantityString(R.plurals.x_of_y_samples_selected, maxSelectableCount),
                    selectedVariantIds?.size, maxSelectableCount)
        }
    }

    private fun updateSubmitState() {
        bag?.let { bag ->
            sampleDialog?.let {
                val ids = selectedVariantIds
                val isSelected = findFreeSampleItemId(bag.bagItems, it.sample) != null
                val disabled = isSelectionFull(ids)
                it.update(isSelected, disabled)
            }
        }
    }

    private fun isSelectionFull(selectedVariantIds: ArrayList<String?>?): Boolean {
        // A null list counts as not full.
        return selectedVariantIds != null && selectedVariantIds.size >= maxSelectableCount
    }

    // region update callback
    fun onSampleChanged(_bag: Bag?, sample: SampleVariant, action: Int) {
        bag = _bag
        // ArrayList.remove drops only the first matching id. Other action codes only refresh the
        // views.
        when (action) {
            REQCODE_ADD_SAMPLE -> selectedVariantIds.add(sample.variant.id)
            REQCODE_REMOVE_SAMPLE -> selectedVariantIds.remove(sample.variant.id)
        }
        updateCountText()
        adapter?.notifyDataSetChanged()
        updateSubmitState()
    }

    fun showToast(message: String?) {
        message?.let {
            Toast.makeText(this, HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY), Toast.LENGTH_LONG).show()
        }
    }

    fun onBagUpdated(_bag: Bag?) {
        _bag?.let {
            // The first non-null bag starts the sample load, and later bags only refresh the
            // counter and grid. A null bag is ignored.
            if (bag == null) {
                loadSamples()
            } else {
                updateCountText()
                adapter?.notifyDataSetChanged()
            }
            bag = _bag
        }
    }

    private fun observeViewModel() {
        sampleViewModel.loading.observe(this, EventObserver {
            if (it) showLoading() else hideLoading()
        })

        sampleViewModel.bagLiveData.observe(this, EventObserver {
            onBagUpdated(it)
        })

        // The Triple carries the updated bag, the sample and the action code that was passed to
        // addSampleVariant or removeSample.
        sampleViewModel.addedItem.observe(this, EventObserver<Triple<Bag?, SampleVariant, Int>> {
            onSampleChanged(it.first, it.second, it.third)
        })

        sampleViewModel.errorMessage.observe(this, EventObserver {
            showErrorMessage(it)
        })

        sampleViewModel.bagMessage.observe(this, EventObserver {
            showErrorToast(it)
        })

        sampleViewModel.infoMessage.observe(this, EventObserver {
            showToast(it)
        })
    }

    fun showErrorToast(errorMessage: String?) {
        errorMessage?.let {
            Toast.makeText(this, HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY), Toast.LENGTH_LONG).show()
        }
    }

    fun showLoading() {
        showProgressDialog(true)
    }

    fun hideLoading() {
        // The progress dialog stays up until a bag has arrived, or an error is shown.
        bag ?: return
        showProgressDialog(false)
    }

    fun showErrorMessage(message: String?) {
        // A failed request ends the loading even when no bag has arrived.
        showProgressDialog(false)
        showError(message ?: getString(R.string.error_general_occurs))
    }

    private fun showError(errorMessage: String) {
        showDialog(null, errorMessage)
    }
    // endregion

    companion object {
        /**
         * Action tags sent to the view model and matched against the Triple's third element in
         * onSampleChanged.
         */
        private val REQCODE_ADD_SAMPLE = 1
        private val REQCODE_REMOVE_SAMPLE = 2

        /**
         * A linear scan that returns the id of the first free_sample item whose sample id matches
         * the variant's sample, or null if none does.
         */
        fun findFreeSampleItemId(bagItems: ArrayList<BagItem>, sample: SampleVariant): String? {
            var itemId: String? = null
            for (i in bagItems.indices) {
                val item = bagItems[i]
                val s = item.sample
                if (item.type == "free_sample" && s != null && s.id == sample.sample.id) {
                    itemId = item.id
                    break
                }
            }

            return itemId
        }
    }
}
