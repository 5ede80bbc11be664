/*
 * Yields WaitlistApi objects for injection; each get() call obtains a Retrofit and has the module
 * build the API from it.
 */
package app;

import javax.inject.Provider;

import api.WaitlistApi;

import retrofit2.Retrofit;

public final class WaitlistApiFactory implements dagger.internal.Factory<WaitlistApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WaitlistApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WaitlistApi get() {
    // The Retrofit is resolved here rather than in the constructor, so the factory can be created
    // before any Retrofit is available.
    return provide(module, retrofitProvider.get());
  }

  public static WaitlistApi provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWaitlistApi(retrofit));
  }

  public static WaitlistApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new WaitlistApiFactory(module, retrofitProvider);
  }
}
