package errorreport

import com.facebook.e_2
import com.facebook.f_2
import com.facebook.internal.h_2
import java.io.File
import java.io.FilenameFilter
import java.util.Comparator
import org.json.JSONArray
import org.json.JSONException
import regex.PatternReplacer
import reporting.ReportClient
import settings.ReportSettings

object ErrorReporter {
    @JvmStatic
    fun sendPendingReports() {
        if (ReportSettings.isEnabled()) {
            uploadErrorReports()
        }
    }

    @JvmStatic
    fun getReportFiles(): Array<File> {
        val dir = ReportClient.getReportDir()
        // With no report directory the result is an empty array rather than null.
        return if (dir != null) dir.listFiles(ErrorLogFilter) else arrayOf()
    }

    @JvmStatic
    fun saveLog(logFilename: String?) {
        // Any failure while saving is swallowed, so this never throws to the caller.
        try {
            ErrorReport(logFilename).save()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun uploadErrorReports() {
        if (h_2.T()) {
            return
        }
        val reportFiles = getReportFiles()
        val mInstantErrorReports = ArrayList<ErrorReport>()
        for (inFile in reportFiles) {
            val report = ErrorReport(inFile)
            // Reports that fail isValid are neither sent nor deleted, so their files stay on disk.
            if (report.isValid) {
                mInstantErrorReports.add(report)
            }
        }
        // Reports are sorted with their own compareTo before the cap is applied, so the kept ones
        // are the first in that order.
        mInstantErrorReports.sortWith(ReportComparator)
        val errorReports = JSONArray()
        for (i in mInstantErrorReports.indices) {
            // At most 1000 reports go into one upload.
            if (i < 1000) {
                errorReports.put(mInstantErrorReports[i])
            } else break
        }
        ReportClient.sendReports("error_reports", errorReports,
                object : e_2.b_2 {
                    override fun b(response: f_2) {
                        try {
                            if (response.b() == null) {
                                val jsonObject = response.d()
                                // Files are deleted only when response.b() is null and the body
                                // has success set to true. On any other response, or a
                                // JSONException, they stay on disk for a later call.
                                if (jsonObject != null && jsonObject.getBoolean("success")) {
                                    for (report in mInstantErrorReports) {
                                        report.delete()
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
         * Matches names such as error_log_42.json. At least one digit is required, so
         * error_log_.json is rejected.
         */
        override fun accept(dir: File?, name: String) =
                PatternReplacer(String.format("^%s[0-9]+.json$", "error_log_")).matches(name)
    }

    private object ReportComparator : Comparator<ErrorReport> {
        override fun compare(lhs: ErrorReport, rhs: ErrorReport) = lhs.compareTo(rhs)
    }
}
