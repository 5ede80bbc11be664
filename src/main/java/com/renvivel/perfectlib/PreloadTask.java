/*
 * execute returns a Completable that does nothing until it is subscribed. On subscription it lists
 * the preload folder, copies each entry into the makeup folder, and then imports that folder once,
 * after all the copies. The callback wrapper is used here only to collect failures for each entry.
 */
package com.renvivel.perfectlib;

import android.content.res.AssetManager;

import com.renvivel.perfectlib.ymk.template.TemplateImporter;

import java.io.File;
import java.io.FileNotFoundException;

import app.AppContextHolder;
import assets.AssetReader;
import db.Databases;
import io.reactivex.Completable;
import storage.StoragePaths;
import utility.FileUtils;

/**
 * Preloaded content shipped with the app: each template folder under the preload path (assets
 * or files) is copied into the SDK's makeup folder and imported into the template tables. A
 * folder that fails is recorded as a preload error under its name; the others still load.
 */
final class PreloadTask {
    private final Path path;
    private final PerfectLib.InitialCallbackWrapper callback;
    private final Configuration.ImageSource imageSource;

    PreloadTask(Path path, PerfectLib.InitialCallbackWrapper callback, Configuration.ImageSource imageSource) {
        this.path = path;
        this.callback = callback;
        this.imageSource = imageSource;
    }

    Completable execute() {
        // fromAction runs the body on each subscription; any exception it throws, such as the
        // FileNotFoundException below, reaches the subscriber as the Completable's error.
        return Completable.fromAction(() -> {
            File target = new File(StoragePaths.getBasePath(), "makeup");
            // AssetManager.list gives the entry names under an asset folder, while File.list
            // returns null when the path is not a readable directory.
            String[] names = path.isAssets ? AppContextHolder.getContext().getAssets().list(path.path) : new File(path.path).list();
            // A missing or empty preload folder fails the whole task rather than importing
            // nothing.
            if (names == null || names.length == 0) {
                throw new FileNotFoundException("No preload content in " + path);
            }
            for (String name : names) {
                // A failure is caught for each entry, so the loop goes on and the import below
                // still runs with whatever was copied.
                try {
                    if (path.isAssets) {
                        copyAssets(AppContextHolder.getContext().getAssets(), path.path + "/" + name, new File(target, name));
                    } else {
                        FileUtils.copy(new File(path.path, name), new File(target, name));
                    }
                } catch (Throwable t) {
                    callback.recordPreloadError(name, t);
                }
            }
            // The importer gets the whole makeup folder path, not the individual entries.
            TemplateImporter.importFrom(Databases.getWritable(), target.getPath());
        });
    }

    private static void copyAssets(AssetManager assets, String assetPath, File target) throws java.io.IOException {
        // Asset listings carry no directory flag, so an entry with children is treated as a folder
        // and recursed into. For example, listing "pre/a" returns ["b.png"], and then
        // "pre/a/b.png" lists nothing, so it is copied as a file.
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copyAssets(assets, assetPath + "/" + child, new File(target, child));
            }
        } else {
            // The parent folders are created first because the copy writes straight to target.
            target.getParentFile().mkdirs();
            AssetReader.copyToFile(AppContextHolder.getContext(), assetPath, target);
        }
    }
}
