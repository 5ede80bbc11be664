/*
 * Loads Billboard records either from a local Realm cache or from BillboardApi and reports the
 * outcome through a BillboardsListener. Each non-empty network result replaces the cached table,
 * so later cache reads return the last non-empty download. Cache reads run in an async transaction
 * and hop to the UI thread before calling back. A failed cache read or write empties the table
 * rather than reporting an error.
 */
package app.binding

import android.app.Activity
import api.BillboardApi
import app.model2.ApiResponse
import app.checkout2.ApiErrorParser
import app.search.cache.SearchRealmManager
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Billboard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BillboardRepository(
    private val mApi: BillboardApi
) {

    fun loadBillboards(activity: Activity, fromNetwork: Boolean, listener: BillboardsListener) {
        if (!fromNetwork) {
            loadFromRealm(activity, listener)
        } else {
            fetchBillboardsFromNetwork(listener)
        }
    }

    private fun loadFromRealm(activity: Activity, listener: BillboardsListener) {
        // copyFromRealm yields detached objects that stay usable after the background transaction
        // ends, and nothing is delivered once the activity is finishing.
        SearchRealmManager.getDefaultRealm().executeTransactionAsync({ realm ->
            if (!activity.isFinishing) {
                val billboards = realm.copyFromRealm(realm.where(Billboard::class.java).findAll())
                val results = ArrayList<Billboard>(billboards)
                activity.runOnUiThread { listener.onSuccess(results) }
            }
        }, {
            // No-op on success
        }) { error: Throwable? ->
            clearRealm()
            // A failed read reports an empty list through onSuccess, never through onError.
            if (!activity.isFinishing) {
                activity.runOnUiThread { listener.onSuccess(ArrayList()) }
            }
        }
    }

    private fun fetchBillboardsFromNetwork(listener: BillboardsListener) {
        val billboardsCall = mApi.getBillboards()

        // When the API returns a null Call, no listener method is invoked.
        if (billboardsCall != null) {
            billboardsCall.enqueue(object : Callback<ApiResponse<ArrayList<Billboard>>> {
                override fun onResponse(call: Call<ApiResponse<ArrayList<Billboard>>>,
                                        response: Response<ApiResponse<ArrayList<Billboard>>>) {
                    // HTTP error statuses reach onError with the message parsed from the error
                    // body, while transport failures reach onErrorCode with a generic string
                    // resource.
                    if (response.isSuccessful) {
                        dispatchBillboards(response.body()!!.getData(), listener)
                    } else {
                        val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                        listener.onError(errorMessage)
                    }
                }

                override fun onFailure(call: Call<ApiResponse<ArrayList<Billboard>>>,
                                       t: Throwable) {
                    listener.onErrorCode(R.string.error_general_occurs)
                }
            })
        }
    }

    private fun dispatchBillboards(
        billboards: ArrayList<Billboard>?,
        listener: BillboardsListener
    ) {
        // Null or empty results are not persisted, so the old cache is kept, yet they still reach
        // the listener unchanged.
        if (billboards != null && billboards.size > 0) {
            persistBillboards(billboards)
        }
        listener.onSuccess(billboards)
    }

    interface BillboardsListener {
        fun onSuccess(billboards: ArrayList<Billboard>?)
        fun onError(message: String?)
        fun onErrorCode(messageResId: Int)
    }

    companion object {

        private fun clearRealm() {
            val realm = SearchRealmManager.getDefaultRealm()
            realm.executeTransaction { realm ->
                realm.delete(Billboard::class.java)
            }
        }

        private fun persistBillboards(list: List<Billboard>) {
            val realm = SearchRealmManager.getDefaultRealm()
            // Delete and insert share one transaction, so the table is swapped whole, and a failed
            // write clears it.
            realm.executeTransactionAsync({ realm ->
                realm.delete(Billboard::class.java)
                realm.insert(list)
            }, {
                // No-op on success
            }) { error: Throwable? -> clearRealm() }
        }
    }
}
