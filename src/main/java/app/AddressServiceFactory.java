/*
 * Builds an AddressService on demand: get() takes a Retrofit from the injected provider and hands
 * it, with the stored ServiceModule, to provide. provide delegates to the module and rejects a
 * null result.
 */
package app;

import javax.inject.Provider;

import api.AddressService;

import retrofit2.Retrofit;

public final class AddressServiceFactory implements dagger.internal.Factory<AddressService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AddressServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressService get() {
    // The factory keeps no instance between calls, so each call returns whatever the module builds
    // from the Retrofit it is given.
    return provide(module, retrofitProvider.get());
  }

  public static AddressService provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressService(retrofit));
  }

  public static AddressServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new AddressServiceFactory(module, retrofitProvider);
  }
}
