/*
 * Yields FeedbackApi implementations for injection: each get() call takes a Retrofit from the
 * provider and asks the module to build the API from it.
 */
package app;

import javax.inject.Provider;

import api.FeedbackApi;

import retrofit2.Retrofit;

public final class FeedbackApiFactory implements dagger.internal.Factory<FeedbackApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FeedbackApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static FeedbackApi provide(ServiceModule instance, Retrofit retrofit) {
    // The module's result is checked for null before it leaves the factory, and a null result
    // throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFeedbackApi(retrofit));
  }

  public static FeedbackApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new FeedbackApiFactory(module, retrofitProvider);
  }
}
