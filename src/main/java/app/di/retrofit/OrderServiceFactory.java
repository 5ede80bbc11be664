/*
 * Ties ServiceModuleE.provideQuickLinkApi to a Retrofit provider. get pulls a Retrofit and
 * delegates to the static provideQuickLinkApi, which can also be called with an explicit module
 * and Retrofit.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.QuickLinkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a QuickLinkApi through ServiceModuleE.provideQuickLinkApi on each get; this class caches
 * nothing.
 */
public final class OrderServiceFactory implements Factory<QuickLinkApi> {
  private final ServiceModuleE module;
  private final Provider<Retrofit> retrofitProvider;

  public OrderServiceFactory(ServiceModuleE module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static OrderServiceFactory create(ServiceModuleE module,
      Provider<Retrofit> retrofitProvider) {
    return new OrderServiceFactory(module, retrofitProvider);
  }

  public static QuickLinkApi provideQuickLinkApi(ServiceModuleE instance,
      Retrofit retrofit) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideQuickLinkApi(retrofit));
  }

  @Override
  public QuickLinkApi get() {
    return provideQuickLinkApi(module, retrofitProvider.get());
  }
}
