/*
 * Builds the ProductGroupApi binding: get() takes a Retrofit from the injected provider and passes
 * it with the stored module to provideService, which calls provideProductGroupApi and rejects a
 * null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.ProductGroupApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies ProductGroupApi from the module's provideProductGroupApi. It caches nothing, so every
 * get() fetches Retrofit again.
 */
public final class ProfileServiceProvider implements Factory<ProductGroupApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public ProfileServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static ProfileServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new ProfileServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already holds a Retrofit can call it without a factory; a null from
    * provideProductGroupApi throws instead of being returned.
    */
   public static ProductGroupApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideProductGroupApi(retrofit));
   }

   @Override
   public ProductGroupApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
