/*
 * Thrown when a task is canceled or replaced by a newer one; PhotoMakeup's apply only logs it,
 * without calling onFailure.
 */
package com.renvivel.perfectlib.internal;

public class TaskCanceledException extends RuntimeException {
    public TaskCanceledException(String message) {
        super(message);
    }
}
