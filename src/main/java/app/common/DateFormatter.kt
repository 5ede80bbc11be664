package app.common

import app.common.DateUtils.formatDate
import app.common.DateUtils.formatDateddMMMYYYY
import app.common.DateUtils.formatSeparateMediumDate
import java.util.Date

class DateFormatter {

    companion object{
        @JvmStatic
        fun formatDate3(date: Date): String {
                return  formatDate(date);
        }

        fun formatDdMMMYyyyy(date: String): String {
                return  formatDateddMMMYYYY(date);
        }

        @JvmStatic
        fun formatDateShort(date: Date): String {
                return  formatSeparateMediumDate(date);
        }

        // The date is not used; the text is returned as given.
        fun formatText(text: String, date: String): String {
                return  text;
        }
    }
}
