/*
 * Keeps only successful results: test casts the input to Common.Result and returns its isSuccess
 * answer.
 */
package com.renvivel.perfectlib;

/**
 * Predicate checking if result is success.
 */
final class ResultFlagPredicate implements Functions.ThrowingPredicate {
    private static final ResultFlagPredicate INSTANCE = new ResultFlagPredicate();

    private ResultFlagPredicate() {}

    public static Functions.ThrowingPredicate create() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object value) {
        // A null input throws NullPointerException here instead of testing false.
        return ((Common.Result) value).isSuccess();
    }
}
