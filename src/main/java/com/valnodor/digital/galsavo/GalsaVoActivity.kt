/*
 * Runs a paged quiz in a ViewPager2 whose page list grows as the user answers. Four intro pages
 * are added at start, and each answer callback appends the next page before advancing. On creation
 * it asks the view model to create an outcome, load answers and load tags. The created outcome's
 * id and a fresh request are needed before anything is sent, because submitOutcomes returns early
 * without them. Each callback writes its value into the shared request and resubmits it, and once
 * a complete update arrives after the last question, every page is replaced by one result page.
 */
package com.valnodor.digital.galsavo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsTracker
import app.adapters2.FragmentListAdapter
import app.common.LoadState
import app.common.Resource
import app.databinding.QuizBinding
import app.maison.LoaderFragment
import app.maison.PersonalityFragment
import app.maison.QuizFragment
import app.maison.QuizResultFragment
import app.galsavo.viewmodel.ProductViewModelFactory
import app.quiz.QuizCallbacks
import app.res2.DeepLinkActivity
import com.valnodor.digital.galsavo.viewmodel.GalsaVoViewModel
import com.valnodor.digital.network.models.galsavo.Personality
import com.valnodor.digital.network.models.galsavo.QuizAnswer
import com.valnodor.digital.network.models.galsavo.QuizOutcome
import com.valnodor.digital.network.models.galsavo.RequestUpdateOutcomes
import com.valnodor.digital.network.models.galsavo.TagList

class GalsaVoActivity : DeepLinkActivity(), QuizCallbacks {

    private lateinit var binding: QuizBinding

    /**
     * Created on first access, which happens in initViews after the binding is set.
     */
    private val viewModel: GalsaVoViewModel by lazy {
        ViewModelProvider(
            this,
            ProductViewModelFactory(this)
        )[GalsaVoViewModel::class.java]
    }

    private lateinit var pagerAdapter: FragmentListAdapter

    /**
     * Stays null until createOutcome succeeds, and is then replaced by each successful update.
     */
    private var quizOutcome: QuizOutcome? = null
    /**
     * Built fresh when the outcome is created. Until then the `?.` assignments in the callbacks
     * are dropped and nothing is submitted.
     */
    private var outcomeRequest: RequestUpdateOutcomes? = null
    private var quizAnswers: List<QuizAnswer>? = null
    private var tagList: List<TagList>? = null

    /**
     * Denominator of the step counter shown in updateProgress.
     */
    private val totalQuestions = 11
    /**
     * Maps a pager position to the chosen answer id, so answering the same page again overwrites
     * its entry instead of adding one.
     */
    private val selectedAnswers = HashMap<Int, Int>()

    private fun addIntroPages() {
        QuizFragment.QuizFragmentFactory.let {
            pagerAdapter.addFragment(it.newInstance("Start"))
            pagerAdapter.addFragment(it.newInstance("Gender"))
            pagerAdapter.addFragment(it.newInstance("Age"))
            pagerAdapter.addFragment(it.newInstance("Skintone"))
        }
    }

    private fun addCoverPage() {
        pagerAdapter.addFragment(LoaderFragment())
    }

    private fun addQuestion6Page() {
        QuizFragment.QuizFragmentFactory.let {
            pagerAdapter.addFragment(it.newInstance("Question 6"))
        }
    }

    private fun addQuestion7Page() {
        QuizFragment.QuizFragmentFactory.let {
            pagerAdapter.addFragment(it.newInstance("Question 7"))
        }
    }

    private fun addQuestion8Page() {
        QuizFragment.QuizFragmentFactory.let {
            // Uses the tag-based variant only once tags have loaded, and otherwise falls back to a
            // plain Question 8 page.
            pagerAdapter.addFragment(tagList?.let { t -> it.newInstanceWithFamily("Question 8", t) } ?: it.newInstance("Question 8"))
        }
    }

    private fun addAnswersPage(answers: List<QuizAnswer>) {
        QuizFragment.QuizFragmentFactory.let {
            // The label comes from the current position; for example, position 5 gives "Question
            // 3".
            val question = "Question " + (binding.viewpager.currentItem - 2)
            pagerAdapter.addFragment(it.newInstanceWithAnswers(question, ArrayList(answers)))
        }
    }

