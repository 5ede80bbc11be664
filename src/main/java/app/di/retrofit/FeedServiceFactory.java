/*
 * Joins NetworkModule.provideTokenApi to a Retrofit provider. The factory stores both, and get
 * fetches a Retrofit and delegates to the static provideTokenApi, which can also be called
 * directly.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.TokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a TokenApi through NetworkModule.provideTokenApi on each get; nothing is cached.
 */
public final class FeedServiceFactory implements Factory<TokenApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FeedServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TokenApi provideTokenApi(NetworkModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideTokenApi(retrofit));
  }

  public static FeedServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FeedServiceFactory(module, retrofitProvider);
  }

  @Override
  public TokenApi get() {
    return provideTokenApi(module, retrofitProvider.get());
  }
}
