/*
 * Declares the Retrofit calls for articles, banners, article filters and content types. Each
 * method returns an unexecuted Call whose body is parsed as an ApiResponse wrapper, and the caller
 * must execute or enqueue it. Article lists are paged through the page[number] and page[size]
 * query parameters.
 */
package app.article.api

import valnoren.ValnoRenArticleFilter
import valnoren.ValnoRenBanner
import valnoren.ValnoRenContentType
import valnoren.ValnoRenItem
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ArticleService {
    @GET("articles?include=content_types")
    fun getArticles(@Query("page[number]") pageNum: Int, @Query("page[size]") pageSize: Int,
                    @QueryMap queries: Map<String, @JvmSuppressWildcards Any>): Call<ApiResponse<List<ValnoRenItem>>>

    /**
     * Returns full article details
     *
     * Includes article_contents, article_filters, content_types, and tags
     */
    @GET("articles/{article_id}?include=article_contents,article_filters,content_types,tags")
    fun getArticle(@Path("article_id") articleId: String): Call<ApiResponse<ValnoRenItem>>

    /**
     * Same includes as getArticle, plus one extra query parameter for each entry of queries.
     */
    @GET("articles/{article_id}?include=article_contents,article_filters,content_types,tags")
    fun getArticleWithQueries(@Path("article_id") articleId: String,
                              @QueryMap queries: Map<String, @JvmSuppressWildcards Any>): Call<ApiResponse<ValnoRenItem>>

    @GET("banners")
    fun getBanners(): Call<ApiResponse<ArrayList<ValnoRenBanner>>>

    @GET("article_filters")
    fun getArticleFilters(): Call<ApiResponse<ArrayList<ValnoRenArticleFilter>>>

    @GET("content_types")
    fun getContentTypes(): Call<ApiResponse<ArrayList<ValnoRenContentType>>>
}
