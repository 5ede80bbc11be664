/*
 * Builds one VirtualBundleService on first use and hands BundleHelpers over it to the bundle
 * screen and its product pages through their members injectors. No network objects exist until the
 * provider is first asked for a helper. Every helper then gets its own VirtualBundleRepository,
 * and all of them share the one service.
 */
package com.valnodor.digital.virtualbundle.di

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.di.network.ApiStringFactory
import app.di.network.CacheDirFactory
import app.di.network.CacheFactory
import app.di.network.ConverterFactoryFactory
import app.di.network.FullRetrofitFactory
import app.di.network.InterceptorFactory
import app.di.network.LoggingInterceptorFactory
import app.di.network.NetworkModule
import app.di.network.OkHttpClientFactory
import app.resources2.BundleHelper
import app.resources2.SearchResultInjector
import app.resources2.VirtualBundleActivityInjector
import app.resources2.VirtualBundleFragment
import bundle.VirtualBundleRepository
import com.valnodor.digital.virtualbundle.VirtualBundleActivity
import javax.inject.Provider
import service.VirtualBundleService

/**
 * The bundle builder's component: a BundleHelper on the app's API Retrofit (built through the
 * network module's factories, replies on the main thread as on a device) for the screen and for
 * each product page.
 */
class VirtualBundleComponentImpl(private val context: Context) : VirtualBundleComponent {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * service.
     */
    private val service: VirtualBundleService by lazy {
        // The same module instance is passed to every factory below, so the client, cache,
        // converter and base URL all come from one configuration.
        val module = NetworkModule(context)
        // newBuilder keeps everything the factory configured and swaps only the callback executor,
        // using Handler.post on the main looper as the Executor.
        FullRetrofitFactory.provideFullRetrofit(
            module,
            OkHttpClientFactory.provideOkHttpClient(
                module,
                InterceptorFactory.provideInterceptor(module),
                LoggingInterceptorFactory.provideLoggingInterceptor(module),
                CacheFactory.provideCache(module, CacheDirFactory.provideFile(module, context))
            ),
            ConverterFactoryFactory.provideConverterFactory(module),
            ApiStringFactory.provideString(module)
        ).newBuilder().callbackExecutor(Handler(Looper.getMainLooper())::post).build()
            .create(VirtualBundleService::class.java)
    }

    /**
     * Each get() builds a new BundleHelper and repository; only the lazy service is shared between
     * them.
     */
    private val bundleHelperProvider = Provider { BundleHelper(VirtualBundleRepository(service)) }

    override fun inject(activity: VirtualBundleActivity) {
        // A new injector is made per call around the same provider.
        VirtualBundleActivityInjector(bundleHelperProvider).injectMembers(activity)
    }

    override fun inject(fragment: VirtualBundleFragment) {
        SearchResultInjector(bundleHelperProvider).injectMembers(fragment)
    }
}
