/*
 * Property delegate that builds one preferences DataStore per delegate instance on first read and
 * returns that same store on every later read, from any Context.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferenceDataStoreDelegate(
    private val fileName: String,
    private var corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
): ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so the unlocked fast-path read sees a store fully published by another thread.
     */
    @Volatile
    private var cachedStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        val currentStore = cachedStore
        if (currentStore != null) {
            return currentStore
        }

        return synchronized(lock) {
            // Re-checked under the lock so two threads that both missed the fast path create only
            // one store.
            if (cachedStore == null) {
                // Migrations and the file use the application context, so the cached store does
                // not keep the first caller's Context.
                val applicationContext = thisRef.applicationContext
                val delegate = PreferenceDataStoreFactory.create(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) {
                    applicationContext.getPreferencesFile(fileName)
                }

                cachedStore = delegate
            }
            cachedStore!!
        }
    }
}
