/*
 * Shows a gift-packaging screen for checkout: a list with an optional gift-wrap (livstick) row
 * followed by each non-regular packaging option. onCreate reads the starting state from intent
 * extras into the data-binding object, and that object stays the shared state: giftMessage holds
 * the selected option key, giftBoxSelected marks a packaging change, giftWrapSelected holds the
 * wrap toggle, and packagingDetail holds the typed texts. The nested adapter's handlers change
 * that state and rebind rows. onSave either finishes at once or asks the view model to store the
 * packaging, and the view model's LiveData then finishes the screen or shows an error.
 */
package com.valnodor.digital.checkout.packaging

import com.valnodor.digital.R
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.GiftOptionsContract
import app.cart.PackagingViewModel
import app.cart.PackagingViewModelFactory
import com.google.android.material.textfield.TextInputLayout
import com.valnodor.digital.network.models.LivstickInfo
import com.valnodor.digital.network.models.PackagingDetail
import com.valnodor.digital.network.models.PackagingOption
import app.common.ImageLoader
import app.common.SessionPrefs
import app.binding2.GiftOptionsBaseBinding
import app.binding2.GiftOptionsBinding2
import app.binding2.LivstickOptionBinding
import app.tracking.ContextEventTracker

class GiftOptionsActivity : ContextEventTracker() {

    /**
     * Created lazily on first access, which happens in onCreate; the store comes from this
     * activity and the factory from the application.
     */
    private val viewModel: PackagingViewModel by ViewModelLazy(PackagingViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider())
    private lateinit var adapter: OptionsAdapter
    private lateinit var binding: GiftOptionsBinding2
    private lateinit var packagingOptions: ArrayList<PackagingOption>
    private val options = arrayListOf<ListItem<*>>()
    /**
     * Only a start value; onCreate replaces it with the intent's bag token when one is given.
     */
    private var bagToken: String = SessionPrefs.getBagToken()

    /**
     * Wraps one list row; the view type is chosen from the runtime type of value, not from the
     * subclass.
     */
    abstract class ListItem<T> constructor(val value: T)

    private class PackagingItem(
            packagingOption: PackagingOption
    ) : ListItem<PackagingOption>(packagingOption)

    private class LivstickItem(
            livstickInfo: LivstickInfo
    ) : ListItem<LivstickInfo>(livstickInfo)

    /**
     * Shares the activity's options list and binding, so handlers here write straight into the
     * state that onSave reads.
     */
    class OptionsAdapter constructor(private val activity: GiftOptionsActivity, viewModel: PackagingViewModel, val binding: GiftOptionsBinding2, val options: ArrayList<ListItem<*>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return options.size
        }

        // Any value that is not a PackagingOption is shown as a livstick row.
        override fun getItemViewType(position: Int): Int {
            val listItem = options[position]
            return when (listItem.value) {
                is PackagingOption -> VIEW_TYPE_PACKAGING
                else -> VIEW_TYPE_LIVSTICK
            }
        }

        // The row position is read back from the view tag as an Int, so the tag must hold the
        // adapter position.
        fun onLivstickToggled(checkbox: CompoundButton, isChecked: Boolean) {
            val position = checkbox.tag as Int
            val listItem = options[position]
            when (listItem.value) {
                is LivstickInfo -> {
                    // binding.activity is this activity (set in onCreate), so this writes the same
                    // binding the activity reads in onSave and returnResult.
                    binding.activity?.binding?.giftWrapSelected = isChecked
                }
            }
        }

        // Clears gift wrap, rebinds every row so the toggle shows off again, then explains why;
        // nothing happens once the activity is finishing.
        fun onUnavailableClicked(view: View) {
            if (!activity.isFinishing) {
                binding.activity?.binding?.giftWrapSelected = false
                notifyDataSetChanged()
                activity.showDialog(null, activity.getString(R.string.error_option_not_available))
            }
        }

