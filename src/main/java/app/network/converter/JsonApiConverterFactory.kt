/*
 * Retrofit converter factory that decodes response bodies as JSON:API documents. It registers the
 * model classes from NetworkModelRegistry together with the content types listed here with a
 * ResourceConverter, and hands conversion to ConverterFactory.
 */
package app.network.converter

import android.os.Parcelable
import app.network.NetworkModelRegistry
import valnoren.ValnoRenArticle
import valnoren.ValnoRenArticleFilter
import valnoren.ValnoRenBanner
import valnoren.ValnoRenButton
import valnoren.ValnoRenImage
import valnoren.ValnoRenItem
import valnoren.ValnoRenSubtitle
import valnoren.ValnoRenTag
import valnoren.ValnoRenText
import valnoren.ValnoRenTitle
import valnoren.ValnoRenVideo
import valnoren.ValnoRenVudoo
import valnoren.ValnoRenYoutube
import valnoren.ProductFeed
import com.github.jasminb.jsonapi.DeserializationFeature
import com.github.jasminb.jsonapi.ResourceConverter
import java.lang.reflect.Type
import app.network.ConverterFactory
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import util.ListUtils

class JsonApiConverterFactory : Converter.Factory() {

    /**
     * Content types added on top of NetworkModelRegistry; a class missing from both lists is
     * unknown to the ResourceConverter.
     */
    @Suppress("UNCHECKED_CAST")
    private val modelClasses = arrayOf(
        ValnoRenArticle::class.java,
        ValnoRenItem::class.java,
        ValnoRenImage::class.java,
        ValnoRenVideo::class.java,
        ValnoRenText::class.java,
        ValnoRenTitle::class.java,
        ValnoRenSubtitle::class.java,
        ValnoRenButton::class.java,
        ProductFeed::class.java,
        ValnoRenArticleFilter::class.java,
        ValnoRenTag::class.java,
        ValnoRenVudoo::class.java,
        ValnoRenYoutube::class.java,
        ValnoRenBanner::class.java
    ) as Array<Class<out Parcelable>>

    /**
     * Builds a new ResourceConverter on every call. ALLOW_UNKNOWN_INCLUSIONS lets included
     * resources of unregistered types be skipped instead of failing the parse.
     */
    private fun createConverter(): ConverterFactory {
        val allClasses = ListUtils.concat(
            NetworkModelRegistry.modelClasses(),
            *modelClasses
        )

        val resourceConverter = ResourceConverter(*allClasses)
        resourceConverter.enableDeserializationOption(DeserializationFeature.ALLOW_UNKNOWN_INCLUSIONS)

        return ConverterFactory(resourceConverter)
    }

    /**
     * Each Retrofit lookup gets a freshly built converter; only response conversion is overridden,
     * so request bodies are left to other factories.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return createConverter().responseBodyConverter(type, annotations, retrofit)
    }
}