    private fun currentScreenName(): String {
        val fragment = pagerAdapter.getFragments()[binding.viewpager.currentItem]
        // Any non-quiz page, such as the loader or personality page, is reported to analytics as
        // "Results".
        return if (fragment is QuizFragment) fragment.getType() ?: "" else "Results"
    }

    private fun goToNextPage() {
        // Advances only if a page exists past the current one, which is why callers append the
        // next page before calling this.
        if (binding.viewpager.currentItem < pagerAdapter.getFragments().size - 1) {
            binding.viewpager.currentItem = binding.viewpager.currentItem + 1
        }
    }

    private fun handleOutcomeResult(r: Resource<QuizOutcome>) {
        if (r.status == LoadState.SUCCESS) {
            quizOutcome = r.data
            // Each created outcome starts a new, empty request.
            outcomeRequest = RequestUpdateOutcomes()
        } else {
            r.message?.let { showError(it) }
        }
    }

    private fun handleAnswersResult(r: Resource<List<QuizAnswer>>) {
        if (r.status == LoadState.SUCCESS) {
            quizAnswers = r.data
        } else {
            r.message?.let { showError(it) }
        }
    }

    private fun handleTagsResult(r: Resource<List<TagList>>) {
        if (r.status == LoadState.SUCCESS) {
            // Keeps only tags that have an image. A failed load leaves tagList null.
            tagList = r.data?.filter { it?.image != null }
        } else {
            r.message?.let { showError(it) }
        }
    }

    private fun showError(message: String) {
        showErrorToastWithFlag(2, message, false)
    }


    private fun onBackClick(view: View) {
        AnalyticsTracker.trackMaisonClick(this, currentScreenName(), "back", MAISON_QUIZ_SCREEN_NAME)
        onBackPressed()
    }

    private fun onCloseClick(view: View) {
        AnalyticsTracker.trackMaisonClick(this, currentScreenName(), "close", MAISON_QUIZ_SCREEN_NAME)
        finish()
    }

    private fun showOutcomePage() {
        quizOutcome?.let {
            // Replaces every quiz page with the single result page, and does nothing if no outcome
            // is held.
            pagerAdapter.clearFragments()
            pagerAdapter.addFragment(QuizResultFragment.newInstance(it))
        }
    }

    private fun submitOutcomes() {
        val id = quizOutcome?.id ?: return
        val request = outcomeRequest ?: return
        // Sends every recorded answer id, in HashMap iteration order rather than page order.
        val tagList = ArrayList(selectedAnswers.values)
        request.answers = tagList
        // The result reaches handleUpdateResult through LiveData, so it is delivered while this
        // activity is at least started.
        viewModel.updateOutcome(id, request)
            .observe(this) { r -> handleUpdateResult(r) }
    }

    private fun handleUpdateResult(r: Resource<QuizOutcome>) {
        if (r.status == LoadState.SUCCESS) {
            quizOutcome = r.data
            // The result page appears only after the final question has set isLast and the
            // returned outcome carries choice, strength and mixes. Earlier updates just refresh
            // quizOutcome.
            if (quizOutcome?.personalityChoice != null &&
                    quizOutcome?.strength != null &&
                    quizOutcome?.mixes != null &&
                    outcomeRequest?.isLast == true) {
                showOutcomePage()
            }
        } else {
            r.message?.let { showError(it) }
        }
    }

    override fun onStartQuiz() {
        goToNextPage()
    }

    override fun onNextQuestion() {
        // Relaunches this activity and closes the current one, so all quiz state starts over.
        startActivity(Intent(this, GalsaVoActivity::class.java))
        finish()
    }

    override fun onAnswersSelected(answerId: Int, answers: ArrayList<QuizAnswer>?) {
        // Keyed by the page the answer came from.
        selectedAnswers[binding.viewpager.currentItem] = answerId
        submitOutcomes()
        // Server-supplied answers get their own page; otherwise the next page is Question 6.
        if (!answers.isNullOrEmpty()) {
            addAnswersPage(answers)
        } else {
            addQuestion6Page()
        }
        goToNextPage()
    }

