/*
 * Connects NetworkModule.provideCreditCardApi to a Provider<Retrofit>. get resolves the Retrofit
 * first and then delegates to the static provideCreditCardApi, so a failure in the provider
 * surfaces before the module is called.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.CreditCardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a CreditCardApi through NetworkModule.provideCreditCardApi on each get; this class
 * caches nothing.
 */
public final class CheckoutServiceFactory implements Factory<CreditCardApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CheckoutServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CreditCardApi provideCreditCardApi(NetworkModule instance,
      Retrofit retrofit) {
    // A null CreditCardApi from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideCreditCardApi(retrofit));
  }

  public static CheckoutServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutServiceFactory(module, retrofitProvider);
  }

  @Override
  public CreditCardApi get() {
    return provideCreditCardApi(module, retrofitProvider.get());
  }
}
