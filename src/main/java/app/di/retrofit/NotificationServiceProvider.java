package app.di.retrofit;

import javax.inject.Provider;

import api.StoreLocatorApi;
import cx.b_2;
import cx.d_2;
import retrofit2.Retrofit;

/**
 * Supplies StoreLocatorApi from the module's provideUserService. It caches nothing, so every get()
 * fetches Retrofit again.
 */
public final class NotificationServiceProvider implements b_2<StoreLocatorApi> {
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
    * Static, so a caller that already has a Retrofit does not need a factory instance.
    */
   public static StoreLocatorApi provideService(NetworkModule module, Retrofit retrofit) {
      return d_2.d(module.provideUserService(retrofit));
   }

   @Override
   public StoreLocatorApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
