package reviews;

/**
 * The reviews' component, handed out by AppComponent.getReviewComponentBuilder; it has no targets
 * of its own yet.
 */
public interface ReviewComponent {
    interface Builder {
        ReviewComponent build();
    }
}