    override fun onShareResult(skintone: String) {
        outcomeRequest?.skinTone = skintone
        submitOutcomes()
        // The answers page is added only if answers have loaded and are non-empty. Otherwise
        // goToNextPage moves only if a page already follows.
        quizAnswers?.let {
            if (it.isNotEmpty()) {
                addAnswersPage(it)
            }
        }
        goToNextPage()
    }

    override fun onPersonalityResult(personality: Personality) {
        pagerAdapter.addFragment(PersonalityFragment.newInstance(personality))
        goToNextPage()
    }

    override fun onEmailSent(age: String) {
        outcomeRequest?.age = age
        submitOutcomes()
        goToNextPage()
    }

    override fun onProductSelected(gender: Int) {
        outcomeRequest?.gender = gender
        submitOutcomes()
        goToNextPage()
    }

    override fun onQuestionChanged(value: Int) {
        // The pager position decides which field this value fills. Position 9 sets mixes and adds
        // Question 7, 10 sets strength and adds Question 8, and 11 sets the family and finishes.
        // Any other position only advances.
        when (binding.viewpager.currentItem) {
            9 -> {
                val mixes = listOf(value)
                outcomeRequest?.mixes = mixes
                addQuestion7Page()
            }

            10 -> {
                outcomeRequest?.strength = value
                addQuestion8Page()
            }

            11 -> {
                // -1 means no family was chosen, so the field keeps its earlier value.
                if (value != -1) {
                    outcomeRequest?.family = value
                }
                // Marks the request as final so that handleUpdateResult may show the result page
                // after this submission.
                outcomeRequest?.isLast = true
                submitOutcomes()
                addCoverPage()
            }
        }
        goToNextPage()
    }

    fun initViews() {
        // Starts the three loads. Their results arrive through the handlers, possibly after the
        // pager is built.
        viewModel.createOutcome().observe(this) { r -> handleOutcomeResult(r) }
        viewModel.getAnswers().observe(this) { r -> handleAnswersResult(r) }
        viewModel.getTagList().observe(this) { r -> handleTagsResult(r) }
        binding.layoutBack.setOnClickListener { view -> onBackClick(view) }
        binding.layoutClose.setOnClickListener { view -> onCloseClick(view) }

        pagerAdapter = FragmentListAdapter(supportFragmentManager, lifecycle)
        binding.viewpager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the callbacks and the back handling here.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.setSaveEnabled(true)
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateProgress(position)
                super.onPageSelected(position)
            }
        })
        // Must follow the adapter assignment because it adds pages to pagerAdapter.
        addIntroPages()
    }

    fun updateProgress(position: Int) {
        // Guards against a selected position that has no page in the list.
        if (pagerAdapter.getFragments().size > position) {
            val fragment = pagerAdapter.getFragments()[position]
            // The personality page keeps back visible but hides the counter, even when its
            // position falls within 1..11.
            if (fragment is PersonalityFragment) {
                binding.layoutBack.setVisibility(View.VISIBLE)
                binding.layoutProgress.setVisibility(View.GONE)
            } else if (position in 1..11) {
                // Numbered question pages show the step counter and progress
                binding.layoutProgress.setVisibility(View.VISIBLE)
                binding.layoutBack.setVisibility(View.VISIBLE)
                // For example, position 3 shows "3/11" and sets the bar to 3.
                binding.textViewStepCount.setText(position.toString() + "/" + totalQuestions)
                binding.progressBar.setProgress(position)
            } else {
                // Position 0 and positions past 11 hide both the progress and the back control.
                binding.layoutProgress.setVisibility(View.GONE)
                binding.layoutBack.setVisibility(View.GONE)
            }
        }
    }

    override fun onBackPressed() {
        // On the first page, back uses the default handling and leaves the screen.
        if (binding.viewpager.currentItem == 0) {
            super.onBackPressed()
        } else if (binding.viewpager.currentItem < 4) {
            binding.viewpager.currentItem = binding.viewpager.currentItem - 1
        } else {
            binding.viewpager.currentItem = binding.viewpager.currentItem - 1
            // An appended page is dropped after stepping back, so the forward callback can add it
            // again.
            pagerAdapter.removeLastFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = QuizBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Sets the inherited screen name each time the activity resumes.
        screenName = MAISON_QUIZ_SCREEN_NAME
    }

    companion object {
        private const val MAISON_QUIZ_SCREEN_NAME = "Maison 21G Quiz"
    }
}
