package com.valnodor.digital.views.longtailkeyword;

import javax.inject.Provider;

import services.LongtailApi;

/**
 * Dagger members injector for the presenter: injectMembers takes a LongtailApi from the provider
 * and writes it straight into the presenter's package-private api field.
 */
public final class LongtailKeywordPresenter_MembersInjector implements dagger.MembersInjector<LongtailKeywordPresenter> {
  private final Provider<LongtailApi> apiProvider;

  public LongtailKeywordPresenter_MembersInjector(Provider<LongtailApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(LongtailKeywordPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(LongtailKeywordPresenter instance, LongtailApi api) {
    instance.api = api;
  }
}
