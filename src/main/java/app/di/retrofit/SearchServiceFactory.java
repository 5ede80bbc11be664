/*
 * Ties ServiceModuleC.provideUserApi2 to a Retrofit provider. get obtains a Retrofit and calls the
 * static provideUserApi2 with the stored module. create is shorthand for the constructor.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.UserApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a UserApi2 through ServiceModuleC.provideUserApi2 on each get; this class caches
 * nothing.
 */
public final class SearchServiceFactory implements Factory<UserApi2> {
  private final ServiceModuleC module;
  private final Provider<Retrofit> retrofitProvider;

  public SearchServiceFactory(ServiceModuleC module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SearchServiceFactory create(ServiceModuleC module,
      Provider<Retrofit> retrofitProvider) {
    return new SearchServiceFactory(module, retrofitProvider);
  }

  public static UserApi2 provideUserApi2(ServiceModuleC instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideUserApi2(retrofit));
  }

  @Override
  public UserApi2 get() {
    return provideUserApi2(module, retrofitProvider.get());
  }
}
