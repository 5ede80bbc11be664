package app.di.retrofit;

import javax.inject.Provider;

import api.SaleStatusApi;
import cx.b_2;
import cx.d_2;
import retrofit2.Retrofit;

/**
 * Supplies SaleStatusApi from the module's provideSessionService. It caches nothing, so every
 * get() fetches Retrofit again.
 */
public final class PaymentServiceProvider implements b_2<SaleStatusApi> {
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
    * Static, so a caller that already has a Retrofit does not need a factory instance.
    */
   public static SaleStatusApi provideService(NetworkModule module, Retrofit retrofit) {
      return d_2.d(module.provideSessionService(retrofit));
   }

   @Override
   public SaleStatusApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
