/*
 * Assigns the userAddressService field of a UserAddressRepository from a UserAddressApi provider.
 * injectMembers pulls one value per call and passes it to the static setter, which can also assign
 * a value the caller already holds.
 */
package app.bag;

import javax.inject.Provider;

import api.UserAddressApi;

public final class ProfileInjector implements dagger.MembersInjector<UserAddressRepository> {
  private final Provider<UserAddressApi> userAddressServiceProvider;

  public ProfileInjector(Provider<UserAddressApi> userAddressServiceProvider) {
    this.userAddressServiceProvider = userAddressServiceProvider;
  }

  @Override
  public void injectMembers(UserAddressRepository instance) {
    injectUserAddressService(instance, userAddressServiceProvider.get());
  }

  public static void injectUserAddressService(UserAddressRepository instance,
      UserAddressApi userAddressService) {
    instance.userAddressService = userAddressService;
  }
}
