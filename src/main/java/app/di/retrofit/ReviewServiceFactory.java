/*
 * Ties NetworkModule.provideVariantApi to a Retrofit provider. create or the constructor stores
 * both, and get resolves a Retrofit and delegates to the static provideVariantApi, which also
 * works without a factory instance.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.VariantApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a VariantApi through NetworkModule.provideVariantApi on each get; this class caches
 * nothing.
 */
public final class ReviewServiceFactory implements Factory<VariantApi>{
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ReviewServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ReviewServiceFactory create(NetworkModule module,
                                          Provider<Retrofit> retrofitProvider) {
    return new ReviewServiceFactory(module, retrofitProvider);
  }

  public static VariantApi provideVariantApi(NetworkModule instance,
                                                                 Retrofit retrofit) {
    // A null from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
            instance.provideVariantApi(retrofit));
  }

  @Override
  public VariantApi get() {
    // The provider is read on every call, so a provider that yields different Retrofits yields
    // services bound to different clients.
    return provideVariantApi(module, retrofitProvider.get());
  }
}
