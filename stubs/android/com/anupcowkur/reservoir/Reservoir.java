package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Reservoir cache library (com.anupcowkur:reservoir, not served by Maven
 * Central), with the members the app calls: a key-value cache of Gson JSON files in a folder of
 * the app's cache directory. init must be called first, as with the library.
 */
public final class Reservoir {

    private static File folder;
    private static Gson gson = new Gson();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private Reservoir() {
    }

    public static synchronized void init(Context context, long maxSize) throws IOException {
        init(context, maxSize, new Gson());
    }

    /**
     * maxSize is ignored here, so the cache never evicts. The Reservoir library, by contrast,
     * bounds its disk cache at that size and drops the least recently used entries.
     */
    public static synchronized void init(Context context, long maxSize, Gson gson) throws IOException {
        File dir = new File(context.getCacheDir(), "reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Reservoir.gson = gson;
        folder = dir;
    }

    private static File file(String key) {
        if (folder == null) {
            throw new IllegalStateException("Init hasn't been called! You need to call init() before you use Reservoir.");
        }
        return new File(folder, Integer.toHexString(key.hashCode()) + "-" + key.length());
    }

    public static boolean contains(String key) throws IOException {
        return file(key).isFile();
    }

    public static synchronized void put(String key, Object object) throws IOException {
        Files.write(file(key).toPath(), gson.toJson(object).getBytes(StandardCharsets.UTF_8));
    }

    public static void putAsync(final String key, final Object object, final ReservoirPutCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        WRITER.execute(() -> {
            try {
                put(key, object);
                handler.post(callback::onSuccess);
            } catch (Exception e) {
                handler.post(() -> callback.onFailure(e));
            }
        });
    }

    public static <T> T get(String key, Class<T> classOfT) throws IOException {
        return gson.fromJson(read(key), classOfT);
    }

    public static <T> T get(String key, Type typeOfT) throws IOException {
        return gson.fromJson(read(key), typeOfT);
    }

    private static String read(String key) throws IOException {
        File file = file(key);
        if (!file.isFile()) {
            throw new IOException("Object with key " + key + " not found.");
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static synchronized void delete(String key) throws IOException {
        Files.deleteIfExists(file(key).toPath());
    }

    public static synchronized void clear() throws IOException {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File f : files) {
                Files.deleteIfExists(f.toPath());
            }
        }
    }
}
