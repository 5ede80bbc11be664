/*
 * Base fragment for the feedback form: onCreateView builds the topic map and the spinner from it,
 * submit validates the fields and posts them, and the Retrofit callbacks finish the exchange.
 * Spinner positions follow the map's insertion order, which is what lets submit turn a position
 * back into the English topic key. Only an InAppFeedBackFragment gets feedbackService injected in
 * onCreate; for any other subclass it is not set here. A successful post thanks the user and
 * finishes the hosting activity. Any other outcome shows a general error and re-enables the send
 * button.
 */
package app.topic

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import api.FeedbackApi
import app.ComponentProvider
import app.base.BaseFragment
import app.common.SessionPrefs
import app.network.JsonRequestBodies
import app.toolbar.FragmentBetaFeedbackBinding
import com.valnodor.digital.R
import com.valnodor.digital.common.feedback.InAppFeedBackFragment
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The app-feedback form: a star rating, a topic, the e-mail to answer to and the message, posted to
 * FeedbackApi.submitFeedback. The form checks its fields before sending: no stars, no topic or an
 * empty message gets the field's own error and nothing is sent.
 */
abstract class BaseFeedbackFragment : BaseFragment() {

    /**
     * This is lateinit, so reading it in submit before it has been set throws.
     */
    @Inject
    lateinit var feedbackService: FeedbackApi

    /**
     * Nulled in onDestroyView. The request callbacks reach it only through safe calls because they
     * can arrive after the view is gone.
     */
    private var binding: FragmentBetaFeedbackBinding? = null
    private lateinit var topics: FeedbackTopics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is InAppFeedBackFragment) {
            (requireActivity().application as ComponentProvider).component().inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBetaFeedbackBinding.inflate(inflater, container, false)
        this.binding = binding
        topics = feedbackTopics()
        // The values appear in insertion order, so position 0 is the hint and position 2 is
        // "Registration".
        binding.topicSpinner.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, ArrayList(topics.topics.values)
        )
        binding.improveLabel.setText(R.string.feedback_how_can_we)
        binding.helpSupportText.setText(R.string.feedback_how_would_you_rate)
        binding.emailEdit.setText(SessionPrefs.getUserEmail())
        // The rating error is hidden as soon as a star is set; only submit shows it again.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            if (rating > 0) binding.ratingError.visibility = View.GONE
        }
        binding.sendFeedbackButton.setOnClickListener { submit() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun loadData() {}

    private fun feedbackTopics(): FeedbackTopics {
        val labels = LinkedHashMap<String, String>()
        // The hint must stay first, because submit treats position 0 as no topic chosen.
        labels[TopicKt.getDefaultTopic()] = getString(R.string.feedback_select_a_topic)
        labels["Sign in"] = getString(R.string.feedback_sign_in)
        labels["Registration"] = getString(R.string.feedback_registration)
        labels["Search"] = getString(R.string.feedback_search)
        labels["Browsing"] = getString(R.string.feedback_browsing)
        labels["Checkout"] = getString(R.string.feedback_checkout)
        labels["Payment"] = getString(R.string.feedback_payment)
        labels["My account"] = getString(R.string.feedback_my_account)
        labels["ValnoRen"] = getString(R.string.feedback_valnoren)
        labels["App crash report"] = getString(R.string.feedback_app_crushUtils_report)
        labels["Other"] = getString(R.string.feedback_other)
        return FeedbackTopics(labels)
    }

    /**
     * Checks every field, showing each one's error; sends only when all pass.
     */
    private fun submit() {
        val binding = binding ?: return
        // toInt truncates, so half a star counts as 0 and fails the check.
        val rating = binding.ratingBar.rating.toInt()
        val topicIndex = binding.topicSpinner.selectedItemPosition
        val message = binding.feedbackEdit.text?.toString()?.trim().orEmpty()
        // Every check runs before returning, so all failing fields show their errors at once.
        var valid = true
        if (rating <= 0) {
            binding.ratingError.setText(R.string.feedback_tap_on_stars)
            binding.ratingError.visibility = View.VISIBLE
            valid = false
        }
        if (topicIndex <= 0) {
            binding.topicError.setText(R.string.txt_select_topic)
            binding.topicError.visibility = View.VISIBLE
            valid = false
        } else {
            binding.topicError.visibility = View.GONE
        }
        if (TextUtils.isEmpty(message)) {
            binding.feedbackEdit.error = getString(R.string.error_field_feedback_short)
            valid = false
        }
        if (!valid) return

        val feedback = LinkedHashMap<String, Any?>()
        feedback["rating"] = rating
        // This uses the same ordering as the spinner, so index 4 maps to "Browsing".
        feedback["topic"] = ArrayList(topics.topics.keys)[topicIndex]
        feedback["email"] = binding.emailEdit.text.toString().trim()
        feedback["comments"] = message
        feedback["platform"] = "android"
        // Sent as one object under mobile_app_feedback, holding rating, topic, email, comments and
        // platform.
        val body = JsonRequestBodies.toRequestBody(mapOf("mobile_app_feedback" to feedback))
        // Disabled to block repeat sends while the call is in flight; both callbacks enable it
        // again.
        binding.sendFeedbackButton.isEnabled = false
        updateProgress(true)
        feedbackService.submitFeedback(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                updateProgress(false)
                this@BaseFeedbackFragment.binding?.sendFeedbackButton?.isEnabled = true
                // getString and requireActivity throw once the fragment is detached, so isAdded is
                // checked before they are called.
                if (!isAdded) return
                if (response.isSuccessful) {
                    showToast(getString(R.string.txt_thankyou_feedback))
                    requireActivity().finish()
                } else {
                    showMessage(getString(R.string.error_general_occurs))
                }
            }

            // A network failure gets the same general error as a response that was not successful.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                updateProgress(false)
                this@BaseFeedbackFragment.binding?.sendFeedbackButton?.isEnabled = true
                if (isAdded) showMessage(getString(R.string.error_general_occurs))
            }
        })
    }
}
