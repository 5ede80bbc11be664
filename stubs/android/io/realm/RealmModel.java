// Stand-in for Realm's RealmModel marker interface (see RealmObject).
package io.realm;

public interface RealmModel {
}
