// Stand-in for Realm's RealmQuery: filters and sorts the objects of one class in an in-memory
// store, comparing field values read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches;
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        // Objects are captured here, so writes made before findAll are missed and the results
        // never update, unlike Realm's live queries.
        this.matches = realm.snapshot(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return keep(fieldName, value);
    }

    private RealmQuery<E> keep(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E e : matches) {
            // An unknown field name throws only when some object is checked, so a query on an
            // empty class passes, unlike Realm, which rejects the name at once.
            Object v = fieldValue(e, fieldName);
            if (v == null ? value == null : v.equals(value)) kept.add(e);
        }
        matches.clear();
        matches.addAll(kept);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort order) {
        this.sortField = fieldName;
        this.sortOrder = order;
        return this;
    }

    public long count() {
        return matches.size();
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>(matches);
        if (sortField != null) sortBy(found, sortField, sortOrder);
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> void sortBy(List<T> list, String fieldName, Sort order) {
        Comparator<T> byField = (a, b) -> {
            Object x = fieldValue(a, fieldName);
            Object y = fieldValue(b, fieldName);
            if (x == null) return y == null ? 0 : -1;
            if (y == null) return 1;
            return ((Comparable) x).compareTo(y);
        };
        Collections.sort(list, order == Sort.DESCENDING ? byField.reversed() : byField);
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + object.getClass().getSimpleName());
    }
}
