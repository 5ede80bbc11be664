/*
 * Shows the signed-in user's profile, saved shipping addresses and saved payment cards, and lets
 * the user delete a card or an address after confirming in a dialog. Each onResume calls
 * loadAccountData, which starts three view-model fetches in parallel. Each successful fetch fills
 * the user field or rebuilds one list and its adapter, and Task.whenAll then hides the progress
 * indicator and either fills the profile rows or shows an error. Confirmed deletions go through
 * the view model, whose card and address LiveData changes trigger the same full reload. The view
 * binding exists only while the view does, so every binding access needs onCreateView to have run
 * and onDestroyView not yet.
 */
package account.details

import com.valnodor.digital.R
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnodor.digital.myaccount.user.ChangePasswordActivity
import com.valnodor.digital.myaccount.user.EditProfileActivity
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.UserAddress
import app.base.BaseFragment
import app.common.DateFormatter
import app.common.SessionPrefs
import app.model.DisplayMode
import app.model.ShippingAddressAdapter
import app.model.ShippingAddressItem
import app.payment.cards.CardItem
import app.payment.cards.CardListAdapter
import app.payment.cards.CreditCardViewHolder
import app.binding3.FragmentAccountDetailsBinding
import app.binding3.NameRowsBinding
import app.shared.PhoneCodes
import bolts.Task
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Passes itself to both list adapters, so card delete actions arrive in onDeleteCard and address
 * taps arrive in onAddressChosen.
 */
