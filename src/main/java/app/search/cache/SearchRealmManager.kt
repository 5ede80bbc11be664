/*
 * Sets up and clears three Realm caches for search: a default one plus separate recent and popular
 * stores, each in a file named from one base name. initRealm must run before any getter, because
 * it initializes Realm and sets the default configuration. Each configuration deletes its file
 * when a migration would be needed.
 */
package app.search.cache

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration

object SearchRealmManager {

  @JvmStatic
  fun initRealm(appContext: Context) {
    Realm.init(appContext)
    val realmConfiguration = RealmConfiguration.Builder().name(CACHE_FILE_NAME).deleteRealmIfMigrationNeeded().build()

    Realm.setDefaultConfiguration(realmConfiguration)
  }

  @JvmStatic
  fun refreshAll() {
    // Each store is wiped in its own transaction and closed by use, so a failure in a later store
    // leaves earlier ones already cleared.
    getDefaultRealm().use { it.executeTransaction { realm -> clearDefaultRealm(realm) } }
    getRecentRealm().use { it.executeTransaction { realm -> clearRecentRealm(realm) } }
    getPopularRealm().use { it.executeTransaction { realm -> clearPopularRealm(realm) } }
  }

  @JvmStatic
  fun getDefaultRealm(): Realm {
    return Realm.getDefaultInstance()
  }

  @JvmStatic
  fun getRecentRealm(): Realm {
    // A configuration is built on each call; callers own the returned instance and must close it.
    val config = RealmConfiguration.Builder().name(RECENT_CACHE_NAME).deleteRealmIfMigrationNeeded().build()
    return Realm.getInstance(config)
  }

  @JvmStatic
  fun getPopularRealm(): Realm {
    val config = RealmConfiguration.Builder().name(POPULAR_CACHE_NAME).deleteRealmIfMigrationNeeded().build()
    return Realm.getInstance(config)
  }

  private const val CACHE_FILE_NAME = "valnodor.realm"
  private const val RECENT_CACHE_NAME = "recent.searches.$CACHE_FILE_NAME"
  private const val POPULAR_CACHE_NAME = "popular.searches.$CACHE_FILE_NAME"

  private fun clearDefaultRealm(realm: Realm) {
    realm.deleteAll()
  }

  private fun clearRecentRealm(realm: Realm) {
    realm.deleteAll()
  }

  private fun clearPopularRealm(realm: Realm) {
    realm.deleteAll()
  }
}
