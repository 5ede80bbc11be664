/*
 * Supplies a BillboardApi through ServiceModuleA.provideBillboardService. get fetches a Retrofit
 * from the provider and builds a new service on every call, and create is a static shorthand for
 * the constructor.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.BillboardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class CartServiceFactory implements Factory<BillboardApi> {
  private final ServiceModuleA module;
  private final Provider<Retrofit> retrofitProvider;

  public CartServiceFactory(ServiceModuleA module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static BillboardApi provideBillboardService(ServiceModuleA instance, Retrofit retrofit) {
    // A null from the module raises NullPointerException here rather than later at a call site.
    return Preconditions.checkNotNull(
        instance.provideBillboardService(retrofit));
  }

  public static CartServiceFactory create(ServiceModuleA module,
      Provider<Retrofit> retrofitProvider) {
    return new CartServiceFactory(module, retrofitProvider);
  }

  @Override
  public BillboardApi get() {
    return provideBillboardService(module, retrofitProvider.get());
  }
}
