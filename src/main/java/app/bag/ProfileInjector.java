package app.bag;

import javax.inject.Provider;

import api.UserAddressApi;

/**
 * Sets the field directly, so userAddressService must stay visible within app.bag.
 */
public final class ProfileInjector implements dagger.MembersInjector<UserAddressRepository> {
  private final Provider<UserAddressApi> userAddressServiceProvider;

  public ProfileInjector(Provider<UserAddressApi> userAddressServiceProvider) {
    this.userAddressServiceProvider = userAddressServiceProvider;
  }

  @Override
  public void injectMembers(UserAddressRepository instance) {
    injectProfileStore(instance, userAddressServiceProvider.get());
  }

  public static void injectProfileStore(UserAddressRepository instance,
      UserAddressApi profileStore) {
    instance.userAddressService = profileStore;
  }
}
