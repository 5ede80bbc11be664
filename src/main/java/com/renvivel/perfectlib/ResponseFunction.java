/*
 * Maps a Responses.Response to a value by passing it, with the PhotoMakeupInternal instance fixed
 * at creation, to PhotoMakeupInternal.access$10200, so the result can depend on that owner.
 */
package com.renvivel.perfectlib;

/**
 * Function applied to a response.
 */
final class ResponseFunction implements Functions.ThrowingFunction {
    private final PhotoMakeupInternal owner;

    private ResponseFunction(PhotoMakeupInternal owner) {
        this.owner = owner;
    }

    public static Functions.ThrowingFunction create(PhotoMakeupInternal owner) {
        return new ResponseFunction(owner);
    }

    @Override
    public Object apply(Object value) {
        return PhotoMakeupInternal.access$10200(owner, (Responses.Response) value);
    }
}
