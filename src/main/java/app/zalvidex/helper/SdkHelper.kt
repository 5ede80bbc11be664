/*
 * Drives the startup of the PerfectLib SDK and publishes its progress as SdkStatus values through
 * a LiveData in the companion object. initSdk sets INIT_CALLED and, once the SDK succeeds, stores
 * the SkuHandler and sets INITIALIZED. It then clears PrefManager data if the clear-all flag is
 * set and goes on to checkDatabase. From there, either the load status or, failing that, the save
 * status from SkuHelper leads to checkStatus, which may sync with the server and wait for the
 * update status. The final callback sets READY_TO_RENDER. Failures are only logged, so the status
 * stays where it was.
 */
package app.zalvidex.helper

import analytics.AnalyticsTracker
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.zalvidex.model.SdkStatus
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.SkuHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import prefs.PrefManager
import prefs.SdkInitializer

class SdkHelper(private val context: AppCompatActivity) {
    private val tag = SdkHelper::class.simpleName

    init {
        // Runs before any method here reads PrefManager, which the rest of the startup chain
        // relies on.
        PrefManager.init(context)
    }

    private var skuHandler: SkuHandler? = null
    private var checkedDatabase = false
    private var savedToDatabase = false

    companion object Companion {
        /**
         * Lives in the companion object, so every SdkHelper instance writes to the same status,
         * and getStatus observers see it.
         */
        private val stateLiveData = MutableLiveData<SdkStatus>()
        private val state: LiveData<SdkStatus> = stateLiveData

        fun getStatus() = state
    }

    fun initSdk() {
        // While SdkInitializer reports an initialization in progress, the call does nothing and
        // the status is not changed.
        if (!SdkInitializer.isInitializing()) {
            Log.d(tag, "initSdk")
            stateLiveData.value = SdkStatus.INIT_CALLED
            SdkInitializer.initSdk(context, object : PerfectLib.InitialCallback {
                override fun onFailure(throwable: Throwable, map: Map<String, Throwable>) {
                    val msg = "SDK init failed. ErrorCode: " + throwable.message
                    Log.e(tag, msg)
                }

                override fun onInitialized(map: Map<String, Throwable>) {
                    Log.d(tag, "SDK initialized.")
                    skuHandler = PerfectLib.getSkuHandler()
                    stateLiveData.value = SdkStatus.INITIALIZED
                    MainScope().launch {
                        // clearAll is launched on the IO dispatcher without waiting for it, so
                        // checkDatabase can run before the clearing has finished.
                        observeOnce(PrefManager.getBoolean(PrefManager.clearAllKey).asLiveData()) {
                            if (it) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    PrefManager.clearAll()
                                }
                            }
                            checkDatabase()
                        }
                    }
                }
            })
        }
    }

    private fun checkDatabase() {
        Log.d(tag, "checkDatabase")
        // The flag limits the database check to one run per instance, even if initialization
        // succeeds again.
        if (!checkedDatabase) {
            checkedDatabase = true
            observeOnce(SkuHelper.getInstance().getLoadStatus()) {
                Log.d(tag, "checkDatabase " + it)
                if (it) {
                    // Setting savedToDatabase here means that any later saveToDatabase call on
                    // this instance does nothing.
                    checkStatus {
                        savedToDatabase = true
                        stateLiveData.value = SdkStatus.READY_TO_RENDER
                    }
                } else {
                    saveToDatabase()
                }
            }
        }
    }

    private fun checkStatus(callback: () -> Unit) {
        Log.d(tag, "checkStatus")
        // If skuHandler is still null, nothing is called and the callback never runs, so
        // READY_TO_RENDER is not set.
        skuHandler?.checkNeedToUpdate(object : SkuHandler.CheckNeedToUpdateCallback {
            override fun onFailure(throwable: Throwable) {
                val msg = "Check status failed. ErrorCode: " + throwable.message
                Log.e(tag, msg)
            }

            override fun onSuccess(updateNeeded: Boolean) {
                Log.d(tag, "checkNeedToUpdate: " + updateNeeded)
                if (updateNeeded)
                    syncServer(callback)
                else
                    callback.invoke()
            }

        })
    }

    private fun saveToDatabase() {
        Log.d(tag, "saveToDatabase")
        if (!savedToDatabase) {
            savedToDatabase = true
            // Only the arrival of the first save-status value matters; the value itself is
            // ignored.
            observeOnce(SkuHelper.getInstance().getSaveStatus()) {
                checkStatus {
                    stateLiveData.value = SdkStatus.READY_TO_RENDER
                }
            }
        }
    }

    private fun syncServer(callback: () -> Unit) {
        Log.d(tag, "syncServer")
        skuHandler?.syncServer(object : SkuHandler.SyncServerCallback {
            override fun progress(progress: Double) {
                Log.d(tag, "syncServer progress: " + progress)
            }

            override fun onFailure(throwable: Throwable) {
                val msg = "syncServer: failed. ErrorCode: " + throwable.message
                Log.e(tag, msg)
                // On failure the callback is never invoked, so the chain stops before
                // READY_TO_RENDER.
                AnalyticsTracker.trackVaSkuSync(context, false)
            }

            override fun onSuccess() {
                Log.d(tag, "syncServer: success ")
                // SKU updating starts before the success event is tracked.
                updateSkus(callback)
                AnalyticsTracker.trackVaSkuSync(context, true)
            }

        })
    }

    private fun updateSkus(callback: () -> Unit) {
        Log.d(tag, "updateSkus")
        // The callback runs on the first update-status value, whether it is true or false; the
        // value is only logged.
        observeOnce(SkuHelper.getInstance().getUpdateStatus()) {
            callback.invoke()
            Log.d(tag, "updateSkus: success " + it)

        }
    }

    // delivers only the first value, then stops observing
    fun <T> observeOnce(data: LiveData<T>, obs : Observer<T>) {
        // observeForever has no lifecycle owner, so the observer stays registered until a value
        // arrives. If the LiveData already holds a value, it is delivered at registration.
        // LiveData requires both calls to be made on the main thread.
        return data.observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                obs.onChanged(value)
                data.removeObserver(this)
            }
        })
    }

}
