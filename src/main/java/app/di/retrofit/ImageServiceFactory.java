/*
 * Ties NetworkModule.provideGeocodeApi to a Retrofit provider. get resolves a Retrofit and hands
 * it, with the stored module, to the static provideGeocodeApi. create is shorthand for the
 * constructor.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.GeocodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a GeocodeApi through NetworkModule.provideGeocodeApi on each get; nothing is cached.
 */
public final class ImageServiceFactory implements Factory<GeocodeApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ImageServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ImageServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ImageServiceFactory(module, retrofitProvider);
  }

  public static GeocodeApi provideGeocodeApi(NetworkModule instance,
      Retrofit retrofit) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideGeocodeApi(retrofit));
  }

  @Override
  public GeocodeApi get() {
    return provideGeocodeApi(module, retrofitProvider.get());
  }
}
