/*
 * Also supplies a BillboardApi, but through ServiceModuleE.provideBillboardApi. get pulls a
 * Retrofit from the provider each time and builds a fresh service. The factory keeps no state
 * beyond the stored module and provider.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.BillboardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class CartServiceFromModuleEFactory implements Factory<BillboardApi> {
  private final ServiceModuleE module;
  private final Provider<Retrofit> retrofitProvider;

  public CartServiceFromModuleEFactory(ServiceModuleE module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static BillboardApi provideBillboardApi(ServiceModuleE instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideBillboardApi(retrofit));
  }

  public static CartServiceFromModuleEFactory create(ServiceModuleE module,
      Provider<Retrofit> retrofitProvider) {
    return new CartServiceFromModuleEFactory(module, retrofitProvider);
  }

  @Override
  public BillboardApi get() {
    return provideBillboardApi(module, retrofitProvider.get());
  }
}
