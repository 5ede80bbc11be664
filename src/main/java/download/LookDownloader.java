/*
 * The Builder collects the look's metadata and options. build() wraps the builder itself, so
 * setters called after build still change how this downloader runs. Each download call defers
 * run() onto the io scheduler. run() either returns at once for a stored look, or fetches the zip,
 * replaces the look folder with its contents, deletes the zip, and writes the template tables, the
 * metadata and a usage entry into one writable database. Single, callback and ListenableFuture
 * forms all go through download.
 */
package download;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadataDao;
import com.renvivel.perfectlib.ymk.template.TemplateCache;
import com.renvivel.perfectlib.ymk.template.TemplateImporter;

import java.io.File;

import cache.CacheTypes;
import db.Databases;
import http.HttpRequest;
import idusage.IdUsageTable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import network.DownloadEvents;
import network.NetworkTask;
import storage.StoragePaths;
import utility.FileUtils;
import zip.ZipUtils;

/**
 * Downloads a look: its zip from the metadata's download URI, unpacked into the SDK's look folder
 * and imported into the template tables, with its metadata stored. Under CACHE_FIRST a look
 * already stored is used as it is unless a forced update is asked for.
 */
public final class LookDownloader {
    private final Builder builder;

    private LookDownloader(Builder builder) {
        this.builder = builder;
    }

    public static Builder of(LookMetadata metadata) {
        return new Builder(metadata);
    }

    /** The downloaded look: its guid and the folder it was unpacked into. */
    public static final class Result {
        public final String guid;
        public final File folder;

        Result(String guid, File folder) {
            this.guid = guid;
            this.folder = folder;
        }
    }

    /**
     * For guid g, this gives <base path>/<look folder>/g. It is the same folder whether or not a
     * download happens.
     */
    public static File lookFolder(String guid) {
        return new File(StoragePaths.getBasePath() + "/" + CacheTypes.Kind.LOOK.folder, guid);
    }

    public Single<Result> downloadSingle() {
        return download(null, null);
    }

    /** progress and onResult may be null; progress is left out when notifyProgress is off. */
    public Single<Result> download(Consumer<DownloadEvents.Progress> progress, Consumer<Result> onResult) {
        // fromCallable does nothing until subscription. subscribeOn runs run() and onResult on an
        // io thread, and onResult is called before the Single emits.
        return Single.fromCallable(() -> {
            Result result = run(builder.notifyProgress ? progress : null);
            if (onResult != null && builder.notifyResult) {
                onResult.accept(result);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    public ListenableFuture<Result> downloadFuture(Consumer<DownloadEvents.Progress> progress) {
        SettableFuture<Result> future = SettableFuture.create();
        // The Disposable is not kept, so the future only reports the outcome. Stopping the work
        // goes through the builder's cancelable.
        download(progress, null).subscribe(future::set, future::setException);
        return future;
    }

    private Result run(Consumer<DownloadEvents.Progress> progress) throws Exception {
        LookMetadata metadata = builder.metadata;
        File folder = lookFolder(metadata.getGuid());
        // The cache is used only when there is no forced update, the strategy is not UPDATE_FIRST,
        // and the template cache already has an effect for this guid. For example, CACHE_FIRST
        // with a stored effect returns the folder with no network call.
        if (!builder.forceUpdate && builder.cacheStrategy != DownloadCacheStrategy.UPDATE_FIRST
                && TemplateCache.getLookEffect(metadata.getGuid()) != null) {
            return new Result(metadata.getGuid(), folder);
        }
        // The cancelable is checked before the network call and again before the old folder is
        // deleted. No cancel check happens after the existing look starts being replaced.
        builder.cancelable.checkCanceled();
        // The zip goes under a separate download tree named <guid>.zip, so it never sits inside
        // the folder that is about to be cleared.
        File zip = new File(StoragePaths.getBasePath() + "/download/" + CacheTypes.Kind.LOOK.folder, metadata.getGuid() + ".zip");
        HttpRequest.download(metadata.getDownloadUri(), zip, progress);
        builder.cancelable.checkCanceled();
        // The old folder is cleared so files from an earlier version don't mix with the new ones.
        // The archive is unpacked one level deeper, into folder/guid.
        FileUtils.delete(folder);
        ZipUtils.unzip(zip, new File(folder, metadata.getGuid()));
        // The zip is deleted only after a successful unzip. If unzip throws, the exception
        // propagates and the zip is left where it is.
        FileUtils.delete(zip);
        SQLiteDatabase db = Databases.getWritable();
        TemplateImporter.importFrom(db, folder.getPath());
        LookMetadataDao.insert(db, metadata);
        // The usage entry records the guid, the current time, the LOOK type, the folder path and
        // the folder's total byte size.
        IdUsageTable.insert(db, new IdUsageTable.Entry(metadata.getGuid(), System.currentTimeMillis(), IdUsageTable.UsageType.LOOK,
                folder.getPath(), size(folder)));
        return new Result(metadata.getGuid(), folder);
    }

    /**
     * listFiles returns null for a plain file, so that file's length is used. A directory sums its
     * children recursively, and an empty one gives 0. Example: a folder with files of 10 and 20
     * bytes and a subfolder holding 5 bytes gives 35.
     */
    static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * The defaults are no forced update, CACHE_FIRST, the EMPTY cancelable, and both progress and
     * result notification on.
     */
    public static final class Builder {
        private final LookMetadata metadata;
        private boolean forceUpdate;
        private Configuration.ImageSource imageSource = Configuration.ImageSource.URL;
        private DownloadCacheStrategy cacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
        private TaskCancelable cancelable = TaskCancelable.EMPTY;
        private NetworkTask.Priority priority = NetworkTask.Priority.NORMAL;
        private boolean notifyProgress = true;
        private boolean notifyResult = true;
        private boolean applyAfterDownload = true;

        Builder(LookMetadata metadata) {
            this.metadata = metadata;
        }

        /**
         * When this is true, the stored-look check is skipped whatever the cache strategy is.
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setImageSource(Configuration.ImageSource imageSource) {
            this.imageSource = imageSource;
            return this;
        }

        public Builder setCacheStrategy(DownloadCacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder setCancelable(TaskCancelable cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPriority(NetworkTask.Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setNotifyProgress(boolean notifyProgress) {
            this.notifyProgress = notifyProgress;
            return this;
        }

        public Builder setNotifyResult(boolean notifyResult) {
            this.notifyResult = notifyResult;
            return this;
        }

        public Builder setApplyAfterDownload(boolean applyAfterDownload) {
            this.applyAfterDownload = applyAfterDownload;
            return this;
        }

        public LookDownloader build() {
            return new LookDownloader(this);
        }
    }
}
