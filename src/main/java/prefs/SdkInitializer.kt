/*
 * Starts the PerfectLib SDK at most once while it is initializing or initialized. initSdk installs
 * an HTTP response cache, turns off SDK logcat and sets a crash handler. It then resolves locale,
 * country and preload folder from the stored session country code, reads the stored preload flag,
 * and passes everything to initPerfectLib, which builds the SDK Configuration and calls
 * PerfectLib.init. The caller's callback is always reached through WrappedInitialCallback. On
 * success that wrapper caps the SDK cache and, while the stored country flag is false, applies
 * cache-only downloading, locale and country before forwarding the result.
 */
package prefs

import android.content.Context
import android.net.http.HttpResponseCache
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import app.common.SessionPrefs
import app.logging.LoggingExceptionHandler
import com.renvivel.perfectlib.Configuration
import com.renvivel.perfectlib.DownloadCacheStrategy
import com.renvivel.perfectlib.Path
import com.renvivel.perfectlib.PerfectLib
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.base.observeOnce

class SdkInitializer {
    companion object {
        private val TAG: String = SdkInitializer::class.java.simpleName

        private fun enableHttpCache(context: Context) {
            Log.d(TAG, "[enableHttpCache]")
            val cacheDir = File(context.cacheDir, "http")
            // 10 * 1024 * 1024 gives 10,485,760 bytes.
            val cacheSize = 10L * 1024 * 1024
            try {
                // If install throws IOException, the error is only logged and SDK setup goes on
                // without this cache.
                HttpResponseCache.install(cacheDir, cacheSize)
                Log.d(TAG, "[enableHttpCache] succeed.")
            } catch (e: IOException) {
                Log.e(TAG, "[enableHttpCache] failed.", e)
            }
        }

        private fun initPerfectLib(
            path: String,
            context: AppCompatActivity,
            finalLocale: String,
            finalCountry: String,
            initialCallback: PerfectLib.InitialCallback,
            job: Job,
            hasPreload: Boolean
        ) {
            val callback = WrappedInitialCallback(
                finalLocale,
                finalCountry,
                initialCallback
            )
            val modelPath = PerfectLib.ModelPath.assets("model")
            val builder = Configuration.Builder(modelPath).setImageSource(Configuration.ImageSource.URL)
            // The asset preload folder is passed only when the stored preload flag is true;
            // otherwise the preload path is null.
            val config = builder.setPreloadPath(if (hasPreload) Path.assets(path) else null)
                .setDeveloperMode(false).build()
            if (hasPreload) {
                PerfectLib.init(
                    context.applicationContext,
                    config,
                    object : PerfectLib.InitialCallback {
                        // Only the preload branch ends up here. The IO coroutine is a child of the
                        // given job. It stores the preload flag before the wrapped callback runs
                        // on the main dispatcher.
                        override fun onInitialized(error: Map<String, Throwable>) {
                            Log.d(
                                TAG,
                                "[onInitialized] error:$error"
                            )
                            // Persist the preload flag on IO, then report back on the main thread
                            CoroutineScope(Dispatchers.IO + job).launch {
                                PrefManager.putBoolean(
                                    PrefManager.hasPreloadKey,
                                    true
                                )
                                withContext(Dispatchers.Main){
                                    callback.onInitialized(error)
                                }
                            }
                        }

                        override fun onFailure(
                            e: Throwable,
                            error: Map<String, Throwable>
                        ) {
                            Log.d(
                                TAG,
                                "[onFailure] error:$error"
                            )
                            // Failures skip the preference write and go straight to the wrapper.
                            callback.onFailure(e, error)
                        }
                    }
                )
            } else {
                PerfectLib.init(
                    context.applicationContext,
                    config,
                    callback
                )
            }
        }

        private fun installCrashHandler() {
            // This replaces the default uncaught-exception handler for every thread in the process
            // and hands the handler the external storage root path.
            Thread.setDefaultUncaughtExceptionHandler(
                LoggingExceptionHandler(
                    Environment.getExternalStorageDirectory().path
                )
            )
        }

        fun isInitializing(): Boolean {
            // INITIALIZED also counts, so this stays true after init has finished, not just while
            // it is running.
            return (PerfectLib.getState() == PerfectLib.State.INITIALIZING) || (PerfectLib.getState() == PerfectLib.State.INITIALIZED)
        }

        fun initSdk(
            context: AppCompatActivity,
            initialCallback: PerfectLib.InitialCallback
        ) {
            // A repeated call returns here without calling its own initialCallback, so that
            // callback never hears a result.
            if (isInitializing()) {
                Log.d(
                    TAG,
                    "[initSdk] SDK init method already called, new config will not be applied. current state=${PerfectLib.getState().name}"
                )
                return
            }
            enableHttpCache(context)
            PerfectLib.disableLogcat()
            installCrashHandler()
            Log.d(
                TAG,
                "SDK version=" + PerfectLib.getVersion()
            )
            Log.d(
                TAG,
                "SDK initializing."
            )
            // The code is null when no country code is stored, and SdkLocationProvider.forCountry
            // then receives null.
            val countryCode = SessionPrefs.getCountryCode()?.lowercase(Locale.getDefault())
            val location = SdkLocationProvider.forCountry(countryCode)
            val locale = location.locale
            val country = location.finalCountry
            val path = location.preloadFolder
            // Each initSdk call makes a new Job that serves as parent of the preload-flag write in
            // initPerfectLib.
            val job = Job()
            // PerfectLib.init is deferred until the observer delivers the stored preload flag, and
            // that value picks both the preload path and the callback branch.
            PrefManager.getBoolean(PrefManager.hasPreloadKey).asLiveData()
                .observeOnce { hasPreload ->
                    initPerfectLib(
                        path,
                        context,
                        locale,
                        country,
                        initialCallback,
                        job,
                        hasPreload
                    )
                }
        }

        /**
         * Applies the cache strategy, locale and country on the first initialization
         * before forwarding the result to the wrapped callback.
         */
        class WrappedInitialCallback(
            private val finalLocale: String,
            private val finalCountry: String,
            private val initialCallback: PerfectLib.InitialCallback
        ) : PerfectLib.InitialCallback {
            override fun onInitialized(error: Map<String, Throwable>) {
                // The cap is set on every successful init, before the country flag is checked.
                PerfectLib.setMaxCacheSize(300)
                MainScope().launch {
                    // The country flag tracks whether locale and country were already applied.
                    // Once it reads true, later successful inits skip the strategy, locale and
                    // country setters.
                    PrefManager.getBoolean(PrefManager.countryKey).asLiveData()
                        .observeOnce { hasInit ->
                            if (!hasInit) {
                                PerfectLib.setDownloadCacheStrategy(
                                    DownloadCacheStrategy.CACHE_ONLY
                                )
                                PerfectLib.setLocaleCode(finalLocale)
                                PerfectLib.setCountryCode(finalCountry)
                                // The flag is written in a new IO scope with no parent job, after
                                // the SDK settings above.
                                CoroutineScope(Dispatchers.IO).launch {
                                    PrefManager.putBoolean(
                                        PrefManager.countryKey,
                                        true
                                    )
                                }
                            }
                            // The result is forwarded in both branches, and on a first run only
                            // after the settings are applied.
                            initialCallback.onInitialized(error)
                        }
                }
            }

            /**
             * Failures are forwarded unchanged, with no cache, locale or country settings applied.
             */
            override fun onFailure(e: Throwable, error: Map<String, Throwable>) {
                initialCallback.onFailure(e, error)
            }

        }
    }
}
