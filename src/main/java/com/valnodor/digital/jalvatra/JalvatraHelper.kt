/*
 * Fetches an embed id for a product through the injected JalvatraApi and reports it to a Callback
 * on the main thread. The constructor injects jalvatraService from the application's Jalvatra
 * component, so the component must be available before getEmbedId is called. Each call runs as its
 * own coroutine in GlobalScope, and the request itself runs on the IO dispatcher.
 */
package com.valnodor.digital.jalvatra

import android.content.Context
import androidx.annotation.Keep
import di.JalvatraComponent
import di.JalvatraComponentProvider
import com.valnodor.digital.jalvatra.listener.Callback
import jalvatra.network.JalvatraApi
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class JalvatraHelper(var context: Context) {

    @Inject
    lateinit var jalvatraService: JalvatraApi

    init {
        val app = context.applicationContext
        // The application must implement JalvatraComponentProvider or this cast throws. A null
        // component leaves jalvatraService uninitialized.
        val jalvatraComponent: JalvatraComponent? = (app as JalvatraComponentProvider).jalvatraComponent()
        jalvatraComponent?.inject(this)
    }

    fun getEmbedId(productId: String?, callback: Callback?) {
        GlobalScope.launch(Dispatchers.Main) {
            // runCatching turns any exception from the request into a failure, so exactly one of
            // onSuccess or onFailure runs per call when a callback is given.
            val result = kotlin.runCatching {
                withContext(Dispatchers.IO) { jalvatraService.getEmbedId(productId) }
            }

            val foundationEmbedResponseGson = result.getOrNull()

            if (result.isSuccess) {
                Logger.info("Jalvatra: helper success")
                // A successful call whose response is null reports embedId 0.
                val embedId = foundationEmbedResponseGson?.let { it.embedId.toInt() } ?: 0
                callback?.onSuccess(embedId)
            }

            if (result.isFailure) {
                Logger.info("Jalvatra: helper failure")
                callback?.onFailure()
            }
        }
    }
}
