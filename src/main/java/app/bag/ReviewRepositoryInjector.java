/*
 * Fills the reviewService field that ReviewRepository's constructor expects after it calls inject;
 * injectMembers takes one ReviewApi from the provider per call and stores it through the static
 * setter.
 */
package app.bag;

import javax.inject.Provider;

import api.ReviewApi;

public final class ReviewRepositoryInjector implements dagger.MembersInjector<ReviewRepository> {
  private final Provider<ReviewApi> reviewServiceProvider;

  public ReviewRepositoryInjector(Provider<ReviewApi> reviewServiceProvider) {
    this.reviewServiceProvider = reviewServiceProvider;
  }

  @Override
  public void injectMembers(ReviewRepository instance) {
    injectReviewService(instance, reviewServiceProvider.get());
  }

  public static void injectReviewService(ReviewRepository instance, ReviewApi reviewService) {
    instance.reviewService = reviewService;
  }
}
