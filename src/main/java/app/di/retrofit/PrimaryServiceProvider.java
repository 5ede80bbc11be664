/*
 * Builds the GlobalConfigApi binding: get() takes a Retrofit from the injected provider and passes
 * it with the stored module to provideService, which calls provideGlobalConfigApi and rejects a
 * null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.GlobalConfigApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class PrimaryServiceProvider implements Factory<GlobalConfigApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public PrimaryServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static PrimaryServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new PrimaryServiceProvider(module, retrofitProvider);
   }

   public static GlobalConfigApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideGlobalConfigApi(retrofit));
   }

   @Override
   public GlobalConfigApi get() {
      // Nothing is cached, so each call asks the provider for Retrofit and the module for a
      // GlobalConfigApi again.
      return provideService(this.module, this.retrofitProvider.get());
   }
}
