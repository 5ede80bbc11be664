/*
 * Joins NetworkModule.provideUserAddressApi to a Retrofit provider. create is a static shorthand
 * for the constructor, and get resolves a Retrofit and delegates to the static
 * provideUserAddressApi on every call.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.UserAddressApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a UserAddressApi through NetworkModule.provideUserAddressApi on each get; this class
 * caches nothing.
 */
public final class ContentServiceFactory implements Factory<UserAddressApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ContentServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ContentServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ContentServiceFactory(module, retrofitProvider);
  }

  public static UserAddressApi provideUserAddressApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module turns into NullPointerException rather than a null binding.
    return Preconditions.checkNotNull(
        instance.provideUserAddressApi(retrofit));
  }

  @Override
  public UserAddressApi get() {
    return provideUserAddressApi(module, retrofitProvider.get());
  }
}
