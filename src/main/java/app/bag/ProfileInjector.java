package app.bag;

import api.UserAddressApi;
import bx.a_2;

/**
 * Sets the field directly, so userAddressService must stay visible within app.bag.
 */
public final class ProfileInjector implements a_2<UserAddressRepository> {
  public static void injectProfileStore(UserAddressRepository instance,
      UserAddressApi profileStore) {
    instance.userAddressService = profileStore;
  }
}
