/*
 * Shows the quiz outcome passed in the "result" argument: personality title, description, colour
 * and image, plus a pager of product pages. onViewCreated sets up the pager adapter before calling
 * bindOutcome, which adds pages through it. The day and night product lists each give up to two
 * pages, and four buttons switch pages by index. Retake and more-info clicks go to the
 * QuizCallbacks listener of a GalsaVoActivity host, and every click is logged with screenName.
 */
package app.maison

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import app.adapters2.FragmentListAdapter
import app.common.ImageLoader
import app.databinding.MaisonResultBinding
import app.quiz.QuizCallbacks
import app.res2.WeldeVexFragment
import com.valnodor.digital.R
import com.valnodor.digital.galsavo.GalsaVoActivity
import com.valnodor.digital.network.models.galsavo.Personality
import com.valnodor.digital.network.models.galsavo.ProductsDayNight
import com.valnodor.digital.network.models.galsavo.QuizOutcome

class QuizResultFragment : WeldeVexFragment() {

    private var binding: MaisonResultBinding? = null
    /**
     * Read from the "result" argument in onCreate. While it is null, bindOutcome leaves the views
     * unfilled.
     */
    private var outcome: QuizOutcome? = null
    /**
     * Created in onViewCreated. bindOutcome and the add helpers use it, so they must run after
     * that point.
     */
    private lateinit var pagerAdapter: FragmentListAdapter

    private var listener: QuizCallbacks? = null

    private val maisonBinding: MaisonResultBinding
        get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GalsaVoActivity) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            outcome = args.getParcelable("result")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MaisonResultBinding.inflate(inflater, container, false)
        return maisonBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        // Assigned before super.onResume() and also used as the screen label of every click event
        // here.
        screenName = "Maison 21G Results"
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = FragmentListAdapter(childFragmentManager, lifecycle)
        maisonBinding.productsPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the buttons or the page chosen from mixes.
        maisonBinding.productsPager.isUserInputEnabled = false
        maisonBinding.productsPager.isSaveEnabled = true

        val perfumeTypeButtons = arrayOf(maisonBinding.chillButton, maisonBinding.workButton, maisonBinding.seductionButton, maisonBinding.specialOccasionButton)
        val perfumeTypeTitle = resources.getStringArray(R.array.maison_reason_titles)
        var i = 0
        var j = 0
        // i and j advance together, so button n gets title n and switches to page n: chill 0, work
        // 1, seduction 2, special occasion 3. index is copied into a val so that each click
        // handler keeps its own value.
        while (i < perfumeTypeButtons.size) {
            val button = perfumeTypeButtons[i]
            val index = j
            button.text = perfumeTypeTitle[j]
            button.setOnClickListener { view -> onPerfumeTypeClick(index, perfumeTypeTitle, view) }
            i++
            j++
        }
        maisonBinding.retakeQuizCta.setOnClickListener { view -> onRetakeClick(view) }
        bindOutcome()
    }

    private fun onPerfumeTypeClick(index: Int, perfumeTypeTitle: Array<String>, view: View) {
        maisonBinding.productsPager.currentItem = index
        if (perfumeTypeTitle.isNotEmpty()) {
            AnalyticsTracker.trackMaisonClick(requireActivity(), "Results", perfumeTypeTitle[index], screenName)
        }
    }

    private fun onRetakeClick(view: View) {
        listener?.onNextQuestion()
        AnalyticsTracker.trackMaisonClick(requireActivity(), "Results", "retake quiz", screenName)
    }

    /**
     * Fills each part only when its data exists; a missing personality, product list or mixes
     * leaves that part as it was laid out.
     */
    private fun bindOutcome() {
        val outcome = outcome ?: return
        val personality = outcome.personalityChoice?.personality
        if (personality != null) {
            maisonBinding.personalityTitle.text = personality.title ?: ""
            maisonBinding.personalityDescription.text = personality.description ?: ""
            if (!personality.color.isNullOrEmpty()) {
                // The colour is stored without the leading hash, so "FF6600" becomes "#FF6600"
                // before Color.parseColor reads it.
                maisonBinding.personalityTitle.setTextColor(Color.parseColor("#" + personality.color))
                maisonBinding.personalityDescription.setTextColor(Color.parseColor("#" + personality.color))
            }

            if (!personality.image.isNullOrEmpty()) {
                ImageLoader.getInstance().loadUrl(personality.image!!, maisonBinding.resultImage)
            }
            maisonBinding.moreInfoText.setOnClickListener { view: View -> onPersonalityInfoClick(personality, view) }
        }

        val productsDay = outcome.productsDay
        if (productsDay != null) {
            addDayProducts(productsDay)
        }
        val productsNight = outcome.productsNight
        if (productsNight != null) {
            addNightProducts(productsNight)
        }

        val mixes = outcome.mixes
        if (mixes != null) {
            // mixes[0] is a one-based page number: 3 selects page index 2, and 0 or below keeps
            // the first page.
            if (mixes[0] > 0) {
                maisonBinding.productsPager.setCurrentItem(mixes[0] - 1)
            }
        }
    }

    private fun onPersonalityInfoClick(personality: Personality, view: View) {
        openPersonalityDetail(personality)
        AnalyticsTracker.trackMaisonClick(requireActivity(), "Results", "more info", screenName)
    }

    private fun openPersonalityDetail(personality: Personality) {
        listener?.onPersonalityResult(personality)
    }

    /**
     * Pages are added in call order, day before night. With two entries in each list, the page
     * indices line up with the four buttons; a shorter day list moves the night pages down.
     */
    private fun addDayProducts(dayProducts: ArrayList<ProductsDayNight>) {
        if (dayProducts.isNotEmpty()) {
            pagerAdapter.addFragment(MaisonResultsFragment.newInstance("Chill & Relax", dayProducts[0]))
        }
        if (dayProducts.size > 1) {
            pagerAdapter.addFragment(MaisonResultsFragment.newInstance("Work & Social", dayProducts[1]))
        }
    }

    private fun addNightProducts(nightProducts: ArrayList<ProductsDayNight>) {
        if (nightProducts.isNotEmpty()) {
            pagerAdapter.addFragment(MaisonResultsFragment.newInstance("Seduction", nightProducts[0]))
        }
        if (nightProducts.size > 1) {
            pagerAdapter.addFragment(MaisonResultsFragment.newInstance("Special Occasion", nightProducts[1]))
        }
    }

    companion object QuizResultFragmentFactory {

        /**
         * The outcome is stored under "result", the key that onCreate reads.
         */
        fun newInstance(outcome: QuizOutcome): QuizResultFragment {
            val fragment = QuizResultFragment()
            val args = Bundle()
            args.putParcelable("result", outcome)
            fragment.arguments = args
            return fragment
        }
    }
}
