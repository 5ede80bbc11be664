package sku;

import android.text.TextUtils;

import mk.u_2;

/**
 * Rejects null and empty strings; a non-String element throws ClassCastException.
 */
final class NonEmptyStringPredicate implements u_2 {

    private static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    private NonEmptyStringPredicate() {

    }

    public static u_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object value) {
        return !TextUtils.isEmpty((String) value);
    }

}
