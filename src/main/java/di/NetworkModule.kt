package di

import android.content.Context
import app.common.AuthHeaders
import dagger.Module
import dagger.Provides
import jalvatra.network.JalvatraApi
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {


    /**
     * The "jalvatra" qualifier ties this client to JalvatraApi. Relative endpoint paths resolve
     * against the base URL, which needs its trailing slash. The developer setting "pref_domain"
     * (the app's backend, e.g. the stand-in on this machine) moves the service to its
     * "jalvatra/" path.
     */
    @Provides
    @Named("jalvatra")
    fun provideJalvatraRetrofit(
        context: Context,
        okHttpClient: OkHttpClient
    ): Retrofit {
        val domain = AuthHeaders.passThrough(context, "")
        return Retrofit.Builder()
            .baseUrl(if (domain.isEmpty()) "https://jalvatra.com/" else domain + "jalvatra/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideJalvatraService(
        @Named("jalvatra") retrofit: Retrofit,
    ): JalvatraApi = retrofit.create(JalvatraApi::class.java)
}
