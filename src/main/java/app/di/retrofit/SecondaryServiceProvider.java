/*
 * Builds the LandingPageApi binding: get() takes a Retrofit from the injected provider and passes
 * it with the stored module to provideService, which calls provideLandingPageApi and rejects a
 * null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.LandingPageApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies LandingPageApi from the module's provideLandingPageApi. It caches nothing, so every
 * get() fetches Retrofit again.
 */
public final class SecondaryServiceProvider implements Factory<LandingPageApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public SecondaryServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static SecondaryServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new SecondaryServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already holds a Retrofit can call it without a factory; a null from
    * provideLandingPageApi throws instead of being returned.
    */
   public static LandingPageApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideLandingPageApi(retrofit));
   }

   @Override
   public LandingPageApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
