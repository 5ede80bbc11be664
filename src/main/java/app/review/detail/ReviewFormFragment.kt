/*
 * Runs a review form that either creates a review for a product variant or shows an existing
 * review and lets it be edited again. onCreate reads the variant and review from the arguments and
 * starts an asynchronous fingerprint fetch. onCreateView wires validators, listeners and
 * view-model observers, and onViewCreated either fills the form or first fetches the variant's
 * review. Submission checks the validator, rating and consent, builds a nested JSON body and hands
 * it to the view model, whose live data later finishes the activity, shows an error or refills the
 * form.
 */
package app.review.detail

import com.valnodor.digital.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.binding3.EditReviewBinding
import app.checkout2.FraudDetector
import app.common.AuthHeaders
import app.common.ImageLoader
import app.common.SessionPrefs
import app.common.SiteUrls
import app.common.Validators
import app.ui.fragments.ValidatedFormFragment
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Review
import com.valnodor.digital.network.models.User
import com.valnodor.digital.web.WebViewActivity
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Base fragment for the review form.
 * Handles validation, form submission, the fraud fingerprint and UI setup
 * for a new review (ProductVariant passed) or an existing one (Review passed).
 */
abstract class ReviewFormFragment : ValidatedFormFragment() {

    /**
     * Argument keys written by subclasses into the fragment's arguments and read back in onCreate;
     * either value may be absent.
     */
    companion object {
        const val ARG_VARIANT = "ARG_VARIANT"
        const val ARG_REVIEW  = "ARG_REVIEW"
    }

    // ── View Binding ──────────────────────────────────────────────────────────
    private var _binding: EditReviewBinding? = null
    /**
     * Non-null view of the binding; the !! throws if it is read before onCreateView assigns it or
     * after onDestroyView clears it.
     */
    val binding: EditReviewBinding get() = _binding!!

    // ── State ─────────────────────────────────────────────────────────────────
    private var variant: ProductVariant? = null
    /**
     * Set from the arguments in onCreate and replaced by onReviewLoaded; when non-null it takes
     * priority over variant in populateFields and validateAndSubmit.
     */
    private var review: Review? = null
    private var brandName: String? = null
    private var imageUrl: String? = null

    /**
     * Filled only if the asynchronous task started in onCreate succeeds; it stays null until then,
     * so a fast submit sends no fingerprint.
     */
    private var authorFingerprint: String? = null
    /**
     * Both flags are recomputed by updateRatingState and updateConsentState just before each
     * submit check, so stale values never gate a submission.
     */
    private var ratingValid  = false
    private var consentGiven = false

    // ── ViewModel ─────────────────────────────────────────────────────────────
    private val viewModel: ReviewEditViewModel by viewModels()

    /**
     * Called when the review of the variant has been loaded.
     */
    fun onReviewLoaded(review: Review) {
        // Stores the loaded review so that populateFields binds it rather than the variant.
        this.review = review
        populateFields()
        // Approved or pending reviews, compared ignoring case, lose the submit button and its
        // click listener, so they cannot be resubmitted from this screen.
        if (review.state.equals(Review.Status.Approved.code, ignoreCase = true) ||
            review.state.equals(Review.Status.Pending.code, ignoreCase = true)
        ) {
            binding.submitButton.visibility = View.GONE
            binding.submitButton.setOnClickListener(null)
        }
    }

    /**
     * Sets up validators, tags, focus listeners, the privacy link and the submit button.
     */
    open fun initViews() {
        validator.put(binding.reviewerNameEdit, Validators.RequiredRule(getString(R.string.error_field_mandatory), 1))
        validator.put(binding.reviewerTitleEdit, Validators.RequiredRule(getString(R.string.error_field_mandatory), 2))
        // Passes 150 and Int.MAX_VALUE as the rule's bounds for the description text.
        validator.put(
            binding.reviewerDescriptionEdit,
            Validators.LengthRule(150, Int.MAX_VALUE, getString(R.string.review_text_length_alert), true)
        )
        // These plain tags number the rating bar 3 and the description 4, unlike the keyed tags
        // set in setupValidation, which skip the rating bar.
        binding.reviewerNameEdit.tag        = 1
        binding.reviewerTitleEdit.tag       = 2
        binding.ratingBar.tag               = 3
        binding.reviewerDescriptionEdit.tag = 4

        // Opens the privacy policy when its link is tapped
        binding.privacyText.movementMethod = object : LinkMovementMethod() {
            override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                if (event.action != MotionEvent.ACTION_UP) {
                    return super.onTouchEvent(widget, buffer, event)
                }
                // Converts the touch point into text-layout coordinates by removing padding and
                // adding scroll; for example, a tap at x=120 with 16 px left padding and no scroll
                // gives x=104, which, together with the line chosen from y, yields the character
                // offset.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java)
                // Only the first URLSpan at the touched offset is considered; a link whose URL
                // contains "privacy" opens the in-app web view and consumes the event, and other
                // links keep the default behaviour.
                if (link.isNotEmpty() && link[0] != null) {
                    if (link[0]!!.url.contains("privacy")) {
                        startActivity(buildPrivacyPolicyIntent(requireActivity()))
                        return true
                    }
                }
                return super.onTouchEvent(widget, buffer, event)
            }
        }

