/*
 * Builds the ProductSearchApi binding: get() takes a Retrofit from the injected provider and
 * passes it with the stored module to provideService, which calls provideProductSearchApi and
 * rejects a null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.ProductSearchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies ProductSearchApi from the module's provideProductSearchApi. It caches nothing, so every
 * get() fetches Retrofit again.
 */
public final class OrderServiceProvider implements Factory<ProductSearchApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public OrderServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static OrderServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new OrderServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already holds a Retrofit can call it without a factory; a null from
    * provideProductSearchApi throws instead of being returned.
    */
   public static ProductSearchApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideProductSearchApi(retrofit));
   }

   @Override
   public ProductSearchApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