        // Each text edit is saved into packagingDetail and marks a packaging change, so onSave
        // will send it; onCreate keeps packagingDetail non-null, so the edit is not dropped.
        fun onMessageChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.packagingDetail?.message = s.toString()
            binding.giftBoxSelected = true
        }

        fun onOptionToggled(radio: CompoundButton, isChecked: Boolean) {
            val position = radio.tag as Int
            val listItem = options[position]
            when (val value = listItem.value) {
                is PackagingOption -> {
                    // A rebind that sets a row to the state it already stands for is no tap.
                    if (isChecked == binding.giftMessage.equals(value.key, true)) return
                    // Checking an option selects it (keys compared case-insensitively);
                    // unchecking the selected one falls back to "regular".
                    if (isChecked && !binding.giftMessage.equals(value.key, true)) {
                        binding.giftMessage = value.key
                    } else {
                        binding.giftMessage = "regular"
                    }
                    binding.giftBoxSelected = true
                    // Rebinds all rows with the new selected key; rebinds that report the state a
                    // row already shows are stopped by the first check above.
                    notifyDataSetChanged()
                }
            }
        }

        // Handles a tap on an unavailable option: if it was the selected one, selection falls back
        // to "regular" and counts as a change; the dialog shows either way.
        fun onOptionTapped(view: View) {
            if (!activity.isFinishing) {
                val position = view.tag as Int
                val listItem = options[position]
                when (val value = listItem.value) {
                    is PackagingOption -> {
                        if (binding.giftMessage.equals(value.key, true)) {
                            binding.giftMessage = "regular"
                            binding.giftBoxSelected = true
                            notifyDataSetChanged()
                        }
                        activity.showDialog(null, activity.getString(R.string.error_option_not_available))
                    }
                }
            }
        }

        fun onRecipientChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.packagingDetail?.recipient = s.toString()
            binding.giftBoxSelected = true
        }

        fun onSenderChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.packagingDetail?.sender = s.toString()
            binding.giftBoxSelected = true
        }

        // Both row types read the current state from the activity binding on every bind, so
        // notifyDataSetChanged is enough to refresh them after a state change.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val listItem = options[position]
            when (holder) {
                is PackagingViewHolder -> {
                    holder.binding.setOptions(this@OptionsAdapter)
                    holder.binding.setPosition(position)
                    holder.binding.setSelectedKey(binding.giftMessage)
                    // All packaging rows get the same PackagingDetail object, so recipient, sender
                    // and message are shared, not per option.
                    holder.binding.setPackagingDetail(binding.packagingDetail)
                    holder.binding.setGiftWrap(binding.giftWrapAvailable)
                    when (val value = listItem.value) {
                        is PackagingOption -> {
                            holder.binding.setPackagingOption(value)
                            holder.setDescription(value.description)
                            holder.setBenefits(value.benefits)
                            holder.loadImage(value.pictureUrl)
                        }
                    }
                }
                is LivstickViewHolder -> {
                    holder.binding.setGiftOptions(this@OptionsAdapter)
                    holder.binding.setPosition(position)
                    holder.binding.setLabel(binding.giftMessage)
                    when (val value = listItem.value) {
                        is LivstickInfo -> {
                            holder.binding.setLivstickInfo(value)
                            holder.setTitle(value.title)
                            holder.setDescription(value.description)
                            holder.loadImage(value.pictureUrl)
                        }
                    }
                }
            }
        }

        // Inflated without a parent; any view type other than packaging gets a livstick row.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_PACKAGING)
                PackagingViewHolder(GiftOptionsBaseBinding.inflate(LayoutInflater.from(activity)))
            else
                LivstickViewHolder(LivstickOptionBinding.inflate(LayoutInflater.from(activity)))
        }

        class PackagingViewHolder constructor(val binding: GiftOptionsBaseBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Each field's grandparent view is cast to TextInputLayout and given a one-space error
             * in the InfoText style; the cast throws if the field is nested differently.
             */
            init {
                (binding.recipientField.parent.parent as TextInputLayout)?.apply {
                    error = " "
                    setErrorTextAppearance(R.style.InfoText)
                }
                (binding.senderField.parent.parent as TextInputLayout)?.apply {
                    error = " "
                    setErrorTextAppearance(R.style.InfoText)
                }
                (binding.messageField.parent.parent as TextInputLayout)?.apply {
                    error = " "
                    setErrorTextAppearance(R.style.InfoText)
                }
            }

            /**
             * An empty or null URL clears the image, so a recycled row does not keep the previous
             * option's picture.
             */
            fun loadImage(url: String?) {
                val imageView = binding.image
                if (!url.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadUrl(url, imageView)
                } else {
                    imageView.setImageDrawable(null)
                }
            }

            /**
             * Empty or null benefits hide the view, and blank HTML is set too so no stale text
             * remains.
             */
            fun setBenefits(benefits: String?) {
                binding.benefits.apply {
                    setHtml(if (benefits.isNullOrEmpty()) "" else benefits)
                    visibility = if (benefits.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }

            fun setDescription(description: String?) {
                binding.description.apply { setHtml(if (description.isNullOrEmpty()) "" else description) }
            }

        }

        class LivstickViewHolder constructor(val binding: LivstickOptionBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * With a URL the background is made transparent before loading; without one only the
             * drawable is cleared.
             */
            fun loadImage(url: String?) {
                val imageView = binding.icon
                if (!url.isNullOrEmpty()) {
                    imageView.setBackgroundColor(ContextCompat.getColor(imageView.context, android.R.color.transparent))
                    ImageLoader.getInstance().loadUrl(url, imageView)
                } else {
                    imageView.setImageDrawable(null)
                }
            }

            /**
             * Unlike the packaging row, empty text leaves whatever the view showed before.
             */
            fun setDescription(description: String?) {
                binding.htmlDescription.apply {
                    if (!description.isNullOrEmpty()) setHtml(description)
                }
            }

            fun setTitle(title: String?) {
                binding.title.apply {
                    if (!title.isNullOrEmpty()) text = title
                }
            }

        }

        companion object {
            private const val VIEW_TYPE_LIVSTICK = 2
            private const val VIEW_TYPE_PACKAGING = 1
        }
    }

    /**
     * The order matters: binding state and options must be filled before the adapter is built, and
     * observers are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift_options)
        setupToolbarWithTitleRes(R.string.checkout_gift_options)

        binding.activity = this
        binding.giftMessage = intent.getStringExtra("ARG_KEY")
        // A fresh PackagingDetail stands in when none is passed, so the text handlers always have
        // an object to write into.
        binding.packagingDetail = intent.getParcelableExtra("ARG_DETAILS") ?: PackagingDetail()
        binding.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        packagingOptions = intent.getParcelableArrayListExtra("ARG_OPTIONS") ?: arrayListOf()
        binding.livstickInfo = intent.getParcelableExtra("ARG_LIVSTICK_INFO")
        binding.giftWrapSelected = intent.getBooleanExtra("ARG_IS_LIVSTICK_ON", false)

        bagToken = intent.getStringExtra("ARG_EXPRESS_BAG_TOKEN") ?: SessionPrefs.getBagToken()

        // The livstick row, if any, is always first; packaging rows follow in intent order.
        binding.livstickInfo?.let { options.add(LivstickItem(it)) }
        // Quantity counts only non-regular options; e.g. options regular, box and bag give
        // quantity 2 and rows box, bag.
        binding.setQuantity(
                packagingOptions.filter { it.isNotRegular() }.onEach { options.add(PackagingItem(it)) }.size
        )

        adapter = OptionsAdapter(this, viewModel, binding, options)
        binding.setPackagingOptions(adapter)

        // Each observer ignores null values.
        viewModel.cartUpdatedLiveData.observe(this) { test ->
            test?.let {
                showMessage(it.first, it.second, it.third)
            }
        }
        // Emitted after putPackaging succeeds; it closes the screen with the stored option.
        viewModel.selectedPackagingLiveData.observe(this) { test ->
            test?.let {
                returnResult(it.first, it.second)
            }
        }
        viewModel.errorLiveData.observe(this) { test ->
            test?.let {
                showError(it.first, it.second)
            }
        }
        // Gift-wrap availability comes from global config, so every row is rebound when it
        // arrives.
        viewModel.globalConfigJson.observe(this) {
            binding.giftWrapAvailable = viewModel.globalConfigs.isGiftMessagingEnabled()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing while no key is selected. The key is matched ignoring case against the full
     * option list, including the regular option hidden from the rows. Example: unchecking the
     * selected row sets "regular" and marks a change; if an option has key "regular", that option
     * is sent to putPackaging and the reply arrives through selectedPackagingLiveData or
     * errorLiveData.
     */
    fun onSave(view: View) {
        if (!binding.giftMessage.isNullOrEmpty()) {
            val option = packagingOptions.firstOrNull { it.key?.equals(binding.giftMessage, true) == true }
            if (option != null && binding.giftBoxSelected) {
                showProgressDialog(true)
                viewModel.putPackaging(this, bagToken, option, binding.packagingDetail)
            } else {
                // No matching option or no change: returns OK with the gift-wrap state and a
                // no-change flag.
                Intent().run {
                    putExtra("RESULT_IS_LIVSTICK_ON", binding.giftWrapSelected)
                    putExtra("RESULT_DID_PACKGAGING_CHANGE", false)
                    setResult(RESULT_OK, this)
                }
                finish()
            }
        }
    }

    /**
     * Result keys must match the ones the caller reads, spelling included.
     */
    private fun returnResult(packaging: PackagingOption?, detail: PackagingDetail?) {
        Intent().run {
            putExtra("RESULT_IS_LIVSTICK_ON", binding.giftWrapSelected)
            putExtra("RESULT_OPTION", packaging)
            putExtra("RESULT_DID_PACKGAGING_CHANGE", true)
            setResult(RESULT_OK, this)
        }
        finish()
    }

    /**
     * Always hides the progress dialog first. A fatal error closes the screen with result code
     * 3456 once the user taps OK; any other error leaves the screen open.
     */
    private fun showError(message: String?, isFatal: Boolean) {
        showProgressDialog(false)
        if (isFatal) {
            showOkDialog(null, message ?: getString(R.string.error_general_occurs),
                    DialogInterface.OnClickListener { _, _ -> setResult(3456); finish() })
        } else
            showDialog(null, message ?: getString(R.string.error_general_occurs))
    }


    /**
     * A null message shows nothing; the toast level is 2 for errors and 1 otherwise.
     */
    private fun showMessage(message: String?, isFinishActivity: Boolean, isError: Boolean) {
        message?.let { showErrorToast((if (isError) 2 else 1).toByte(), it) }
    }

    /**
     * Compares id, not key, ignoring case; a null id counts as not regular.
     */
    private fun PackagingOption.isNotRegular(): Boolean = !id.equals("regular", true)

    private class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    /**
     * Inner so it can reach the activity's application for the factory.
     */
    private inner class ViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return PackagingViewModelFactory(application)
        }
    }

    companion object {

        /**
         * The extra names must match those read in onCreate; cartToken is stored under ARG_KEY,
         * which onCreate reads as the selected key.
         */
        fun createIntent(context: Context, input: GiftOptionsContract.GiftOptionsInput): Intent =
                Intent(context, GiftOptionsActivity::class.java).apply {
                    putExtra("ARG_KEY", input.cartToken)
                    putExtra("ARG_OPTIONS", input.options)
                    putExtra("ARG_DETAILS", input.selectedDetail)
                    putExtra("ARG_IS_LIVSTICK_ON", input.isGiftWrap)
                    putExtra("ARG_LIVSTICK_INFO", input.livstickInfo)
                    putExtra("ARG_EXPRESS_BAG_TOKEN", input.source)
                }

    }
}
