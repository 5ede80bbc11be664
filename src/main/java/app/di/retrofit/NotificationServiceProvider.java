/*
 * Builds the StoreLocatorApi binding: get() takes a Retrofit from the injected provider and passes
 * it with the stored module to provideService, which calls provideStoreLocatorApi and rejects a
 * null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.StoreLocatorApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies StoreLocatorApi from the module's provideStoreLocatorApi. It caches nothing, so every get()
 * fetches Retrofit again.
 */
public final class NotificationServiceProvider implements Factory<StoreLocatorApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public NotificationServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static NotificationServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new NotificationServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already holds a Retrofit can call it without a factory; a null from
    * provideStoreLocatorApi throws instead of being returned.
    */
   public static StoreLocatorApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideStoreLocatorApi(retrofit));
   }

   @Override
   public StoreLocatorApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
