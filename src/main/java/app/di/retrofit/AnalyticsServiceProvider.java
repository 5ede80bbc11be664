/*
 * Builds the UpcApi binding for injection: get() takes a Retrofit from the injected provider and
 * passes it with the stored module to provideService, which calls provideUpcApi and rejects a null
 * result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.UpcApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies UpcApi from the module's provideUpcApi. Nothing is held, so every get() fetches
 * Retrofit again.
 */
public final class AnalyticsServiceProvider implements Factory<UpcApi> {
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
    * Static, so a caller that already holds a Retrofit can use it without a factory instance; a
    * null from provideUpcApi throws instead of being returned.
    */
   public static UpcApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideUpcApi(retrofit));
   }

   @Override
   public UpcApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
