package quiz;

/**
 * The quiz's component, handed out by AppComponent.getQuizComponentBuilder; it has no targets of
 * its own yet.
 */
public interface QuizComponent {
    interface Builder {
        QuizComponent build();
    }
}
