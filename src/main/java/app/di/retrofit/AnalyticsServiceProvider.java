package app.di.retrofit;

import javax.inject.Provider;

import api.UpcApi;
import cx.b_2;
import cx.d_2;
import retrofit2.Retrofit;

/**
 * Supplies UpcApi from the module's provideVideoService. Nothing is held, so every get() fetches
 * Retrofit again.
 */
public final class AnalyticsServiceProvider implements b_2<UpcApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public AnalyticsServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static AnalyticsServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new AnalyticsServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already has a Retrofit needs no factory instance.
    */
   public static UpcApi provideService(NetworkModule module, Retrofit retrofit) {
      return d_2.d(module.provideVideoService(retrofit));
   }

   @Override
   public UpcApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
