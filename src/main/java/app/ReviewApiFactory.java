/*
 * Provides ReviewApi: get() reads a Retrofit from the provider, and provide has the module create
 * the interface implementation from it. provide throws if the module yields null.
 */
package app;

import javax.inject.Provider;

import api.ReviewApi;

import retrofit2.Retrofit;

public final class ReviewApiFactory implements dagger.internal.Factory<ReviewApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReviewApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReviewApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static ReviewApi provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReviewApi(retrofit));
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static ReviewApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ReviewApiFactory(module, retrofitProvider);
  }
}
