// Stand-in for Realm's generated-proxy interface. The in-memory stand-in makes no proxies, so no
// model object ever implements it; the models' instanceof checks stay false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
