package app.topic;

import dagger.MembersInjector;

import api.FeedbackApi;

public final class SessionMembersInjector implements
    MembersInjector<BaseFeedbackFragment> {
  /**
   * Assigns the API straight to the fragment field, without any check.
   */
  public static void injectSession(BaseFeedbackFragment instance, FeedbackApi session) {
    instance.feedbackService = session;
  }
}
