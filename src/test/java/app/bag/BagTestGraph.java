package app.bag;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import api.BillboardApi;
import api.CartApi;
import app.common.SessionPrefs;
import com.valnodor.digital.MyApp;
import app.di.network.ApiStringFactory;
import app.di.network.CacheDirFactory;
import app.di.network.CacheFactory;
import app.di.network.ConverterFactoryFactory;
import app.di.network.FullRetrofitFactory;
import app.di.network.InterceptorFactory;
import app.di.network.LoggingInterceptorFactory;
import app.di.network.NetworkModule;
import app.di.network.OkHttpClientFactory;
import app.di.retrofit.AccountServiceFactory;
import app.di.retrofit.CartServiceFactory;
import app.di.retrofit.ServiceModuleA;
import retrofit2.Retrofit;
import stubs.server.StubServer;

/**
 * The bag's services as the DI graph builds them (network factories, service module), against a
 * stand-in backend on this machine that the app's "pref_domain" setting points at.
 */
public final class BagTestGraph {
    public final StubServer server;
    public final Context context = RuntimeEnvironment.getApplication();
    public final Retrofit retrofit;
    public final CartApi cartApi;
    public final BillboardApi billboardApi;

    public BagTestGraph() throws IOException {
        server = StubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_domain", server.baseUrl()).commit();
        NetworkModule module = new NetworkModule(context);
        Retrofit retrofit = FullRetrofitFactory.provideFullRetrofit(module,
                OkHttpClientFactory.provideOkHttpClient(module,
                        InterceptorFactory.provideInterceptor(module),
                        LoggingInterceptorFactory.provideLoggingInterceptor(module),
                        CacheFactory.provideCache(module, CacheDirFactory.provideFile(module, context))),
                ConverterFactoryFactory.provideConverterFactory(module),
                ApiStringFactory.provideString(module));
        // On a device Retrofit answers on the main thread; on the JVM it would answer on OkHttp's
        // threads, so the replies are handed to the main looper here as Android's platform does.
        Handler main = new Handler(Looper.getMainLooper());
        retrofit = retrofit.newBuilder().callbackExecutor(main::post).build();
        // The shopper chose Singapore and English on the first run.
        SessionPrefs.setCountryCode("SG");
        SessionPrefs.setLanguageCode("en");
        MyApp.onLocaleChanged();
        this.retrofit = retrofit;
        cartApi = AccountServiceFactory.provideAccountService(new ServiceModuleA(), retrofit);
        billboardApi = CartServiceFactory.provideCartService(new ServiceModuleA(), retrofit);
    }

    /** Runs the main looper (where Retrofit delivers replies) until the condition holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply from the stand-in backend");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        server.stop();
    }
}
