package di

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
     * against the base URL, which needs its trailing slash.
     */
    @Provides
    @Named("jalvatra")
    fun provideJalvatraRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://jalvatra.com/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideJalvatraService(
        @Named("jalvatra") retrofit: Retrofit,
    ): JalvatraApi = retrofit.create(JalvatraApi::class.java)
}
