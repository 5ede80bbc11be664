package app.zalrelin

import app.article.api.ValnoRenService
import app.network.ConverterFactory
import app.network.converter.JsonApiConverterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Retrofit asks converter factories in the order they are added, so converterFactory gets first
 * pick of each type and JsonApiConverterFactory only handles what it declines.
 */
@Module
class ValnoRenModule {
  @Provides
  @Named("valnoren")
  fun provideValnoRenRetrofit(
      client: OkHttpClient?,
      converterFactory: ConverterFactory?,
      valnoRenConverterFactory: JsonApiConverterFactory,
  ): Retrofit = Retrofit.Builder()
      .baseUrl("https://content-platform.example/api/v1/")
      .client(client)
      .addConverterFactory(converterFactory)
      .addConverterFactory(valnoRenConverterFactory)
      .build()

  @Provides fun provideValnoRenConverterFactory() = JsonApiConverterFactory()

  @Provides
  fun provideValnoRenService(
      @Named("valnoren") retrofit: Retrofit): ValnoRenService = retrofit.create(ValnoRenService::class.java)
}
