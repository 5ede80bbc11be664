package app.zalrelin

import android.content.Context
import app.article.api.ArticleService
import app.common.AuthHeaders
import app.network.ConverterFactory
import app.network.converter.JsonApiConverterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Retrofit asks converter factories in the order they are added, so converterFactory gets first
 * pick of each type and JsonApiConverterFactory only handles what it declines. The content
 * platform is reached at "<domain>content/api/v1/" when the API domain setting is set. Replies
 * come on the main thread, as the root's Retrofit gives them.
 */
@Module
class ValnoRenModule(private val context: Context? = null) {
  @Provides
  @Named("valnoren")
  fun provideValnoRenRetrofit(
      client: OkHttpClient?,
      converterFactory: ConverterFactory?,
      valnoRenConverterFactory: JsonApiConverterFactory,
  ): Retrofit = Retrofit.Builder()
      .baseUrl(AuthHeaders.passThrough(context, "").let { if (it.isEmpty()) CONTENT_PLATFORM_URL else it + "content/api/v1/" })
      .client(client)
      .addConverterFactory(converterFactory)
      .addConverterFactory(valnoRenConverterFactory)
      .callbackExecutor(android.os.Handler(android.os.Looper.getMainLooper())::post)
      .build()

  @Provides fun provideValnoRenConverterFactory() = JsonApiConverterFactory()

  @Provides
  fun provideValnoRenService(
      @Named("valnoren") retrofit: Retrofit): ArticleService = retrofit.create(ArticleService::class.java)

  private companion object {
    const val CONTENT_PLATFORM_URL = "https://content-platform.example/api/v1/"
  }
}
