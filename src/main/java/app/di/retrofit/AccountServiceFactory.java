/*
 * Supplies a CartApi from ServiceModuleA.provideCartService, fed with whatever Retrofit
 * retrofitProvider returns. get does both steps on every call, so each call yields a new service
 * object. create and the constructor only store their arguments.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AccountServiceFactory
    implements Factory<CartApi> {
  private final ServiceModuleA module;
  private final Provider<Retrofit> retrofitProvider;

  public AccountServiceFactory(ServiceModuleA module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CartApi provideCartService(ServiceModuleA instance,
      Retrofit retrofit) {
    // A null from the module throws NullPointerException here instead of reaching the consumer.
    return Preconditions.checkNotNull(
        instance.provideCartService(retrofit));
  }

  public static AccountServiceFactory create(ServiceModuleA module,
      Provider<Retrofit> retrofitProvider) {
    return new AccountServiceFactory(module, retrofitProvider);
  }

  @Override
  public CartApi get() {
    return provideCartService(module, retrofitProvider.get());
  }
}
