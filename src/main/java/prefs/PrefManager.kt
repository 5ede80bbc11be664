/*
 * Keeps app settings and lists in one preferences DataStore held by a companion object. init must
 * run before any other call, because dataStore is lateinit and throws until it is set. Readers
 * return Flows that turn each new Preferences snapshot into a typed value; lists are kept as Gson
 * JSON strings in string entries and decoded back into arrays. Writers are suspend functions that
 * each run one DataStore edit, encoding lists to JSON first. A missing entry reads as false, an
 * empty string or an empty list.
 */
package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.catalog.model.Look
import app.catalog.model.Sku
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class PrefManager {

    companion object {

        private val looksKey = stringPreferencesKey("looks")
        /**
         * These are plain names, not typed keys: each read or write turns a name into a boolean or
         * string key, so the caller's choice of method sets the type.
         */
        val variantIdsKey = "_variant_ids"
        val productIdsKey = "_product_ids"
        val favouritesKey = "favourites"
        val lookImageUriKey = "look_image_uri"
        val hasPreloadKey = "PRE_KEY_HAS_PRELOAD_BEFORE"
        val countryKey = "country"
        val clearAllKey = "clear_all"
        val cameraPermissionKey = "camera_permission"
        val storagePermissionKey = "storage_permission"
        /**
         * Set only by init; because it is lateinit, every other method throws until init has run.
         */
        private lateinit var dataStore: DataStore<Preferences>
        private fun attachContext(context: Context) {}

        /**
         * Can be called again; each call reassigns dataStore from the context's Virtual_Artist store.
         */
        fun init(context: Context) {
            attachContext(context)
            dataStore = context.dataStore
        }

        /**
         * Removes every entry in one edit, including the looks JSON and all stored lists.
         */
        suspend fun clearAll() {
            dataStore.edit { it.clear() }
        }

        /**
         * Calls init itself, so it works before other setup; sets the clear flag true and the
         * country and preload flags false in one edit, leaving other entries as they are.
         */
        suspend fun clearData(context: Context) {
            init(context)
            dataStore.edit {
                it[booleanPreferencesKey(clearAllKey)] = true
                it[booleanPreferencesKey(countryKey)] = false
                it[booleanPreferencesKey(hasPreloadKey)] = false
            }
        }

        fun getArrayList(key: String): Flow<ArrayList<String>> {
            // A read IOException is logged and replaced by empty preferences, so the flow emits an
            // empty list instead of failing; any other exception is rethrown.
            return dataStore.data.catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }.map { preferences ->
                val list = arrayListOf<String>()
                // An absent key becomes an empty string, which skips Gson; a stored value of
                // ["a","b"] yields a list of two strings.
                val value = preferences[stringPreferencesKey(key)] ?: ""

                if (value.isNotEmpty()) list.addAll(
                    Gson().fromJson(
                        value,
                        Array<String>::class.java
                    )
                )
                list
            }
        }

        /**
         * Uses the same IOException fallback as getArrayList, so a failed read and an absent key
         * both emit false.
         */
        fun getBoolean(key: String): Flow<Boolean> {
            return dataStore.data.catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }.map { it[booleanPreferencesKey(key)] ?: false }
        }

        /**
         * Decodes the single looks entry into Look objects with Gson; an empty or missing value
         * yields an empty list.
         */
        fun getLooks(): Flow<ArrayList<Look>> {
            return dataStore.data.catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }.map { preferences ->
                val list = arrayListOf<Look>()
                val value = preferences[looksKey] ?: ""

                if (value.isNotEmpty()) list.addAll(
                    Gson().fromJson(
                        value,
                        Array<Look>::class.java
                    )
                )
                list
            }
        }

        fun getSkus(category: String): Flow<ArrayList<Sku>> {
            // Has no catch, so a read IOException reaches the collector instead of becoming an
            // empty list; the category string itself is the key name.
            return dataStore.data.map { preferences ->
                val list = arrayListOf<Sku>()
                val value = preferences[stringPreferencesKey(category)] ?: ""

                if (value.isNotEmpty()) list.addAll(
                    Gson().fromJson(
                        value,
                        Array<Sku>::class.java
                    )
                )
                list
            }
        }

        /**
         * Emits an empty string both when the key is absent and after a read IOException.
         */
        fun getString(key: String): Flow<String> {
            return dataStore.data.catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }.map { it[stringPreferencesKey(key)] ?: "" }
        }

        /**
         * Each put runs its own edit, so two puts are two separate writes, not one transaction.
         */
        suspend fun putBoolean(key: String, value: Boolean) {
            dataStore.edit { preferences -> preferences[booleanPreferencesKey(key)] = value }
        }

        suspend fun putString(key: String, value: String) {
            dataStore.edit { preferences -> preferences[stringPreferencesKey(key)] = value }
        }

        suspend fun saveArrayList(key: String, list: ArrayList<String>) {
            dataStore.edit { preferences ->
                val gson = Gson()
                // Stored as a JSON array string, the form getArrayList decodes; an empty list
                // becomes [] and reads back as an empty list.
                val json = gson.toJson(list)
                preferences[stringPreferencesKey(key)] = json
            }
        }

        suspend fun saveLooks(looks: List<Look>) {
            dataStore.edit { preferences ->
                val gson = Gson()
                // Replaces the whole looks list at once; no single item can be updated on its own.
                val json = gson.toJson(looks)
                preferences[looksKey] = json
            }
        }

        suspend fun saveSkus(key: String, skus: List<Sku>) {
            dataStore.edit { preferences ->
                val gson = Gson()
                val json = gson.toJson(skus)
                // Written under the key the caller passes, which getSkus reads as its category, so
                // both calls must use the same name.
                preferences[stringPreferencesKey(key)] = json
            }
        }
    }
}
