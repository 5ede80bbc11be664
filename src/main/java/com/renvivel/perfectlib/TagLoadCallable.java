/*
 * Defers TagHandler.access$7000 for one tag name and client until call runs, and returns its
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Callable for tag loading.
 */
final class TagLoadCallable implements Callable {
    private final String tagName;
    private final TaskCancelable internalClient;

    private TagLoadCallable(String tagName, TaskCancelable internalClient) {
        this.tagName = tagName;
        this.internalClient = internalClient;
    }

    public static Callable create(String tagName, TaskCancelable internalClient) {
        return new TagLoadCallable(tagName, internalClient);
    }

    /**
     * An ExecutionException from the handler passes straight out of call to whoever runs the
     * Callable.
     */
    @Override
    public Object call() throws ExecutionException {
        return TagHandler.access$7000(tagName, internalClient);
    }
}
