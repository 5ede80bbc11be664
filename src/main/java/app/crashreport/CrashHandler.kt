/*
 * Installs a process-wide uncaught-exception handler that saves SDK-related crashes as report
 * files and uploads previously saved reports. enable() first sends up to five valid stored reports
 * when automatic event logging is on. It then puts this handler in front of whatever default
 * handler already existed, keeping a single instance. Reports are deleted only after the server
 * answers with success, so failed uploads remain for a later enable() call.
 */
package app.crashreport

import android.util.Log
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

internal class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    companion object {
        private val TAG = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        /**
         * Synchronized on the companion so two concurrent callers cannot both see a null instance
         * and install two handlers; the upload still runs on every call, even when already
         * enabled.
         */
        @Synchronized
        fun enable() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadCrashReports()
            }
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            // The previous default is captured before being replaced so crashes still reach it; it
            // may be null when no handler was set.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(handler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun uploadCrashReports() {
            if (Utility.isDataProcessingRestricted) return
            val allFiles = InstrumentUtility.listExceptionReportFiles()
            val allReports = allFiles.map {
                InstrumentData.Builder.load(
                    it
                )
            }
            val validReports = allReports.filter { it.isValid }
            // Ordering comes from InstrumentData's own compareTo; with eight valid reports,
            // indexes 0 to 4 are sent and the other three stay on disk for a later call.
            val sortedReports = validReports.sortedWith(CrashReportComparator.instance)
            val jsonArrayCrashReports = JSONArray()
            val reportCount = min(sortedReports.size, 5)
            for (i in 0 until reportCount) {
                jsonArrayCrashReports.put(sortedReports[i])
            }
            // The callback gets exactly the sent subset, so only those reports can be cleared.
            val callback = CrashUploadCallback(sortedReports.take(reportCount))
            val graphPath = "crash_reports"
            InstrumentUtility.sendReports(graphPath, jsonArrayCrashReports, callback)
        }

        internal class CrashReportComparator private constructor() : Comparator<InstrumentData> {
            override fun compare(lhs: InstrumentData, rhs: InstrumentData): Int {
                return lhs.compareTo(rhs)
            }

            companion object {
                internal val instance: CrashReportComparator = CrashReportComparator()
            }
        }

        private class CrashUploadCallback internal constructor(private val validReports: List<InstrumentData>) :
            GraphRequest.Callback {
            override fun onCompleted(response: GraphResponse) {
                try {
                    // A transport error, a missing JSON body or a false success flag all leave the
                    // report files untouched.
                    if (response.error != null) return
                    val jsonObject =
                        response.jsonObject ?: return
                    // getBoolean throws JSONException when "success" is absent or not a boolean;
                    // the catch below swallows it and the reports are kept.
                    if (!jsonObject.getBoolean("success")) return
                    for (report in validReports) {
                        report.clear()
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Exceptions not classified as SDK-related are never recorded, but they are still
        // forwarded below.
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        // If there was another UncaughtExceptionHandler, then let that now take
        // care of it
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(t, e)
        }
    }
}
