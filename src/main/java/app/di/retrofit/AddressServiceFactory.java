/*
 * Supplies an AddressService by passing the Retrofit from retrofitProvider to
 * ServiceModuleC.provideAddressService. Each get asks the provider again and builds a new service.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.AddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AddressServiceFactory implements Factory<AddressService> {
  private final ServiceModuleC module;
  private final Provider<Retrofit> retrofitProvider;

  public AddressServiceFactory(ServiceModuleC module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AddressService provideAddressService(ServiceModuleC instance, Retrofit retrofit) {
    // checkNotNull turns a null from the module into an immediate NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideAddressService(retrofit));
  }

  public static AddressServiceFactory create(ServiceModuleC module,
      Provider<Retrofit> retrofitProvider) {
    return new AddressServiceFactory(module, retrofitProvider);
  }

  @Override
  public AddressService get() {
    // The provider is consulted at get time, not when the factory is created.
    return provideAddressService(module, retrofitProvider.get());
  }
}
