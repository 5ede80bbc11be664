// Stand-in for Realm (realm-android-library loads only Android native code, which Robolectric can't
// run). Each configuration name is one store held in memory for the life of the process: objects
// are kept per class, queried with RealmQuery, written in transactions. Nothing is persisted.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Class<?>, List<Object>> s = STORES.get(configuration.getRealmFileName());
            if (s == null) {
                s = new HashMap<>();
                STORES.put(configuration.getRealmFileName(), s);
            }
            this.store = s;
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    // ---- transactions ----

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Only the flag is reset: writes have already taken effect and nothing is rolled back, unlike
     * Realm, where cancelTransaction discards the transaction's changes.
     */
    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            beginTransaction();
            try {
                transaction.execute(this);
            } finally {
                // A transaction that throws still ends through commit here and keeps its partial
                // writes, whereas Realm cancels it before rethrowing.
                commitTransaction();
            }
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * The transaction runs at once; as with Realm, its outcome reaches the callbacks later, through
     * the calling thread's looper (or at once on a thread without one).
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable failure = null;
        try {
            executeTransaction(transaction);
        } catch (Throwable t) {
            failure = t;
        }
        final Throwable error = failure;
        Runnable report = () -> {
            if (error == null) {
                if (onSuccess != null) onSuccess.onSuccess();
            } else if (onError != null) {
                onError.onError(error);
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) new Handler(looper).post(report);
        else report.run();
    }

    // ---- reads ----

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> snapshot(Class<E> clazz) {
        synchronized (store) {
            List<Object> objects = store.get(clazz);
            return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
        }
    }

    /**
     * Returns the object itself rather than a detached copy as Realm does, so later edits to it
     * change the stored object.
     */
    public <E> E copyFromRealm(E object) {
        return object;
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copy = new ArrayList<>();
        for (E e : objects) copy.add(e);
        return copy;
    }

    public boolean isEmpty() {
        synchronized (store) {
            for (List<Object> objects : store.values()) if (!objects.isEmpty()) return false;
            return true;
        }
    }

    // ---- writes ----

    private List<Object> table(Class<?> clazz) {
        List<Object> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    /**
     * No open transaction is required here, unlike Realm, which throws IllegalStateException for
     * writes made outside one.
     */
    public void insert(RealmModel object) {
        synchronized (store) {
            table(object.getClass()).add(object);
        }
    }

    public void insert(Collection<? extends RealmModel> objects) {
        synchronized (store) {
            for (RealmModel object : objects) if (object != null) table(object.getClass()).add(object);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        insert(object);
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E e : objects) stored.add(copyToRealm(e));
        return stored;
    }

    /** An object equal to a stored one replaces it; any other is added. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            List<Object> objects = table(object.getClass());
            for (Iterator<Object> it = objects.iterator(); it.hasNext(); ) {
                // Matching uses equals() rather than a primary key as in Realm, so a model without
                // its own equals replaces only the very same instance.
                if (it.next().equals(object)) it.remove();
            }
            objects.add(object);
        }
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E e : objects) if (e != null) stored.add(copyToRealmOrUpdate(e));
        return stored;
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) if (object != null) copyToRealmOrUpdate(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    /**
     * Does nothing, and isClosed stays false, so the instance stays usable after close, unlike
     * Realm.
     */
    @Override
    public void close() {
    }

    public boolean isClosed() {
        return false;
    }
}
