/*
 * Builds the SearchApi binding: get() takes a Retrofit from the injected provider and passes it
 * with the stored module to provideService, which calls provideSearchApi and rejects a null
 * result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.SearchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies SearchApi from the module's provideSearchApi. Nothing is held, so every get()
 * fetches Retrofit again.
 */
public final class CatalogServiceProvider implements Factory<SearchApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public CatalogServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static CatalogServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new CatalogServiceProvider(module, retrofitProvider);
   }

   public static SearchApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideSearchApi(retrofit));
   }

   @Override
   public SearchApi get() {
      // Retrofit is requested first, so if the Retrofit provider fails, that failure surfaces here
      // and provideSearchApi never runs.
      return provideService(this.module, this.retrofitProvider.get());
   }
}
