/*
 * Bridges DYApi listener callbacks into LiveData and gates work on experiment readiness. When
 * DyManager.isSeaRegion() is true, init adds a one-shot observer that sets initialized and
 * registers this object with DYApi. experimentsReadyWithState posts each state into
 * experimentsState, and runWhenReady either runs its callback at once or waits through observeOnce
 * for the first ready state. Smart action results go to a separate LiveData returned by
 * getSmartActionResults.
 */
package app.weldevex

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import com.weldevex.dyapi.DYApi
import com.weldevex.listener.itf.DYListenerItf
import com.weldevex.state.DYExperimentsState
import org.json.JSONObject

object WeldeVexManager : DYListenerItf {

    private val experimentsState: MutableLiveData<DYExperimentsState> = MutableLiveData()
    private val smartActionResults: MutableLiveData<Pair<String, JSONObject>> = MutableLiveData()
    /**
     * Set only by observeOnce callbacks once a ready state arrives; runWhenReady reads it to skip
     * observing.
     */
    private var initialized = false

    init {
        if (DyManager.isSeaRegion()) {
            registerListener()
            if (DYApi.getInstance() != null) {
                DYApi.getInstance().setListener(this)
            }
        }
    }

    @JvmStatic
    fun runWhenReady(callback: () -> Unit) {
        // Outside the region the callback is dropped, neither run nor queued.
        if (DyManager.isSeaRegion()) {
            if (initialized) {
                // Runs on the caller's thread, while the deferred path below runs on the main
                // thread.
                callback.invoke()
            } else {
                // LiveData replays a value already posted, so a caller arriving after readiness
                // still runs.
                experimentsState.observeOnce {
                    initialized = true
                    callback.invoke()
                }
            }
        }
    }

    // Forwards the first ready state to the observer, then detaches itself. observeForever only
    // runs on the main thread, so a caller on another thread (e.g. a network callback) hands over.
    private fun MutableLiveData<DYExperimentsState>.observeOnce(observer: Observer<DYExperimentsState>) {
        // A background thread without a Looper gets null here, which also differs from the main
        // looper, so the call is reposted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { observeOnce(observer) }
            return
        }
        observeForever(object : Observer<DYExperimentsState> {
            override fun onChanged(t: DYExperimentsState) {
                // Other states are ignored, and the observer stays attached until a ready state
                // arrives.
                if (t == DYExperimentsState.DY_READY_AND_UPDATED || t == DYExperimentsState.DY_READY_NO_UPDATE_NEEDED) {
                    observer.onChanged(t)
                    this@observeOnce.removeObserver(this)
                }
            }
        })
    }

    private fun registerListener() {
        WeldeVexManager.experimentsState.observeOnce {
            initialized = true
        }
    }

    fun getSmartActionResults() = smartActionResults

    override fun experimentsReadyWithState(dyExperimentsState: DYExperimentsState) {
        Logger.log("experimentsReadyWithState: ${dyExperimentsState.name}")
        // postValue may be called from any thread; if several states are posted before the main
        // thread runs, observers see only the last one.
        experimentsState.postValue(dyExperimentsState)
    }

    override fun onSmartActionReturned(smartAction: String, jsonData: JSONObject) {
        Logger.log("onSmartActionReturned: $smartAction, $jsonData")
        try {
            smartActionResults.postValue(Pair(smartAction, jsonData))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSmartObjectLoadResult(smartObject: String, status: String, dynamicView: View) {
        Logger.log("onSmartObjectLoadResult: $smartObject, $status")
    }
}
