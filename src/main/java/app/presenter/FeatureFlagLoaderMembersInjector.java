package app.presenter;

import api.SaleStatusApi;

import dagger.MembersInjector;

public final class FeatureFlagLoaderMembersInjector implements MembersInjector<FeatureFlagLoader> {
  /**
   * Writes the field directly, so service must stay non-private.
   */
  public static void injectService(FeatureFlagLoader instance, SaleStatusApi service) {
    instance.service = service;
  }
}
