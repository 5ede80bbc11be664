/*
 * Fetches makeup products from the PerfectLib SKU handler for three categories, keyed by the
 * lipstick, eyeshadow and eyeliner keys, and turns each item's JSON customer info into Sku records
 * for the current country. It then stores them through PrefManager together with per-category
 * product id and variant id lists. saveToDatabase drives the writing path: getListByEffect
 * suspends on the library callback, and saveSkuByCategory parses, filters and persists each
 * result. Stored data comes back as LiveData, with loadSkus and the category lookups merging three
 * PrefManager sources through combineSources, which waits until every source has emitted. The
 * three in-memory Sku lists are state shared by saving, loading and getSkusByCategory, and one
 * instance is shared through getInstance.
 */
package app.zalvidex.helper

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.catalog.model.Product2
import app.catalog.model.Sku
import app.common.PriceFormatter2
import app.common.SessionPrefs
import com.renvivel.perfectlib.MakeupEffect
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.SkuHandler
import com.valnodor.digital.zalvidex.ZalviDexActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefManager
import app.base.subscribe
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SkuHelper {
    private var skuHandler : SkuHandler?
    private var countryCode: String

    init {
        // Any failure getting the handler leaves it null, and getListByEffect then fails at once
        // instead of calling it.
        skuHandler = try {
            PerfectLib.getSkuHandler()
        } catch (t: Throwable) {
            null
        }
        // Read once per instance, and getInstance keeps a single instance, so a later country
        // change is not seen. The lowercased value is the lookup key for the "countries", "url"
        // and "price" fields in parseSku and saveSkuByCategory.
        countryCode = SessionPrefs.getCurrentCountryCode()
            .let { if(TextUtils.isEmpty(it)) "" else it.lowercase(Locale.ROOT) }
    }

    /**
     * Copies known JSON keys into Product2 fields under the names used here, for example "sku"
     * into quantity, "product_id" into rank and "countries" into labels. Absent keys leave the
     * field at its default. A JSONException from malformed text or a wrongly typed value stops
     * parsing at that key, so earlier fields keep their values, later ones stay default, and the
     * partly filled product is still returned.
     */
    private fun parseSku(rawData: String) : Product2 {
        val product = Product2()

        try {
            val jsonObject = JSONObject(rawData)

            if (jsonObject.has("sku"))
                product.quantity = jsonObject.getInt("sku")
            if (jsonObject.has("product_id"))
                product.rank = jsonObject.getInt("product_id")
            if (jsonObject.has("variant"))
                product.thumbnail =
                    jsonObject.getString("variant").let { if (!TextUtils.isEmpty(it)) it else "" }
            if (jsonObject.has("name"))
                product.name =
                    jsonObject.getString("name").let { if (!TextUtils.isEmpty(it)) it else "" }
            if (jsonObject.has("brand_name"))
                product.brandName =
                    jsonObject.getString("brand_name").let { if (!TextUtils.isEmpty(it)) it else "" }
            if (jsonObject.has("countries"))
                product.labels = toStringList(jsonObject.getJSONArray("countries"))
            if (jsonObject.has("upc"))
                product.description = jsonObject.getString("upc")
            if (jsonObject.has("thumbnail"))
                product.subtitle = jsonObject.getString("thumbnail")
            if (jsonObject.has("color_family"))
                product.ingredients = toStringList(jsonObject.getJSONArray("color_family"))
            if (jsonObject.has("filter_type"))
                product.sizes = toStringList(jsonObject.getJSONArray("filter_type"))
            if (jsonObject.has("finish"))
                product.benefits = toStringList(jsonObject.getJSONArray("finish"))
            if (jsonObject.has("formulation"))
                product.features = toStringList(jsonObject.getJSONArray("formulation"))
            if (jsonObject.has("hexcodes"))
                product.images = toStringList(jsonObject.getJSONArray("hexcodes"))
            if (jsonObject.has("swatches"))
                product.categories = toStringList(jsonObject.getJSONArray("swatches"))
            if (jsonObject.has("category"))
                product.colors = toStringList(jsonObject.getJSONArray("category"))
            // Both url and price are objects keyed by country code; only the entry for countryCode
            // is read, and a missing entry leaves imageAlt or price unset.
            if (jsonObject.has("url")) {
                val urlObject = jsonObject.getJSONObject("url")
                if(urlObject.has(countryCode))
                    product.imageAlt = urlObject.getString(countryCode)
            }
            if (jsonObject.has("price")) {
                val priceObj = jsonObject.getJSONObject("price")
                if(priceObj.has(countryCode))
                    product.price = priceObj.getDouble(countryCode)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return product
    }

    /**
     * Each call starts a new main-thread coroutine that reads the stored list for key from
     * PrefManager and passes the lists delivered through subscribe to callback; it does not read
     * the cached in-memory lists.
     */
    private fun fetchSkus(key: String, callback: (ArrayList<Sku>) -> Unit) {
        MainScope().launch {
            PrefManager.getSkus(key).asLiveData().subscribe {
               callback(it)
            }
        }
    }
    /**
     * Elements that getString rejects are logged and skipped, so the result can be shorter than
     * the array and its indices need not match the array's.
     */
    private fun toStringList(jsonArray: JSONArray) : ArrayList<String> {
        val list = ArrayList<String>()
        val length = jsonArray.length()

        for (i in 0 until length) {
            try {
                list.add(jsonArray.getString(i))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return list
    }
    /**
     * Runs on Dispatchers.Default. Items with empty customerInfo are logged and skipped. The built
     * list replaces both the cached list and the stored copy for that category. Product and
     * variant ids are saved in the same order as the skus, duplicates included; for example, with
     * key K the product ids go under K followed by productIdsKey.
     */
    private suspend fun saveSkuByCategory(category: String, productInfos: List<ProductInfo>) {
        Log.d(TAG, "saveSkuByCategory")
        withContext(Dispatchers.Default) {
            val list = ArrayList<Sku>()
            val variantIds = arrayListOf<String>()//all variant ids
            val productIds = arrayListOf<String>()//all product ids
            productInfos.forEach { productInfo ->
                productInfo.items.forEach { info ->
                    val customerInfo = info.customerInfo
                    if (!TextUtils.isEmpty(customerInfo)) {
                        val product: Product2 = parseSku(customerInfo)
                        // labels holds the "countries" array, so a product whose array lacks
                        // countryCode, or that has no such array, is dropped.
                        if(product.labels?.contains(countryCode) == true) {
                            val sku = Sku()
                            sku.skuId = (product.quantity).toString()
                            sku.productId = product.rank.toString()
                            sku.brand = product.brandName
                            sku.productName = product.name
                            sku.variant = product.thumbnail
                            // thumbnailUrl receives the "thumbnail" url, and sizeLabel the
                            // price formatted for the current country.
                            sku.thumbnailUrl = product.subtitle
                            sku.sizeLabel = PriceFormatter2.getInstance().formatAmount(product.price, countryCode)
                            // displayName gets the product-level guid and imageUrl the guid of the
                            // individual item.
                            sku.displayName = productInfo.guid
                            sku.imageUrl = info.guid
                            sku.category = category
                            sku.product = product
                            variantIds.add(product.quantity.toString())
                            productIds.add(product.rank.toString())
                            list.add(sku)
                        }
                    } else {
                        Log.d(TAG, "customerInfo is null")
                    }
                }
            }
            // A category matching none of the three keys is still persisted below but leaves every
            // cached list unchanged.
            when (category) {
                ZalviDexActivity.extraKeys.eyeshadowKey() -> eyeshadowSkus = list
                ZalviDexActivity.extraKeys.eyelinerKey() -> eyelinerSkus = list
                ZalviDexActivity.extraKeys.lipstickKey() -> lipstickSkus = list
            }

            Log.d(TAG, "saveSkuByCategory: $category, ${list.size}")

            PrefManager.saveSkus(category, list)
            PrefManager.saveArrayList("$category${PrefManager.productIdsKey}", productIds)
            PrefManager.saveArrayList("$category${PrefManager.variantIdsKey}", variantIds)
        }
    }

    /**
     * Turns the callback API into a suspend call: onSuccess becomes the return value, and
     * onFailure or a missing handler becomes an exception that propagates up through
     * saveToDatabase.
     */
    private suspend fun getListByEffect(effect: MakeupEffect): List<ProductInfo> {
        return suspendCoroutine { continuation ->
            skuHandler?.getListByEffect(effect, object : SkuHandler.GetListCallback {
                override fun onFailure(throwable: Throwable) {
                    Log.d(TAG, "[setupEffect] [item click] onFailure, errorCode=" + throwable.message)
                    continuation.resumeWithException(throwable)
                }

                override fun onSuccess(productInfoList: List<ProductInfo>) {
                    Log.d(
                        TAG, "[setupEffect] [item click] onSuccess"+
                                "status is ="+skuHandler?.getListStatusByEffect(effect))
                    // The coroutine resumes here with the list, or in onFailure with the failure.
                    continuation.resume(productInfoList)
                }
            }) ?: continuation.resumeWithException(IllegalStateException("SkuHandler is not available"))
        }
    }

    /**
     * Fetches and saves the categories one after another in the order lipstick, eyeshadow,
     * eyeliner. If a fetch throws, later categories are skipped while those already saved stay
     * stored, and the exception reaches the runCatching in saveStatus or updateStatus.
     */
    private suspend fun saveToDatabase() {
        Log.d(TAG, "saveToDatabase")
        withContext(Dispatchers.Default) {
            saveSkuByCategory(ZalviDexActivity.extraKeys.lipstickKey(),
                getListByEffect(MakeupEffect.LIPSTICK))
            saveSkuByCategory(ZalviDexActivity.extraKeys.eyeshadowKey(),
                getListByEffect(MakeupEffect.EYESHADOW))
            saveSkuByCategory(ZalviDexActivity.extraKeys.eyelinerKey(),
                getListByEffect(MakeupEffect.EYELINER))
        }
    }

    /**
     * Emits nothing until each of the three sources has delivered at least one value; after that,
     * any new value from any source re-runs merge with the current values of all three. Example:
     * data1 then data2 emit and nothing happens; data3 emits and merge runs; data1 emits again and
     * merge runs again. Sources are observed only while the result has an active observer.
     */
    private fun <T, A> combineSources(
        data1: LiveData<A>,
        data2: LiveData<A>,
        data3: LiveData<A>,
        merge: (A, A, A) -> T
    ): MediatorLiveData<T> {
        // One flag per source, indexed 0 to 2 in parameter order; flags are only ever set, never
        // cleared.
        val hasEmitted = BooleanArray(3)
        val result = MediatorLiveData<T>()

        val mergeList = object : Any() {
            fun merge() {
                val value1: A? = data1.value
                val value2: A? = data2.value
                val value3: A? = data3.value
                if (hasEmitted[0] && hasEmitted[1] && hasEmitted[2]) {
                    result.value = merge(value1!!, value2!!, value3!!)
                }
            }
        }

        result.addSource(data1) { value1: A? ->
            hasEmitted[0] = true
            mergeList.merge()
        }

        result.addSource(data2) { value2: A? ->
            hasEmitted[1] = true
            mergeList.merge()
        }
        result.addSource(data3) { value3: A? ->
            hasEmitted[2] = true
            mergeList.merge()
        }
        return result
    }

    /**
     * Runs the full catalog save when first observed, then emits true once all three categories
     * are stored, or false if the library fails to list one.
     */
    private val saveStatus : LiveData<Boolean> = liveData {
        Log.d(TAG, "saveSkus")
        emit(runCatching { saveToDatabase() }.isSuccess)
    }

    /**
     * Runs the same save as saveStatus but in its own LiveData, so observing both runs
     * saveToDatabase twice.
     */
    private val updateStatus : LiveData<Boolean> = liveData {
            emit(runCatching { saveToDatabase() }.isSuccess)
        }

    /**
     * loadSkus is called only when this LiveData first gets an active observer, not when the
     * helper is constructed.
     */
    private val loadStatus : LiveData<Boolean> = liveData {
            emitSource(loadSkus())
        }

    fun getLoadStatus() = loadStatus

    fun getSaveStatus() = saveStatus

    fun getUpdateStatus() = updateStatus

    /**
     * Merges the three stored lists, writes them into the cached fields on every merge, and emits
     * true only when all three are non-empty, so false means at least one category has nothing
     * stored. The argument order lipstick, eyeliner, eyeshadow matches the lambda's parameter
     * order.
     */
    fun loadSkus() : LiveData<Boolean> {
        Log.d(TAG, "loadSkus")
        val lipstickSkus = PrefManager.getSkus(ZalviDexActivity.extraKeys.lipstickKey())
        val eyelinerSkus = PrefManager.getSkus(ZalviDexActivity.extraKeys.eyelinerKey())
        val eyeshadowSkus = PrefManager.getSkus(ZalviDexActivity.extraKeys.eyeshadowKey())

        return combineSources(lipstickSkus.asLiveData(), eyelinerSkus.asLiveData(), eyeshadowSkus.asLiveData()
        )
        {
                _lipstickSkus, _eyelinerSkus, _eyeshadowSkus ->
            this.lipstickSkus = _lipstickSkus
            this.eyelinerSkus = _eyelinerSkus
            this.eyeshadowSkus = _eyeshadowSkus
            _lipstickSkus.isNotEmpty() && _eyeshadowSkus.isNotEmpty() && _eyelinerSkus.isNotEmpty()
        }
    }

    /**
     * Checks the stored product id lists in the order eyeliner, eyeshadow, lipstick and emits the
     * key of the first list containing productId, or null when none does. An id stored under two
     * categories resolves to the earlier one in that order. The check is repeated whenever any of
     * the three sources emits again.
     */
    fun getCategoryOfProduct(productId: String?) : LiveData<String?> = liveData {
        emitSource(combineSources(PrefManager.getArrayList("${ZalviDexActivity.extraKeys.eyelinerKey()}${PrefManager.productIdsKey}").asLiveData(),
            PrefManager.getArrayList("${ZalviDexActivity.extraKeys.eyeshadowKey()}${PrefManager.productIdsKey}").asLiveData(),
            PrefManager.getArrayList("${ZalviDexActivity.extraKeys.lipstickKey()}${PrefManager.productIdsKey}").asLiveData())
        {
            eyelinerProductIds, eyeshadowProductIds, lipProductIds ->

            when {
                eyelinerProductIds.contains(productId) -> ZalviDexActivity.extraKeys.eyelinerKey()
                eyeshadowProductIds.contains(productId) -> ZalviDexActivity.extraKeys.eyeshadowKey()
                lipProductIds.contains(productId) -> ZalviDexActivity.extraKeys.lipstickKey()
                else -> null
            }
        })
    }
    /**
     * Same lookup as getCategoryOfProduct, but against the stored variant ids, which
     * saveSkuByCategory builds from each product's "sku" value.
     */
    fun getCategoryOfVariant(variantId: String?) : LiveData<String?> = liveData {
        emitSource(combineSources(PrefManager.getArrayList("${ZalviDexActivity.extraKeys.eyelinerKey()}${PrefManager.variantIdsKey}").asLiveData(),
            PrefManager.getArrayList("${ZalviDexActivity.extraKeys.eyeshadowKey()}${PrefManager.variantIdsKey}").asLiveData(),
            PrefManager.getArrayList("${ZalviDexActivity.extraKeys.lipstickKey()}${PrefManager.variantIdsKey}").asLiveData())
        {
            eyelinerVariantIds, eyeshadowVariantIds, lipVariantIds ->

            when {
                eyelinerVariantIds.contains(variantId) -> ZalviDexActivity.extraKeys.eyelinerKey()
                eyeshadowVariantIds.contains(variantId) -> ZalviDexActivity.extraKeys.eyeshadowKey()
                lipVariantIds.contains(variantId) -> ZalviDexActivity.extraKeys.lipstickKey()
                else -> null
            }
        })
    }

    /**
     * Cached lists per category, empty until saveSkuByCategory or a loadSkus merge assigns them;
     * getSkusByCategory reads them directly.
     */
    private var eyelinerSkus: List<Sku> = ArrayList()
    private var eyeshadowSkus: List<Sku> = ArrayList()
    private var lipstickSkus: List<Sku> = ArrayList()

    /**
     * These three wrappers differ only in the category key they pass to fetchSkus.
     */
    fun fetchEyelinerSkus(callback: (ArrayList<Sku>) -> Unit) {
        fetchSkus(ZalviDexActivity.extraKeys.eyelinerKey(), callback)
    }

    fun fetchEyeshadowSkus(callback: (ArrayList<Sku>) -> Unit) {
        fetchSkus(ZalviDexActivity.extraKeys.eyeshadowKey(), callback)
    }

    fun fetchLipstickSkus(callback: (ArrayList<Sku>) -> Unit) {
        fetchSkus(ZalviDexActivity.extraKeys.lipstickKey(), callback)
    }

    /**
     * Returns the cached list object itself rather than a copy, so changes made by the caller
     * alter the shared list. A null or unknown category gets a new empty list, and before any save
     * or load the result is the empty list set at construction.
     */
    fun getSkusByCategory(category: String?): ArrayList<Sku> {
        Log.d(TAG, "getItems")
        return when (category) {
            ZalviDexActivity.extraKeys.lipstickKey() -> lipstickSkus as ArrayList<Sku>
            ZalviDexActivity.extraKeys.eyelinerKey() -> eyelinerSkus as ArrayList<Sku>
            ZalviDexActivity.extraKeys.eyeshadowKey() -> eyeshadowSkus as ArrayList<Sku>
            else -> arrayListOf()
        }
    }

   companion object {
        private val TAG = SkuHelper::class.java.simpleName
        @Volatile private var instance: SkuHelper? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two racing threads from both constructing
         * one.
         */
        fun getInstance(): SkuHelper {
            // if the instance is not null, return instance
            if (instance != null) {
                return instance!!
            }
            // otherwise create it under the lock
            return synchronized(this) {
                if (instance == null) {
                    instance = SkuHelper()
                }
                instance!!
            }
        }
    }
}
