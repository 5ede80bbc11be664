package app.di.retrofit;

import javax.inject.Provider;

import api.GlobalConfigApi;
import cx.b_2;
import cx.d_2;
import retrofit2.Retrofit;

/**
 * Supplies GlobalConfigApi and keeps no instance of it. Every get() asks the Retrofit provider
 * again and goes back through the module.
 */
public final class PrimaryServiceProvider implements b_2<GlobalConfigApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public PrimaryServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static PrimaryServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new PrimaryServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already has a Retrofit does not need a factory instance.
    */
   public static GlobalConfigApi provideService(NetworkModule module, Retrofit retrofit) {
      return d_2.d(module.provideGlobalConfigApi(retrofit));
   }

   @Override
   public GlobalConfigApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
