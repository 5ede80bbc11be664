/*
 * Shared Guava predicate that keeps strings which are neither null nor empty. SkuManager filters
 * the requested GUIDs through it before building a query.
 */
package sku;

import android.text.TextUtils;

import com.google.common.base.Predicate;

final class NonEmptyStringPredicate implements Predicate {

    private static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    private NonEmptyStringPredicate() {

    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean apply(Object value) {
        return !TextUtils.isEmpty((String) value);
    }

}