        binding.reviewerNameEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateField(binding.reviewerNameEdit)
        }
        binding.reviewerTitleEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateField(binding.reviewerTitleEdit)
        }
        binding.ratingBar.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) updateRatingState()
        }
        binding.reviewerDescriptionEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateField(binding.reviewerDescriptionEdit)
        }

        // Approved and pending reviews cannot be submitted again
        if (review != null) {
            if (review!!.state.equals(Review.Status.Approved.code, ignoreCase = true)) {
                binding.submitButton.visibility = View.GONE
                return
            }
            if (review!!.state.equals(Review.Status.Pending.code, ignoreCase = true)) {
                binding.submitButton.visibility = View.GONE
                return
            }
        }
        binding.submitButton.setOnClickListener {
            hideKeyboard()
            currentField = null
            // The button acts as a toggle for an existing review: while it reads the edit label, a
            // click unlocks the fields that bindReview disabled and relabels it, and only the next
            // click validates and submits.
            if (review != null &&
                binding.submitButton.text.toString().equals(getString(R.string.txt_edit), ignoreCase = true)
            ) {
                binding.submitButton.text = getString(R.string.txt_submit)
                binding.ratingBar.isEnabled               = true
                binding.messageError.visibility           = View.GONE
                binding.reviewerTitleEdit.isEnabled       = true
                binding.reviewerNameEdit.isEnabled        = true
                binding.reviewerDescriptionEdit.isEnabled = true
                binding.privacyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.privacyCheckBox.isEnabled         = true
                return@setOnClickListener
            }
            validateAndSubmit()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  SHARED FORM LOGIC
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Populates the shared form fields (image, brand, name, title, description,
     * rating) from whichever of [review] / [variant] is non-null.
     * Called from [onReviewLoaded] and from [onViewCreated].
     */
    private fun populateFields() {
        // Brand and image are bound only when present; onCreate fills them from the variant or
        // from the review's variant.
        if (!TextUtils.isEmpty(brandName)) binding.brand.text = brandName
        if (imageUrl?.isNotEmpty() == true) ImageLoader.getInstance().loadUrl(imageUrl!!, binding.productImage)

        // With both present, the review wins, so an existing review is shown read-only rather than
        // as a fresh form.
        when {
            review  != null -> bindReview()
            variant != null -> bindProductVariant()
        }
    }

    open fun validateAndSubmit() {
        // Both state updates run first so that the rating and consent warnings appear even when
        // the validator also fails.
        updateRatingState()
        updateConsentState()
        currentField = null
        validator?.validate()
        // Submission needs the inherited invalidFormField flag to be true, a rating above zero and
        // the consent box checked; the button stays disabled until the error observer re-enables
        // it or success finishes the activity.
        if (invalidFormField && ratingValid && consentGiven) {
            binding.submitButton.isEnabled = false
            when {
                review  != null -> updateReview()
                variant != null -> submitReview()
            }
        }
    }

    fun onReviewSubmitted() {
        hideKeyboard()
        showToastSafely(1, getString(R.string.txt_review_success))
        // Finishing is skipped if the fragment is no longer attached when the success event
        // arrives.
        if (activity != null) requireActivity().finish()
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  PRIVATE HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    private fun bindProductVariant() {
        // The name is prefilled from the session when either part is non-empty, and focus moves on
        // to the title field.
        if (!TextUtils.isEmpty(SessionPrefs.getUserFirstName()) || !TextUtils.isEmpty(SessionPrefs.getUserLastName())) {
            binding.reviewerNameEdit.setText(
                User.combineStrings(SessionPrefs.getUserFirstName(), SessionPrefs.getUserLastName())
            )
            binding.reviewerTitleEdit.requestFocus()
        }
        // A variant named "Default", in any case, is treated as having no distinct name and is
        // hidden.
        if (!TextUtils.isEmpty(variant!!.name) && !variant!!.name.equals("Default", ignoreCase = true)) {
            binding.variantName.text = variant!!.name
            binding.variantName.visibility = View.VISIBLE
        } else {
            binding.variantName.visibility = View.GONE
        }
        binding.productTitle.text = variant!!.productName
        binding.messageError.visibility = View.GONE
        // A zero rating means updateRatingState reports it invalid until the user picks a star.
        binding.ratingBar.rating = 0f
    }

    private fun bindReview() {
        if (!TextUtils.isEmpty(review!!.variant.name) &&
            !review!!.variant.name.equals("Default", ignoreCase = true)
        ) {
            binding.variantName.text = review!!.variant.name
            binding.variantName.visibility = View.VISIBLE
        } else {
            binding.variantName.visibility = View.GONE
        }
        binding.productTitle.text            = review!!.variant.productName
        binding.reviewerTitleEdit.setText(review!!.title)
        binding.reviewerNameEdit.setText(review!!.reviewer)
        binding.reviewerDescriptionEdit.setText(review!!.text)
        binding.ratingBar.rating = review!!.rating
        // An existing review opens read-only, with greyed privacy text, until the edit toggle in
        // initViews unlocks it.
        binding.ratingBar.isEnabled                = false
        binding.reviewerTitleEdit.isEnabled        = false
        binding.reviewerNameEdit.isEnabled         = false
        binding.reviewerDescriptionEdit.isEnabled  = false
        binding.privacyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        binding.privacyCheckBox.isEnabled          = false

        // Rejected reviews can be edited again
        if (review == null || review!!.state == "rejected") binding.submitButton.text = getString(R.string.txt_edit)

        // Show / hide rejection message
        when {
            // Any other state leaves the error message visibility unchanged.
            review!!.state == Review.Status.Rejected.code -> binding.messageError.visibility = View.VISIBLE
            review!!.state == Review.Status.Pending.code  -> binding.messageError.visibility = View.GONE
            review!!.state == Review.Status.Approved.code -> binding.messageError.visibility = View.GONE
        }
    }

    private fun loadReview(reviewId: Int) {
        viewModel.loadReview(requireContext(), reviewId)
    }

    private fun observeViewModel() {
        // Observers use the view lifecycle, so they stop when the binding is cleared in
        // onDestroyView.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { updateProgress(it) }
        viewModel.successEvent.observe(viewLifecycleOwner) { onReviewSubmitted() }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // A failed request re-enables the button disabled in validateAndSubmit, so the user
            // can retry.
            binding.submitButton.isEnabled = true
            showToastSafely(2, getString(R.string.error_general_occurs))
        }
        // A review fetched through loadReview arrives here and goes through onReviewLoaded, which
        // fills and locks the form.
        viewModel.updatedReviewLiveData.observe(viewLifecycleOwner) { onReviewLoaded(it) }
        viewModel.pendingMessageLiveData.observe(viewLifecycleOwner) { showAlertDialog(it.first, it.second) }
    }

    /**
     * Builds a body shaped like {"review": {title, text, name, rating, distribution_consent,
     * variant_id, author_finger_print: {"fp": ...}}}, reading every value from the current views.
     */
    private fun buildReviewJson(): JSONObject {
        val reviewObject = JSONObject()
        val innerObject  = JSONObject()
        try {
            innerObject.put("title",                  binding.reviewerTitleEdit.text.toString())
            innerObject.put("text",                   binding.reviewerDescriptionEdit.text.toString())
            innerObject.put("name",                   binding.reviewerNameEdit.text.toString())
            innerObject.put("rating",                 binding.ratingBar.rating)
            innerObject.put("distribution_consent",   binding.privacyCheckBox.isChecked)
            // Prefers the variant's id and falls back to the review's variant; since onCreate
            // copies the review's variant into variant, the fallback applies only when variant is
            // still null.
            innerObject.put("variant_id", (if (variant != null) variant!!.id else review!!.variant.id).toInt())
            // The fingerprint object is added only when the value is non-empty.
            if (authorFingerprint != null && authorFingerprint!!.isNotEmpty()) {
                val fingerprint = JSONObject()
                fingerprint.put("fp", authorFingerprint)
                innerObject.put("author_finger_print", fingerprint)
            }
            reviewObject.put("review", innerObject)
        } catch (_: JSONException) {
        }
        return reviewObject
    }

    private fun submitReview() {
        viewModel.submitReview(requireContext(), buildReviewJson())
    }

    private fun updateReview() {
        // Sends the same body to update an existing review, identified by its id.
        viewModel.updateReview(requireContext(), review!!.id, buildReviewJson())
    }

    private fun updateConsentState() {
        if (binding.privacyCheckBox.isChecked) {
            consentGiven = true
            // INVISIBLE keeps the warning's layout space, so the form does not shift when it
            // toggles.
            binding.privacyWarning.visibility = View.INVISIBLE
        } else {
            consentGiven = false
            binding.privacyWarning.visibility = View.VISIBLE
        }
    }

    private fun updateRatingState() {
        // A rating of zero or below counts as missing.
        if (binding.ratingBar.rating <= 0) {
            ratingValid = false
            binding.ratingError.visibility = View.VISIBLE
        } else {
            ratingValid = true
            binding.ratingError.visibility = View.INVISIBLE
        }
    }

    /**
     * Always sets the two platform headers and adds Accept-Language only when the stored locale
     * tag is non-empty.
     */
    fun buildHeaders(activity: Activity): HashMap<String, String> {
        val locale  = SessionPrefs.getLocaleTag()
        val headers = HashMap<String, String>()
        headers["X-App-Platform"] = "mobileapp_android"
        headers["X-Platform"]     = "mobile_app"
        if ("productionSea".contains("staging")) {
            headers["Authorization"] = AuthHeaders.getAuthorization(activity)
        }
        if (!TextUtils.isEmpty(locale)) headers["Accept-Language"] = locale
        return headers
    }

    fun buildPrivacyPolicyIntent(activity: Activity): Intent {
        val countryCode = SessionPrefs.getCountryCode()
        val langCode    = SessionPrefs.getLanguageCode()
        // The base URL is followed directly by the path; for example, language "en" and country
        // "us" give base + "mobile_app/en-us/", and the privacy query is appended below.
        val url = "%smobile_app/%s-%s/".format(
            SiteUrls.getBaseUrl(activity), langCode, countryCode
        )
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("ARG_URL", "${url}footer_page?page_type=privacy_policy")
        intent.putExtra("ARG_TITLE", activity.getString(R.string.privacy_policy))
        intent.putExtra("ARG_HEADERS", buildHeaders(activity))
        return intent
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either argument may be missing; WriteReviewFragment puts both, possibly as null.
        review  = requireArguments().getParcelable(ARG_REVIEW)
        variant = requireArguments().getParcelable(ARG_VARIANT)

        // When only a review is passed, its variant supplies the brand and image.
        if (variant == null && review != null) variant = review!!.variant

        if (variant != null) {
            brandName = variant!!.brandName
            // Uses the first image only when the list exists, is non-empty and its first entry is
            // not empty.
            if (variant!!.images225 != null && variant!!.images225.size > 0
                && !TextUtils.isEmpty(variant!!.images225[0])
            ) {
                imageUrl = variant!!.images225[0]
            }
        }

        // The fingerprint is requested asynchronously and saved only on success; a failure leaves
        // authorFingerprint null.
        FraudDetector.refresh(requireContext())
        viewModel.getBlackboxAsync(requireContext())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) authorFingerprint = task.result
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initViews and observeViewModel, which both read it.
        _binding = EditReviewBinding.inflate(inflater, container, false)
        initViews()
        observeViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any later binding access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When only a variant carrying a review reference is passed, the full review is fetched
        // first and the form is filled later through onReviewLoaded; otherwise it is filled
        // immediately.
        if (variant != null && review == null && variant!!.review != null) {
            loadReview(variant!!.review.intId)
        } else {
            populateFields()
        }
    }

    override fun setupValidation() {
        // Orders the three text fields for validation under a keyed tag; the rating bar is checked
        // separately by updateRatingState.
        binding.reviewerNameEdit.setTag(R.id.field_validation_order, 1)
        binding.reviewerTitleEdit.setTag(R.id.field_validation_order, 2)
        binding.reviewerDescriptionEdit.setTag(R.id.field_validation_order, 3)
    }

    override fun loadData() {
    }

}
