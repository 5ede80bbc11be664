/*
 * Holds a tag collection and an SQLiteDatabase and, when run, passes both to
 * TagHandler.access$5100.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

/**
 * Runnable that hands a tag collection and a database to the tag handler.
 */
final class TagDeleteTask implements Runnable {
    /**
     * Kept by reference, so the handler receives the collection as it stands when run is called,
     * not as it was at creation.
     */
    private final Collection tagsToDelete;
    private final SQLiteDatabase databaseClient;

    private TagDeleteTask(Collection tagsToDelete, SQLiteDatabase databaseClient) {
        this.tagsToDelete = tagsToDelete;
        this.databaseClient = databaseClient;
    }

    public static Runnable create(Collection tagsToDelete, SQLiteDatabase databaseClient) {
        return new TagDeleteTask(tagsToDelete, databaseClient);
    }

    @Override
    public void run() {
        TagHandler.access$5100(tagsToDelete, databaseClient);
    }
}
