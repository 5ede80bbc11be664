package app.di.network;

import android.content.Context;
import android.preference.PreferenceManager;

import retrofit2.Retrofit;

/**
 * Builds the app's default Retrofit from the network factories, as the DI graph will, with its base
 * URL set through the developer setting "pref_domain".
 */
final class NetworkGraph {

    private NetworkGraph() {
    }

    static Retrofit retrofit(Context context, String baseUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_domain", baseUrl).commit();
        NetworkModule module = new NetworkModule(context);
        return FullRetrofitFactory.provideFullRetrofit(module,
                OkHttpClientFactory.provideOkHttpClient(module,
                        InterceptorFactory.provideInterceptor(module),
                        LoggingInterceptorFactory.provideLoggingInterceptor(module),
                        CacheFactory.provideCache(module, CacheDirFactory.provideFile(module, context))),
                ConverterFactoryFactory.provideConverterFactory(module),
                ApiStringFactory.provideString(module));
    }
}
