/*
 * Loads the brand list either from the remote brand API or from the Realm cache, and hands it to a
 * BrandListener together with a SparseArray keyed by each brand's intId. A service fetch with
 * non-empty data replaces the cached Brand table in an async Realm transaction, then notifies. A
 * null body or empty data returns without calling the listener. A failed cache read wipes the
 * cache and reports an empty list. Notification runs in a coroutine on Dispatchers.Default, so
 * listener callbacks arrive on a background thread, not on the caller's thread.
 */
package app.bag

import android.util.SparseArray
import api.BrandApi
import app.search.cache.SearchRealmManager
import com.valnodor.digital.network.models.Brand
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BrandRepository @Inject constructor(private var brandService: BrandApi?) {

    interface BrandListener {
        fun onBrandsProcessed(
            brands: ArrayList<Brand>?,
            indexedBrands: SparseArray<Brand>?
        )

        fun onBrandsError(message: String?, errorCode: String?)
    }

    /**
     * Scope used only by notifyBrandsProcessed; after its IO block the coroutine resumes on
     * Default, which is where the listener is called.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    /**
     * Both branches end in notifyBrandsProcessed on success, so the listener sees the same
     * list-plus-index shape wherever the data came from.
     */
    fun loadBrands(loadFromService: Boolean, listener: BrandListener) {
        if (loadFromService) {
            fetchBrandsFromService(listener)
        } else {
            fetchBrandsFromRealm(listener)
        }
    }

    fun saveBrands(brands: List<Brand?>?) {
        // Runs asynchronously, so callers return before the write finishes; a failed transaction
        // drops the whole cache through onSaveError.
        SearchRealmManager.getDefaultRealm().executeTransactionAsync({ realm: Realm ->
            insertBrands(brands, realm)
        }, { this.ignoreSaveSuccess() }, { error: Throwable -> onSaveError(error) })
    }

    private fun clearBrandCache() {
        // executeTransaction is synchronous and blocks the thread that reached this point.
        SearchRealmManager.getDefaultRealm().executeTransaction { realm: Realm -> deleteBrands(realm) }
    }

    private fun deleteBrands(realm: Realm) {
        realm.delete(Brand::class.java)
    }

    private fun fetchBrandsFromRealm(listener: BrandListener) {
        // The read happens inside an async transaction, so loadBrandsFromRealm runs on Realm's
        // background thread rather than the caller's.
        SearchRealmManager.getDefaultRealm().executeTransactionAsync(
            { realm: Realm ->
                loadBrandsFromRealm(
                    listener,
                    realm
                )
            },
            { this.ignoreSuccess() },
            { error: Throwable -> onRealmError(listener, error) })
    }

    private fun loadBrandsFromRealm(listener: BrandListener, realm: Realm) {
        // copyFromRealm detaches the results so the list is still usable after the transaction
        // closes and on the coroutine threads later.
        val brands: ArrayList<Brand> = ArrayList(realm.copyFromRealm(realm.where(Brand::class.java).findAll()))
        notifyBrandsProcessed(brands, listener)
    }

    private fun onRealmError(listener: BrandListener, error: Throwable) {
        // A read failure is treated as a bad cache: it is cleared and the listener gets an empty
        // list instead of onBrandsError.
        clearBrandCache()
        notifyBrandsProcessed(ArrayList(), listener)
    }

    private fun fetchBrandsFromService(listener: BrandListener?) {
        // brandService is nullable but force-unwrapped, so a null injection throws here before any
        // request is made.
        val call = brandService!!.getBrands()
        call.enqueue(object : Callback<ApiResponse<ArrayList<Brand>>> {
            override fun onResponse(
                call: Call<ApiResponse<ArrayList<Brand>>>,
                response: Response<ApiResponse<ArrayList<Brand>>>
            ) {
                processResponse(response, listener)
            }

            override fun onFailure(call: Call<ApiResponse<ArrayList<Brand>>>, t: Throwable) {
                // Transport failures carry empty strings for both message and error code.
                listener?.onBrandsError("", "")
            }
        })
    }

    private fun processResponse(
        response: Response<ApiResponse<ArrayList<Brand>>>,
        listener: BrandListener?
    ) {
        if (response.body() == null) {
            return
        }
        val brandList = response.body()!!.data
        // Ending here leaves the existing cache untouched and notifies nobody.
        if (brandList == null || brandList.size <= 0) {
            return
        }
        // saveBrands is async, so the listener can be told before the new list is written to
        // Realm.
        saveBrands(brandList)
        notifyBrandsProcessed(brandList, listener)
    }

    private fun notifyBrandsProcessed(
        brands: ArrayList<Brand>,
        listener: BrandListener?
    ) {
        // Keys are intId, so duplicates collapse. For example, two brands with intId 7 leave only
        // the later one in the index, while the list still holds both.
        val indexedBrands = SparseArray<Brand>()
        scope.launch {
            // Index the brands by numeric id off the calling thread
            withContext(Dispatchers.IO) {
                for (brand in brands) {
                    if (brand != null) {
                        indexedBrands.put(brand.intId, brand)
                    }
                }
            }
            if (listener != null)
                listener.onBrandsProcessed(brands, indexedBrands)
        }
    }

    private fun insertBrands(brands: List<Brand?>?, realm: Realm) {
        // Deleting and inserting in one transaction makes the table hold exactly the new list.
        // Nulls are filtered out, and a null list leaves the table empty.
        realm.delete(Brand::class.java)
        realm.insert(brands.orEmpty().filterNotNull())
    }

    private fun onSaveError(realm: Throwable) {
        clearBrandCache()
    }

    private fun ignoreSuccess() {}
    private fun ignoreSaveSuccess() {}

    companion object {
        fun getBrandNameById(brandId: String?): String? {
            // Synchronous lookup on the default Realm by the "id" field; no match yields null.
            val brand =
                SearchRealmManager.getDefaultRealm().where(Brand::class.java).equalTo("id", brandId).findFirst()
            return brand?.name
        }
    }
}
