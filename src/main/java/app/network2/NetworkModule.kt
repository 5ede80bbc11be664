/*
 * Builds the Retrofit services for the UGC gallery over one shared OkHttp client. The interceptors
 * and cache make up the client, and the client backs two Retrofit instances: one for the gallery's
 * media, stream, category and customer APIs, and one for tracking. Each provide method for a
 * service creates its interface from the matching instance. Every request that reaches the network
 * passes through AuthInterceptor, which appends the region key and API version as query
 * parameters.
 */
package app.network2

import android.content.Context
import app.api.CategoryMediaApi
import app.api.CustomerCategoriesApi
import app.api.CustomerMediaApi
import app.api.MediaApi
import app.api.Regions
import app.api.StreamMediaApi
import app.api.TrackingApi
import app.common.AuthHeaders
import app.common.SessionPrefs
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The UGC gallery's clients. With the API domain setting set, the gallery is reached at
 * "<domain>cybelia/" and its beacons at "<domain>cybelia-analytics/".
 */
class NetworkModule(private val context: Context? = null) {

    @Named("cybelia-logging-interceptor")
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // At level NONE the interceptor stays in the chain but logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    @Named("cybelia-interceptor")
    fun provideAuthInterceptor(): Interceptor =
        NetworkModule.AuthInterceptor()

    /**
     * 50 × 1024 × 1024 gives 52,428,800 bytes of response cache under the app's files directory.
     */
    @Named("cybelia-cache")
    fun provideCybeliaCache(context: Context): Cache =
        Cache(File(context.filesDir, "cybeliaCache"), 50L * 1024L * 1024L)

    /**
     * Both are network interceptors, so they run only for requests sent over the network, not for
     * responses served from the cache. Logging is added second and so sees the query parameters
     * the auth interceptor adds. Reads may take up to 60 seconds; connect and write get 20.
     */
    @Named("cybelia-okhttp")
    fun provideCybeliaOkHttpClient(@Named("cybelia-interceptor") interceptor: Interceptor,
                                  @Named("cybelia-logging-interceptor") httpLoggingInterceptor: HttpLoggingInterceptor,
                                  @Named("cybelia-cache") cache: Cache) =
        OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

    @Named("cybelia")
    fun provideCybeliaRetrofit(@Named("cybelia-okhttp") httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
                .baseUrl(AuthHeaders.passThrough(context, "").let { if (it.isEmpty()) "https://photorankapi-a.akamaihd.net" else it + "cybelia/" })
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

    @Named("cybelia-analytics")
    fun provideCybeliaAnalyticsRetrofit(@Named("cybelia-okhttp") httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
                .baseUrl(AuthHeaders.passThrough(context, "").let { if (it.isEmpty()) "https://data.photorank.me" else it + "cybelia-analytics/" })
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

    /**
     * These five services share the gallery instance; only TrackingApi uses the analytics one.
     */
    fun provideMediaService(@Named("cybelia") cybeliaClient: Retrofit): MediaApi =
        cybeliaClient.create(MediaApi::class.java)

    fun provideStreamService(@Named("cybelia") cybeliaClient: Retrofit): StreamMediaApi =
        cybeliaClient.create(StreamMediaApi::class.java)

    fun provideCategoryService(@Named("cybelia") cybeliaClient: Retrofit): CategoryMediaApi =
        cybeliaClient.create(CategoryMediaApi::class.java)

    fun provideCustomerService(@Named("cybelia") cybeliaClient: Retrofit): CustomerMediaApi =
        cybeliaClient.create(CustomerMediaApi::class.java)

    fun provideCustomerCategoryService(@Named("cybelia") cybeliaClient: Retrofit): CustomerCategoriesApi =
        cybeliaClient.create(CustomerCategoriesApi::class.java)

    fun provideAnalyticsService(@Named("cybelia-analytics") cybeliaClient: Retrofit): TrackingApi =
        cybeliaClient.create(TrackingApi::class.java)

    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The country is read on each request, so a country change applies from the next call
            // on. The region's key is sent as auth_token, and the version is fixed at v2.2.
            val region = Regions.forCountry(SessionPrefs.getCurrentCountryCode())
            val url = chain.request().url().newBuilder()
                    .addQueryParameter("auth_token", region.key)
                    .addQueryParameter("version", "v2.2")
                    .build()
            // The original request is rebuilt with only its URL changed, so its method, headers
            // and body carry over.
            val newRequest = chain.request().newBuilder()
                    .url(url)
                    .build()
            return chain.proceed(newRequest)
        }
    }
}
