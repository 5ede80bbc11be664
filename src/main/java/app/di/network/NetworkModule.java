/*
 * Builds the HTTP stack: two OkHttp clients that differ only in their header interceptor, and
 * Retrofits built on top of them. The main client adds the platform headers, the locale and the
 * stored auth token; the personalisation client adds the same headers but never the token. Both
 * clients take a logging interceptor and a disk cache. Every Retrofit base URL is the result of
 * provideBaseUrl with a service path appended. Retrofits for JSON:API models read replies with
 * ConverterFactory, while the Maison and personalisation ones read plain Gson.
 */
package app.di.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.common.AuthHeaders;
import app.common.SessionPrefs;
import app.network.ConverterFactory;
import auth.NoAuthentication;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP side of the graph: clients, interceptors and the Retrofits the services are made from.
 * Every base URL comes from the API base URL, which the developer setting "pref_domain" overrides
 * (see AuthHeaders.passThrough).
 */
public class NetworkModule {

    static final String API_BASE_URL = "https://api.shop.example/api/";

    /**
     * The size is 10 * 1024 * 1024 bytes, which is 10 MiB. The product is computed as an int and
     * then widened, and it fits well inside the int range.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private final Context context;

    public NetworkModule(Context context) {
        // Keeping the application Context rather than the one passed in means the module holds no
        // Activity.
        this.context = context.getApplicationContext();
    }

    String provideBaseUrl() {
        // The method calls passThrough on each call and caches nothing, so a Retrofit built later
        // uses whatever passThrough returns at that time. Retrofits that are already built keep
        // the URL they were given.
        return AuthHeaders.passThrough(context, API_BASE_URL);
    }

    String provideGlobalConfigDomain() {
        return provideBaseUrl();
    }

    /**
     * The method uses the Context passed in, not the field, and keeps responses in an "http"
     * folder under that Context's cache dir.
     */
    File provideCacheDir(Context context) {
        return new File(context.getCacheDir(), "http");
    }

    Cache provideCache(File cacheDir) {
        return new Cache(cacheDir, CACHE_SIZE);
    }

    ConverterFactory provideConverterFactory() {
        return new ConverterFactory();
    }

    /**
     * Sends the platform headers and the locale with every call, and the stored auth token with
     * every call not marked @NoAuthentication.
     */
    Interceptor provideHeaderInterceptor() {
        // Retrofit tags each request it builds with an Invocation naming the service method. A
        // request without that tag has no method to check, so it gets the token. For example, a
        // method annotated @NoAuthentication gets X-App-Platform, X-Platform and Accept-Language
        // but no Authorization, even when a token is stored. An empty or null token is never sent.
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = platformHeaders(request);
            Invocation invocation = request.tag(Invocation.class);
            boolean noAuthentication = invocation != null
                    && invocation.method().isAnnotationPresent(NoAuthentication.class);
            String authToken = SessionPrefs.getAuthToken();
            if (!noAuthentication && !TextUtils.isEmpty(authToken)) {
                builder.header("Authorization", authToken);
            }
            return chain.proceed(builder.build());
        };
    }

    /**
     * The personalisation service gets the platform headers and the locale, not the auth token.
     */
    Interceptor providePersonalisationInterceptor() {
        // This runs the same platformHeaders step as the main interceptor but skips the Invocation
        // and token check entirely.
        return chain -> chain.proceed(platformHeaders(chain.request()).build());
    }

    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, so header values such as Authorization
        // are not written to the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    /**
     * Application interceptors run in the order they are added, so the logging interceptor sees
     * the request after the headers have been set.
     */
    OkHttpClient provideOkHttpClient(Interceptor headerInterceptor,
            HttpLoggingInterceptor loggingInterceptor, Cache cache) {
        return new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
    }

    OkHttpClient providePersonalisationOkHttpClient(Interceptor personalisationInterceptor,
            HttpLoggingInterceptor loggingInterceptor, Cache cache) {
        // This uses the same client recipe with the personalisation interceptor in the header
        // slot, so calls made through this client never carry Authorization.
        return provideOkHttpClient(personalisationInterceptor, loggingInterceptor, cache);
    }

    Retrofit provideRetrofit(OkHttpClient client, ConverterFactory converterFactory, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .build();
    }

    /**
     * This Retrofit reads replies with the stock Gson converter instead of ConverterFactory, so
     * these services' replies are read as plain JSON rather than as JSON:API documents.
     */
    Retrofit provideGlobalConfigRetrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The suffix is joined by plain string concatenation, so provideBaseUrl must return a URL
     * ending in "/". The result also ends in "/", which Retrofit needs to resolve relative
     * endpoint paths under it. With API_BASE_URL unchanged, the base becomes API_BASE_URL followed
     * by "cheetah/".
     */
    Retrofit provideCheetahRetrofit(OkHttpClient client, ConverterFactory converterFactory) {
        return provideRetrofit(client, converterFactory, provideBaseUrl() + "cheetah/");
    }

    Retrofit provideMaisonRetrofit(OkHttpClient client) {
        return provideGlobalConfigRetrofit(client, provideBaseUrl() + "maison/");
    }

    Retrofit providePersonalisationRetrofit(OkHttpClient client) {
        return provideGlobalConfigRetrofit(client, provideBaseUrl() + "personalisation/");
    }

    /**
     * header() replaces any value the request already had for that name, so a service method's own
     * X-Platform would be overwritten. Accept-Language is set only when a locale tag is stored;
     * otherwise any value the request already has is left as it is.
     */
    private static Request.Builder platformHeaders(Request request) {
        Request.Builder builder = request.newBuilder()
                .header("X-App-Platform", "mobileapp_android")
                .header("X-Platform", "mobile_app");
        String localeTag = SessionPrefs.getLocaleTag();
        if (!TextUtils.isEmpty(localeTag)) {
            builder.header("Accept-Language", localeTag);
        }
        return builder;
    }
}
