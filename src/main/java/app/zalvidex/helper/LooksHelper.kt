/*
 * Keeps a process-wide, lazily created cache of looks. The first getLooks call, or any call while
 * the cache is empty, loads the looks from PrefManager; later calls serve the in-memory list. Each
 * getLooks call returns a new LiveData, which is filled from a coroutine on the main dispatcher.
 * saveLooks rebuilds lookItems and persists the looks, but it leaves the looks cache alone;
 * setLooks replaces the cache without persisting anything.
 */
package app.zalvidex.helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.catalog.model.Look
import app.filter.LookGalleryAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs.PrefManager
import app.base.subscribe

class LooksHelper {
    companion object {
        private var instance : LooksHelper? = null
        /**
         * Creates the single instance on the first call and returns that same instance afterwards.
         */
        fun getInstance() :LooksHelper {
            if (instance == null)
                instance = LooksHelper()
            return instance!!
        }
    }
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    private var looks : ArrayList<Look>? = null
    var lookItems : ArrayList<LookGalleryAdapter.LookAdapterItem>? = null

    fun getLooks() : LiveData<ArrayList<Look>?> {
        val looksLiveData = MutableLiveData<ArrayList<Look>?>()
        scope.launch {
            // Both null and a size-zero list count as empty, so a cached empty list triggers a
            // reload from PrefManager every time.
            if (looks.isNullOrEmpty()) {
                val liveData = PrefManager.getLooks().asLiveData()
                liveData.subscribe {
                    // Each value passed to the subscribe callback replaces the cache and is posted
                    // to the LiveData this call returned.
                    looks = it
                    looksLiveData.value = it
                }
            } else {
                looksLiveData.value = looks
            }
        }
        return looksLiveData
    }

    fun saveLooks(looks: ArrayList<Look>) {
        scope.launch {
            buildLookItems(looks)
            PrefManager.saveLooks(looks)
        }
    }

    /**
     * Replaces lookItems with a new list that holds one adapter item per look, in the same order.
     */
    private fun buildLookItems(looks: ArrayList<Look>) {
        lookItems = ArrayList()
        for (look in looks) {
            lookItems?.add(LookGalleryAdapter.LookAdapterItem(look))
        }
    }

    fun setLooks(looks: ArrayList<Look>) {
        this.looks = looks
    }
}
