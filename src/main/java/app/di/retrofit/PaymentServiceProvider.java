/*
 * Builds the SaleStatusApi binding: get() takes a Retrofit from the injected provider and passes
 * it with the stored module to provideService, which calls provideSaleStatusApi and rejects a null
 * result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.SaleStatusApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies SaleStatusApi from the module's provideSaleStatusApi. It caches nothing, so every
 * get() fetches Retrofit again.
 */
public final class PaymentServiceProvider implements Factory<SaleStatusApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public PaymentServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static PaymentServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new PaymentServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller with a Retrofit in hand needs no factory; a null from
    * provideSaleStatusApi throws instead of being returned.
    */
   public static SaleStatusApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideSaleStatusApi(retrofit));
   }

   @Override
   public SaleStatusApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
