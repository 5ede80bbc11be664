/*
 * Dagger members injector for SavedCardsLoader: injectMembers takes a TokenizedCardApi from the
 * provider and hands it to the static injectService, which stores it on the loader.
 */
package app.data;

import javax.inject.Provider;

import api.TokenizedCardApi;

public final class IntegrityServiceInjector implements dagger.MembersInjector<SavedCardsLoader> {
  private final Provider<TokenizedCardApi> serviceProvider;

  public IntegrityServiceInjector(Provider<TokenizedCardApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(SavedCardsLoader instance) {
    // The provider is queried anew on every injectMembers call.
    injectService(instance, serviceProvider.get());
  }

    /**
     * Assigns the field directly, so SavedCardsLoader.paymentService must stay non-private in app.data.
     */
    public static void injectService(SavedCardsLoader instance, TokenizedCardApi service) {
        instance.paymentService = service;
    }
}
