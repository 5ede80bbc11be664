package app.bag;

import api.ReviewApi;
import bx.a_2;

/**
 * Sets the field directly, so reviewService must stay visible within app.bag.
 */
public final class ReviewRepositoryInjector implements a_2<ReviewRepository> {
  public static void injectReviewService(ReviewRepository instance, ReviewApi reviewService) {
    instance.reviewService = reviewService;
  }
}