abstract class AccountDetailsFragment :
    BaseFragment(),
    CardListAdapter.CardActionListener,
    ShippingAddressAdapter.OnAddressSelectedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws if it is called outside
     * that window.
     */
    private var binding: FragmentAccountDetailsBinding? = null

    /**
     * Starts as the user passed in the arguments, is cleared on pause and is replaced by each
     * successful fetch; the click handlers do nothing while it is null.
     */
    private var user: User? = null
    /**
     * The same list instances are cleared and refilled on every load, and a new adapter is then
     * built around them.
     */
    private val addressItems = ArrayList<ShippingAddressItem>()
    private val cardItems = ArrayList<CardItem>()
    /**
     * The viewModels() delegate scopes this view model to the fragment, so it survives a view
     * being recreated.
     */
    private val viewModel: ProfileActionsViewModel by viewModels()

    fun getBinding() = binding!!

    private var nameBinding: NameRowsBinding? = null

    fun getNameBinding() = nameBinding!!

    @JvmName("profileActionsViewModel")
    protected fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns null when the fragment was created without arguments, and the user then stays
        // null until the first fetch succeeds.
        user = arguments?.getParcelable(
            argUserKey
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        binding = FragmentAccountDetailsBinding.inflate(
            inflater,
            parent,
            false
        )
        // Binds the name rows to the same root view, so both bindings point at parts of one
        // inflated layout.
        nameBinding = NameRowsBinding.bind(binding?.root!!)

        setupClickListeners()
        observeViewModel()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // After a pause the stale user cannot be used by the edit buttons; onResume fetches a
        // fresh one.
        user = null
    }

    override fun onResume() {
        screenName = "Account Details"
        super.onResume()
        // Every return to the screen reloads the user, the addresses and the cards.
        loadAccountData()
    }

    companion object {
        val changePasswordRequestCode = 5890
        val editProfileRequestCode = 5891
        const val REQ_EDIT_SHIPPING_ADDRESS = 5892
        const val REQ_ADD_SHIPPING_ADDRESS = 5893

        private val argUserKey = "ARG_USER"

        fun newInstance(user: User?) =
            UserProfileViewModel().apply {
                arguments = Bundle().apply { putParcelable(argUserKey, user) }
            }
    }

    protected open fun setupClickListeners() {
        getBinding().let {
            it.buttonEditPassword.setOnClickListener { button ->
                onChangePasswordClick(button)
            }

            it.buttonEditProfile.setOnClickListener { button ->
                onEditProfileClick(button)
            }
        }
    }

    private fun onChangePasswordClick(view: View) {
        val ctx = context ?: return
        // Without an email the change-password screen is not opened at all.
        val email = user?.email ?: return

        val intent = Intent(
            ctx,
            ChangePasswordActivity::class.java
        )

        intent.putExtra("ARG_EMAIL", email)
        startActivity(intent)
    }

    private fun onEditProfileClick(view: View) {
        val u = user ?: return
        val ctx = context ?: return

        val intent = Intent(
            ctx,
            EditProfileActivity::class.java
        )

        // Only fields that are not null are added, so for a missing value the edit screen gets no
        // extra at all rather than an empty one.
        u.firstName?.let {
            intent.putExtra("ARG_FIRST_NAME", it)
        }

        u.lastName?.let {
            intent.putExtra("ARG_LAST_NAME", it)
        }

        u.email?.let {
            intent.putExtra("ARG_EMAIL", it)
        }

        u.gender?.let {
            intent.putExtra("ARG_GENDER", it)
        }

        u.dob2?.let {
            intent.putExtra("ARG_DOB", it)
        }

        u.mobilePhone?.let {
            intent.putExtra("ARG_MOBILE_PHONE", it)
        }

        u.countryCallingCode?.let {
            intent.putExtra("ARG_COUNTRY_CALLING_CODE", it)
        }

        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored.
        when (requestCode) {
            changePasswordRequestCode,
            editProfileRequestCode -> {
                updateProgress(true)
                loadAccountData()
            }
        }
    }

    private fun loadAccountData() {
        getBinding().let {
            // The edit buttons stay hidden until showUserDetails runs after a successful load, so
            // they cannot be used with a user that is still loading.
            it.buttonEditPassword.visibility = View.GONE
            it.buttonEditProfile.visibility = View.GONE
        }

        updateProgress(true)

        // The list holds the onSuccess continuations, so a failed fetch skips its handler and
        // still faults the combined task that whenAll returns.
        val tasks = ArrayList<Task<*>>()
        tasks += viewModel.fetchUser(requireActivity()).onSuccess { onUserLoaded(it) }
        tasks += viewModel.fetchAddresses(requireActivity()).onSuccess { onAddressesLoaded(it) }
        tasks += viewModel.fetchCards(requireActivity()).onSuccess { onCardsLoaded(it) }

        Task.whenAll(tasks).continueWith { onLoadCompleted(it) }
    }

    private fun onUserLoaded(task: Task<*>) {
        // Unchecked cast: this relies on fetchUser producing a Task whose result is a User.
        user = (task as Task<User>).result
    }

    private fun onAddressesLoaded(task: Task<*>) {
        // Clearing first keeps repeated loads from stacking entries.
        addressItems.clear()

        (task as Task<List<UserAddress>>).result?.let { addresses ->
            for (address in addresses)
                addressItems.add(ShippingAddressItem(DisplayMode.NORMAL, address))
        }

        // Offer an "add" entry while fewer than two addresses are stored
        if (addressItems.size < 2)
            // Example: zero stored addresses give one ADD item, one address gives NORMAL and then
            // ADD, and two addresses give two NORMAL items and no ADD.
            addressItems.add(ShippingAddressItem(DisplayMode.ADD, null))

        getBinding().let {
            it.addressList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // Replacing the adapter on every load redraws the whole list from addressItems.
            it.addressList.adapter = ShippingAddressAdapter(requireActivity(), addressItems, this)
        }
    }

    private fun onCardsLoaded(task: Task<*>) {
        cardItems.clear()

        (task as Task<ArrayList<CreditCardJasminb>>).result?.let { cards ->
            for (card in cards)
                cardItems.add(CardItem(CardListAdapter.ViewType.NORMAL, card))
        }

        // A single EMPTY item stands in for no cards, so the list is never empty.
        if (cardItems.isEmpty())
            cardItems.add(CardItem(CardListAdapter.ViewType.EMPTY, null))

        getBinding().let {
            it.cardList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            it.cardList.adapter = CardListAdapter(requireContext(), cardItems, this)
        }
    }

    private fun onLoadCompleted(task: Task<*>) {
        updateProgress(false)

        // When the task is faulted, onError runs instead of showUserDetails. The edit buttons hidden in
        // loadAccountData then stay hidden until a later load succeeds. A null message is shown as
        // an empty toast text.
        if (task.isFaulted)
            onError(task.error.message ?: "")
        else
            showUserDetails()
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed and
        // are added again for each new view.
        viewModel.cards.observe(viewLifecycleOwner) { card -> onCardChanged(card) }
        viewModel.addresses.observe(viewLifecycleOwner) { address -> onAddressChanged(address) }
        viewModel.errors.observe(viewLifecycleOwner) { error -> onError(error) }
    }

    fun onCardChanged(card: CreditCardJasminb) {
        // Any card change leads to a full reload on the UI thread rather than an in-place update
        // of one row.
        requireActivity().runOnUiThread { refreshAfterCardChange() }
    }

    fun onAddressChanged(address: UserAddress) {
        requireActivity().runOnUiThread { refreshAfterAddressChange() }
    }

    private fun refreshAfterCardChange() {
        // The progress indicator is turned off here and then on again at once by loadAccountData,
        // which shows it until the reload completes.
        updateProgress(false)
        loadAccountData()
    }

    private fun refreshAfterAddressChange() {
        updateProgress(false)
        loadAccountData()
    }

    fun onError(errorMsg: String) {
        updateProgress(false)
        showToastSafely(2, errorMsg)
    }

    private fun showUserDetails() {
        val binding = getBinding()

        binding.buttonEditPassword.visibility = View.VISIBLE
        binding.buttonEditProfile.visibility = View.VISIBLE

        // Each row follows the same rule: a null or empty value hides the row, and any other value
        // fills it in and shows it.
        var text = user?.firstName
        if (text.isNullOrEmpty()) {
            getNameBinding().firstNameRow.visibility = View.GONE
        } else {
            getNameBinding().firstName.text = user?.firstName
            getNameBinding().firstNameRow.visibility = View.VISIBLE
        }

        text = user?.lastName
        if (text.isNullOrEmpty()) {
            getNameBinding().lastNameRow.visibility = View.GONE
        } else {
            getNameBinding().lastName.text = user?.lastName
            getNameBinding().lastNameRow.visibility = View.VISIBLE
        }

        text = user?.email
        if (text.isNullOrEmpty()) {
            binding.tableRowEmail.visibility = View.GONE
        } else {
            binding.textViewEmail.text = user?.email
            binding.tableRowEmail.visibility = View.VISIBLE
        }

        // The row needs both parts; example: a code of " 12 " and a phone of "3456 " are trimmed
        // and shown as "12 3456".
        if (user?.mobilePhone.isNullOrEmpty() || user?.countryCallingCode.isNullOrEmpty()) {
            binding.tableRowMobile.visibility = View.GONE
        } else {
            val code = user?.countryCallingCode?.trim()
            val phone = user?.mobilePhone?.trim()

            binding.textViewMobile.text = String.format("%s %s", code, phone)
            binding.tableRowMobile.visibility = View.VISIBLE
        }

        // Only the exact lowercase strings "male" and "female" map to a label; any other value,
        // including null, leaves the text empty and hides the row.
        text = when (user?.gender) {
            "male" -> getString(R.string.male)
            "female" -> getString(R.string.female)

            else -> ""
        }
        if (text.isNullOrEmpty()) {
            binding.tableRowGender.visibility = View.GONE
        } else {
            binding.textViewGender.text = text
            binding.tableRowGender.visibility = View.VISIBLE
        }

        text = user?.dob2
        if (text.isNullOrEmpty()) {
            binding.tableRowDob.visibility = View.GONE
        } else {
            // A date that does not match yyyy-MM-dd throws inside runCatching, so the stack trace
            // is printed and the row is hidden rather than the screen failing.
            runCatching {
                val dobFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val date = dobFormat.parse(user?.dob2)

                binding.textViewDob.text = DateFormatter.formatMediumDate(date)
            }.onSuccess {
                binding.tableRowDob.visibility = View.VISIBLE
            }.onFailure {
                it.printStackTrace()
                binding.tableRowDob.visibility = View.GONE
            }
        }

        // The country comes from the session preferences, not from the fetched user.
        text = SessionPrefs.countryCode()
        if (text.isNullOrEmpty()) {
            binding.tableRowCountry.visibility = View.GONE
        } else {
            binding.textViewCountry.text = text
            binding.tableRowCountry.visibility = View.VISIBLE
        }
    }

    override fun onDeleteCard(card: CreditCardJasminb) {
        var message = getString(R.string.checkout_confirm_delete_card)
        val title = getString(R.string.checkout_confirm_delete_card_title)
        var cardText = ""
        // Example: a cardType of "visa" becomes "Visa " with a trailing space, ready to go in
        // front of the number.
        val type = if (card.cardType.isNullOrEmpty())
            ""
        else
            String.format("%s ", card.cardType.capitalize())

        // Example: a 16-digit number keeps its last four digits, which are formatted into the
        // card_ending_with string with its <b> tags stripped; a number of four digits or fewer is
        // shown as it is.
        var number = if (card.cardNumber.isNullOrEmpty())
            ""
        else if (card.cardNumber?.length!! > 4)
            String.format(
                Locale.US,
                getString(R.string.card_ending_with),
                card.cardNumber.takeLast(4)
            ).replace("<b>", "", false).replace("</b>", "", false)
        else
            card.cardNumber

        var expiryDate = ""
        if (!card.expiryDate.isNullOrEmpty()) {
            // If the expiry date does not parse, expiryDate stays empty and the dialog simply
            // leaves out the expiry line.
            runCatching {
                val date = CreditCardViewHolder.isoFormat.parse(card.expiryDate)

                String.format(
                    Locale.US,
                    getString(R.string.card_expires),
                    CreditCardViewHolder.expiryFormat.format(date)
                )
            }.onSuccess {
                expiryDate = it
            }
        }

        // The format always adds a newline, so cardText is never empty and the card details are
        // always appended to the message.
        cardText += String.format("%s%s\n", type, number.lowercase(Locale.US))
        cardText += expiryDate

        if (cardText.isNotEmpty()) message += String.format("\n\n%s", cardText)

        showTwoButtonDialog(
            title,
            message,
            getString(R.string.no),
            getString(R.string.yes)
        ) { dialog, which -> onDeleteCardConfirmed(card, dialog, which) }
    }

    private fun onDeleteCardConfirmed(card: CreditCardJasminb, dialog: DialogInterface, which: Int) {
        updateProgress(true)
        viewModel.saveCard(requireActivity(), card)
    }

    override fun onAddressChosen(address: UserAddress) {
        val countryCode = SessionPrefs.countryCode()
        // The phone prefix for the session country is passed in along with the country code to
        // build the address lines for display.
        val code = PhoneCodes.getPhonePrefix(countryCode)
        val lines =
            UserAddress.getDisplayAddressLines(
                address,
                SessionPrefs.countryCode(),
                code
            )

        var message = getString(R.string.checkout_confirm_delete_address)
        val title = getString(R.string.checkout_confirm_delete_address_title)
        var addressText = ""

        // Empty lines are skipped, but whether a newline follows depends on the index in the full
        // list; example: lines "A", "B" and "" give "A\nB\n".
        for (i in lines.indices) {
            val line = lines[i]

            if (line.isNullOrEmpty()) continue

            addressText += line
            if (i < lines.size - 1) addressText += "\n"
        }

        if (addressText.isNotEmpty()) message += String.format("\n\n%s", addressText)

        showTwoButtonDialog(
            title,
            message,
            getString(R.string.no),
            getString(R.string.yes)
        ) { dialog, which -> onDeleteAddressConfirmed(address, dialog, which) }
    }

    private fun onDeleteAddressConfirmed(address: UserAddress, dialog: DialogInterface, which: Int) {
        updateProgress(true)
        viewModel.saveAddress(requireActivity(), address)
    }
}
