/*
 * Dagger members injector for FeatureFlagLoader. Each injectMembers call takes a SaleStatusApi
 * from the provider and passes it to injectService, which writes the loader's service field
 * directly.
 */
package app.presenter;

import javax.inject.Provider;

import api.SaleStatusApi;

import dagger.MembersInjector;

public final class FeatureFlagLoaderMembersInjector implements MembersInjector<FeatureFlagLoader> {
  private final Provider<SaleStatusApi> serviceProvider;

  public FeatureFlagLoaderMembersInjector(Provider<SaleStatusApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(FeatureFlagLoader instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(FeatureFlagLoader instance, SaleStatusApi service) {
    instance.service = service;
  }
}
