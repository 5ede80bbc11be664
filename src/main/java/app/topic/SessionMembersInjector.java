/*
 * Dagger members injector for BaseFeedbackFragment: each injectMembers call takes one FeedbackApi
 * from sessionProvider, and injectSession stores it in the fragment's feedbackService field.
 */
package app.topic;

import javax.inject.Provider;

import dagger.MembersInjector;

import api.FeedbackApi;

public final class SessionMembersInjector implements
    MembersInjector<BaseFeedbackFragment> {
  private final Provider<FeedbackApi> sessionProvider;

  public SessionMembersInjector(Provider<FeedbackApi> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(BaseFeedbackFragment instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(BaseFeedbackFragment instance, FeedbackApi session) {
    instance.feedbackService = session;
  }
}
