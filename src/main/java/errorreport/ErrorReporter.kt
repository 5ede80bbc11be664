/*
 * Collects saved error-report files from the instrument report directory and keeps the ones that
 * parse as valid ErrorReportData. It sorts them and uploads at most 1000 in one batch under the
 * "error_reports" key. sendPendingReports only uploads when automatic event logging is enabled,
 * and uploadErrorReports returns early when data processing is restricted. The Graph callback
 * clears the collected reports only after a successful response.
 */
package errorreport

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import java.io.File
import java.io.FilenameFilter
import java.util.Comparator
import org.json.JSONArray
import org.json.JSONException

object ErrorReporter {
    @JvmStatic
    fun sendPendingReports() {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            uploadErrorReports()
        }
    }

    @JvmStatic
    fun getReportFiles(): Array<File> {
        val dir = InstrumentUtility.getInstrumentReportDir()
        // When the report directory is unavailable an empty array is returned, so callers can loop
        // without a null check; only names accepted by ErrorLogFilter are listed.
        return if (dir != null) dir.listFiles(ErrorLogFilter) else arrayOf()
    }

    @JvmStatic
    fun saveLog(logFilename: String?) {
        // Any exception while building or saving the report is swallowed, so a failure to record a
        // log never reaches the caller.
        try {
            ErrorReportData(logFilename).save()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun uploadErrorReports() {
        if (Utility.isDataProcessingRestricted) {
            return
        }
        val reportFiles = getReportFiles()
        val mInstantErrorReports = ArrayList<ErrorReportData>()
        for (inFile in reportFiles) {
            val report = ErrorReportData(inFile)
            // Files whose contents do not form a valid report are skipped here, so the callback
            // never clears them.
            if (report.isValid) {
                mInstantErrorReports.add(report)
            }
        }
        // Order comes from ErrorReportData's own compareTo, and the first 1000 after sorting are
        // the ones sent.
        mInstantErrorReports.sortWith(ReportComparator)
        val errorReports = JSONArray()
        for (i in mInstantErrorReports.indices) {
            // Caps the batch at 1000: with 1500 valid reports, indices 0 to 999 are put into the
            // array and the loop breaks at index 1000.
            if (i < 1000) {
                errorReports.put(mInstantErrorReports[i])
            } else break
        }
        InstrumentUtility.sendReports("error_reports", errorReports,
                object : GraphRequest.Callback {
                    override fun onCompleted(response: GraphResponse) {
                        try {
                            if (response.error == null) {
                                val jsonObject = response.jsonObject
                                // Files are deleted only when the response has no error and the body
                                // has success set to true. On any other response, or a
                                // JSONException, they stay on disk for a later call.
                                if (jsonObject != null && jsonObject.getBoolean("success")) {
                                    for (report in mInstantErrorReports) {
                                        report.clear()
                                    }
                                }
                            }
                        } catch (ignored: JSONException) {
                        }
                    }
                })
    }

    private object ErrorLogFilter : FilenameFilter {
        /**
         * Accepts names made of the prefix error_log_, one or more digits and a json ending, such
         * as error_log_1617.json.
         */
        override fun accept(dir: File?, name: String) =
                Regex(String.format("^%s[0-9]+.json$", "error_log_")).matches(name)
    }

    private object ReportComparator : Comparator<ErrorReportData> {
        override fun compare(lhs: ErrorReportData, rhs: ErrorReportData) = lhs.compareTo(rhs)
    }
}
