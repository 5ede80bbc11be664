/*
 * Connects NetworkModule.provideAttestationApi to a Provider<Retrofit>. The constructor or create
 * stores both, and get resolves the Retrofit and then delegates to the static
 * provideAttestationApi. That static method can also be called directly with an explicit module
 * and Retrofit.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.AttestationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds an AttestationApi through NetworkModule.provideAttestationApi on each get; nothing is
 * cached.
 */
public final class AuthServiceFactory implements Factory<AttestationApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AttestationApi provideAttestationApi(NetworkModule instance, Retrofit retrofit) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideAttestationApi(retrofit));
  }

  public static AuthServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  @Override
  public AttestationApi get() {
    return provideAttestationApi(module, retrofitProvider.get());
  }
}
