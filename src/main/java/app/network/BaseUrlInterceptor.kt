/*
 * OkHttp interceptor that, while an override URL is held, sends each outgoing request to that URL
 * and otherwise passes it on unchanged; getInstance lazily creates one shared instance and hands
 * it out.
 */
package app.network

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BaseUrlInterceptor private constructor() : Interceptor {
    companion object {
        private var instance: BaseUrlInterceptor? = null

        fun getInstance(): BaseUrlInterceptor? {
            if (instance == null) {
                instance = BaseUrlInterceptor()
            }
            return instance
        }
    }

    // When set, requests are sent to this URL instead of their own
    private var url: HttpUrl? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        if (url != null) {
            // newBuilder keeps method, headers and body, but the whole URL is replaced, so the
            // original path and query are not carried over.
            request = request.newBuilder().url(url!!).build()
        }
        return chain.proceed(request)
    }

}
