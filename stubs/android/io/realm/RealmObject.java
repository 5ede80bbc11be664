// Stand-in for Realm's RealmObject (realm-android-library loads only Android native code, which
// does not run under Robolectric): a plain base class of the stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Objects of the in-memory stand-in are plain objects, never closed or deleted under the caller. */
    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return false;
    }
}
