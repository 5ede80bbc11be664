/*
 * Writes bitmaps as JPEG files into app-private directories on a background coroutine and then
 * reports back on the main thread. savePhotos loops over the photos and, depending on isTemp,
 * picks the temporary or output directory for a file named by a millisecond timestamp. It
 * compresses each photo into its file and records the outcome in a SaveSession. The callback runs
 * only if every photo succeeded; otherwise only a log line is written and files already saved stay
 * on disk.
 */
package prefs

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveImageUtility {
    /* ────────────────────────────────────────────────────────────────────── */
    /*  Helper session holder                                                */
    /* ────────────────────────────────────────────────────────────────────── */
    class SaveSession {
        /**
         * Holds only the files whose compression succeeded, while success is the AND of all
         * results.
         */
        val savedFiles: ArrayList<File> = ArrayList()
        var success = true
    }

    companion object {
        /* ────────────────────────────────────────────────────────────────────── */
        /*  Public entry                                                         */
        /* ────────────────────────────────────────────────────────────────────── */
        fun savePhotos(
            activity: Activity?,
            isTemp: Boolean,
            photos: Array<Bitmap>,
            callback: (List<File>) -> Unit
        ) {
            // A fresh scope is created for each call and no Job is returned, so the caller cannot
            // cancel or await the save.
            CoroutineScope(Dispatchers.Default + Job()).launch {
                // The activity is held weakly so the loop does not keep it alive, and it is
                // checked again for each photo.
                val activityRef = WeakReference(activity)
                val session = SaveSession()

                for (photo in photos) {
                    val context = activityRef.get()
                    // Once the activity is gone, the remaining photos are skipped and the callback
                    // is never called.
                    if (context == null) {
                        session.success = false
                        break
                    }
                    val dstFile = if (isTemp) {
                        createTempFile(context, "jpg")
                    } else {
                        createOutputFile(context, "jpg")
                    }
                    val ok = compressBitmap(activityRef.get(), photo, dstFile)
                    if (ok) session.savedFiles.add(dstFile)
                    // A failed compression does not stop the loop: for results true, false, true
                    // the later file is still written, but success ends false.
                    session.success = session.success and ok
                }

                withContext(Dispatchers.Main) {
                    if (session.success) {
                        // With an empty photos array, success stays true and the callback receives
                        // an empty list.
                        callback(session.savedFiles)
                        Logger.log("Photos saved.")
                    } else {
                        Logger.log("onPostExecute: Photos saving failed.")
                    }
                }
            }
        }

        /* ────────────────────────────────────────────────────────────────────── */
        /*  File / compression helpers                                           */
        /* ────────────────────────────────────────────────────────────────────── */
        fun createOutputFile(context: Context?, extension: String): File {
            // getDir returns the private directory with this name and creates it if it does not
            // exist yet.
            val directory = ContextWrapper(context).getDir("Virtual Artist", ContextWrapper.MODE_PRIVATE)
            return File(directory, "${formatTimestamp(System.currentTimeMillis())}.$extension")
        }

        private fun compressBitmap(
            context: Context?,
            bitmap: Bitmap,
            output: File
        ): Boolean {
            // Any exception, including the check below, is logged and turned into false.
            return try {
                FileOutputStream(output).use {
                    // compress reports failure by returning false, which check turns into an
                    // exception that the catch below handles.
                    check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) { "JPEG compression failed" }
                    it.flush()
                }
                // The scan starts only after use has closed the stream, so it sees the finished
                // file; no completion callback is passed.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(output.absolutePath),
                    null,
                    null
                )
                true
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e(e, "compressBitmap failed")
                false
            }
        }

        /* ────────────────────────────────────────────────────────────────────── */
        /*  Timestamp & temp-file helpers                                        */
        /* ────────────────────────────────────────────────────────────────────── */
        private fun formatTimestamp(timeMillis: Long): String =
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(timeMillis)

        /**
         * Uses a separate ".temp" directory but the same timestamp naming as createOutputFile.
         */
        private fun createTempFile(context: Context?, extension: String): File {
            val directory = ContextWrapper(context).getDir(".temp", ContextWrapper.MODE_PRIVATE)
            return File(directory, "${formatTimestamp(System.currentTimeMillis())}.$extension")
        }
    }
}
