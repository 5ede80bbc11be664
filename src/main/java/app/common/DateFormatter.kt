/*
 * Forwards date formatting to FormatUtils through a companion object, with two entry points marked
 * @JvmStatic for Java callers.
 */
package app.common

import app.common.FormatUtils.formatDate
import app.common.FormatUtils.formatDateShort
import app.common.FormatUtils.formatShortDate
import java.util.Date

class DateFormatter {

    companion object{
        @JvmStatic
        fun formatMediumDate(date: Date): String {
                return  formatDate(date);
        }

        fun formatDdMMMYyyyy(date: String): String {
                return  formatShortDate(date);
        }

        @JvmStatic
        fun formatDateShort(date: Date): String {
                // The call is qualified because the companion's own formatDateShort would
                // otherwise be resolved first and call itself.
                return  FormatUtils.formatDateShort(date);
        }

        // The date is not used; the text is returned as given.
        fun formatText(text: String, date: String): String {
                return  text;
        }
    }
}
