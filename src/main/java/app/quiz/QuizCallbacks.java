/*
 * Declares the events a quiz screen reports to its host, from starting and stepping through
 * questions to the personality result and follow-up actions such as sharing, sending an email and
 * choosing a product.
 */
package app.quiz;

import com.valnodor.digital.network.models.galsavo.Personality;
import com.valnodor.digital.network.models.galsavo.QuizAnswer;

import java.util.ArrayList;

public interface QuizCallbacks {

    public void onStartQuiz();

    public void onNextQuestion();

    public void onAnswersSelected(int index, ArrayList<QuizAnswer> answers);

    public void onShareResult(String share_link);

    public void onPersonalityResult(Personality personality);

    public void onEmailSent(String email);

    public void onProductSelected(int index);

    void onQuestionChanged(int position);
}
