/*
 * Shows one step of the quiz, picked by the type string read from the fragment arguments. The
 * factory methods write the type, plus any answer list or perfume family list, into the arguments.
 * onCreate reads them back, and onViewCreated calls showCurrentStep, which adds one view for that
 * step to quizLayout. Each view's selection callback stores the pick in selectedAnswer, passes it
 * to the QuizCallbacks listener taken from a GalsaVoActivity host, and logs a click; onResume logs
 * an impression. selectedAnswer is carried across recreation under the "answer" key of the saved
 * state.
 */
package app.maison

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import app.common.DimenUtils
import app.databinding.GalsaVoBinding
import app.maison2.FragranceStrengthView
import app.maison2.MaisonFamilyView
import app.maison2.MaisonGenderView
import app.maison2.MaisonOptionView
import app.maison2.GalsaVoView
import app.maison2.MaisonReasonView
import app.maison2.MaisonStartView
import app.maison2.SkinToneView
import app.quiz.QuizCallbacks
import app.res2.WeldeVexFragment
import com.valnodor.digital.galsavo.GalsaVoActivity
import com.valnodor.digital.network.models.galsavo.QuizAnswer
import com.valnodor.digital.network.models.galsavo.TagList
import iconmap.MaisonIconMapper

class QuizFragment : WeldeVexFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. It is read through maisonBinding, which
     * throws if used outside that window.
     */
    private var binding: GalsaVoBinding? = null
    private var type: String? = null
    /**
     * Options for a plain "Question" step, taken from the "list" argument. perfumeFamily comes
     * from "perfume_family" and is used only by the "Question 8" step.
     */
    private var answers: ArrayList<QuizAnswer>? = null
    private var perfumeFamily: ArrayList<TagList>? = null
    /**
     * The current pick for this step; null means nothing has been chosen yet. Every selection
     * callback sets it, it is saved under "answer", and it is passed back into the step's view
     * when the view is rebuilt.
     */
    private var selectedAnswer: Int? = null

    private var listener: QuizCallbacks? = null

    private val maisonBinding: GalsaVoBinding
        get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a GalsaVoActivity host receives callbacks. With any other host the listener
        // stays null and every callback is skipped.
        if (context is GalsaVoActivity) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are present, all three fields are overwritten, so a type set earlier
        // through setType is replaced, by null if the key is absent.
        val args = arguments
        if (args != null) {
            type = args.getString("type")
            answers = args.getParcelableArrayList("list")
            perfumeFamily = args.getParcelableArrayList("perfume_family")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GalsaVoBinding.inflate(inflater, container, false)
        // Keeps the same fragment instance across configuration changes, so the fields read from
        // the arguments and selectedAnswer stay in memory.
        retainInstance = true
        // getInt returns 0 for a missing key, so the containsKey check keeps selectedAnswer null
        // when nothing was saved instead of turning it into answer 0.
        selectedAnswer = savedInstanceState?.takeIf { it.containsKey("answer") }?.getInt("answer")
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
        super.onResume()
        trackScreenView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key is written only for a real pick, which matches the containsKey check in
        // onCreateView.
        if (selectedAnswer != null) {
            outState.putInt("answer", selectedAnswer!!.toInt())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after binding is set, because showCurrentStep adds its view through maisonBinding.
        showCurrentStep()
    }

    /**
     * Chooses the step by the prefix of type and adds exactly one view to quizLayout. It adds none
     * if type is null, the prefix is unknown or the step's data is missing. The numbered "Question
     * 6/7/8" checks must stay ahead of the plain "Question" check, because "Question
     * 8".startsWith("Question") is also true.
     */
    private fun showCurrentStep() {
        val currentType = type ?: return
        if (currentType.startsWith("Start")) {
            val startView = MaisonStartView(requireActivity()) {
                listener?.onStartQuiz()
                AnalyticsTracker.trackMaisonClick(requireActivity(), "Start", "next", "Maison 21G Quiz")
            }
            maisonBinding.quizLayout.addView(startView)
        } else if (currentType.startsWith("Gender")) {
            val genderView = MaisonGenderView(requireActivity(), selectedAnswer) { selectedGender, trackingText ->
                selectedAnswer = selectedGender
                listener?.onProductSelected(selectedGender)
                AnalyticsTracker.trackMaisonClick(requireActivity(), "Gender", trackingText, "Maison 21G Quiz")
            }
            maisonBinding.quizLayout.addView(genderView)
        } else if (currentType.startsWith("Age")) {
            // Age answers reach the listener as a string, so strength 2 is sent as "2". Two click
            // events are logged: "next" and the value.
            val strengthView = FragranceStrengthView(requireActivity(), selectedAnswer, { selectedStrength, trackingText ->
                selectedAnswer = selectedStrength
                listener?.onEmailSent(selectedStrength.toString())
                AnalyticsTracker.trackMaisonClick(requireActivity(), "Age", "next", "Maison 21G Quiz")
                AnalyticsTracker.trackMaisonClick(requireActivity(), "Age", selectedStrength.toString(), "Maison 21G Quiz")
            }, true)
            maisonBinding.quizLayout.addView(strengthView)
        } else if (currentType.startsWith("Skintone")) {
            val skinToneView = SkinToneView(requireActivity(), selectedAnswer) { selectedTone, trackingText ->
                selectedAnswer = selectedTone
                listener?.onShareResult(trackingText)
                AnalyticsTracker.trackMaisonClick(requireActivity(), "Skintone", trackingText, "Maison 21G Quiz")
            }
            maisonBinding.quizLayout.addView(skinToneView)
        } else if (currentType.startsWith("Question 6")) {
            val reasonView = MaisonReasonView(requireActivity(), selectedAnswer) { selectedReason, trackingText ->
                selectedAnswer = selectedReason
                listener?.onQuestionChanged(selectedReason)
                // The label uses type as it is at click time and falls back to the value captured
                // when the view was built.
                AnalyticsTracker.trackMaisonClick(requireActivity(), type ?: currentType, trackingText, "Maison 21G Quiz")
            }
            maisonBinding.quizLayout.addView(reasonView)
        } else if (currentType.startsWith("Question 7")) {
            val intensityView = FragranceStrengthView(requireActivity(), selectedAnswer, { selectedIntensity, trackingText ->
                val questionResponse = selectedIntensity - 1
                selectedAnswer = questionResponse
                listener?.onQuestionChanged(questionResponse)
                AnalyticsTracker.trackMaisonClick(requireActivity(), type ?: currentType, trackingText, "Maison 21G Quiz")
            }, false)
            maisonBinding.quizLayout.addView(intensityView)
        } else if (currentType.startsWith("Question 8")) {
            // Without the family list, this step adds no view.
            if (perfumeFamily == null) {
                return
            }
            val familyView = MaisonFamilyView(requireActivity(), selectedAnswer, { selectedFamily, trackingText ->
                // the saved answer is the picked family
                selectedAnswer = selectedFamily
                listener?.onQuestionChanged(selectedFamily)
                AnalyticsTracker.trackMaisonClick(requireActivity(), type ?: currentType, trackingText, "Maison 21G Quiz")
            }, perfumeFamily!!)
            maisonBinding.quizLayout.addView(familyView)
        } else if (currentType.startsWith("Question")) {
            // Each non-null answer becomes one option carrying its id, an icon looked up from that
            // id, and its title. The question text is taken from the first answer.
            val answers = answers ?: return
            val options = ArrayList<MaisonOptionView>()
            val iconSize = DimenUtils.dpToPx(36)
            var i = 0
            while (i < answers.size) {
                if (answers[i] != null) {
                    val optionView = MaisonOptionView(requireActivity(), answers[i].id!!, MaisonIconMapper.getIconRes(answers[i].id!!), answers[i].title!!, iconSize, false)
                    options.add(optionView)
                }
                i++
            }
            val quizView = GalsaVoView(requireActivity(), selectedAnswer, answers[0].question!!, options)
            // Selections go to QuizQuestionListener, which matches the picked id back to an entry
            // of answers.
            quizView.listener = QuizQuestionListener(answers, this)
            maisonBinding.quizLayout.addView(quizView)
        }
    }

    private fun trackScreenView() {
        // Impressions are logged only while the fragment is visible and has a type.
        if (!isVisible || type == null) {
            return
        }
        if (type!!.startsWith("Start")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Start", "Maison 21G Quiz")
        } else if (type!!.startsWith("Gender")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Gender", "Maison 21G Quiz")
        } else if (type!!.startsWith("Age")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Age", "Maison 21G Quiz")
        } else if (type!!.startsWith("Skintone")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Skintone", "Maison 21G Quiz")
        } else if (type!!.startsWith("Question")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), type ?: "Question", "Maison 21G Quiz")
        } else if (type!!.startsWith("Question 6")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Question 6", "Maison 21G Quiz")
        } else if (type!!.startsWith("Question 7")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Question 7", "Maison 21G Quiz")
        } else if (type!!.startsWith("Question 8")) {
            AnalyticsTracker.trackMaisonImpression(requireActivity(), "Question 8", "Maison 21G Quiz")
        }
    }

    fun getType(): String? {
        return type
    }

    /**
     * The new value is read by trackScreenView and by the click labels. onCreate replaces it from
     * the arguments, and the view already shown is not rebuilt.
     */
    fun setType(type: String?) {
        this.type = type
    }

    /**
     * Holds the answer list and the fragment so that a selection can update
     * fragment.selectedAnswer and reach fragment.listener.
     */
    private class QuizQuestionListener(private val answers: ArrayList<QuizAnswer>, private val fragment: QuizFragment) : GalsaVoView.QuizListener {

        override fun onQuizAnswered(selectedAnswer: Int, trackingText: String) {
            // Answer ids are parsed as integers and compared with the picked value. A pick of 12
            // matches an answer whose id is "12", which is stored and sent with that answer's
            // children. With no match, nothing is stored or sent, but the click is still logged;
            // with duplicate ids, each match fires the callback.
            for (i in answers.indices) {
                if (answers[i].id!!.toInt() == selectedAnswer) {
                    fragment.selectedAnswer = selectedAnswer
                    fragment.listener?.onAnswersSelected(selectedAnswer, answers[i].children)
                }
            }
            AnalyticsTracker.trackMaisonClick(fragment.requireActivity(), fragment.getType() ?: "Question", trackingText, "Maison 21G Quiz")
        }
    }

    companion object QuizFragmentFactory {

        /**
         * Each factory stores the type under "type" and its data under the key that onCreate reads
         * back.
         */
        fun newInstance(type: String): QuizFragment {
            val fragment = QuizFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithAnswers(type: String, answers: ArrayList<QuizAnswer>): QuizFragment {
            val fragment = QuizFragment()
            val args = Bundle()
            args.putString("type", type)
            args.putParcelableArrayList("list", answers)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithFamily(type: String, family: List<TagList>): QuizFragment {
            val fragment = QuizFragment()
            val args = Bundle()
            args.putString("type", type)
            // Copied into an ArrayList because the bundle stores parcelable lists only in that
            // form.
            args.putParcelableArrayList("perfume_family", ArrayList(family))
            fragment.arguments = args
            return fragment
        }
    }
}
