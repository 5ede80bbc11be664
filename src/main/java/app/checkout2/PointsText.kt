/*
 * Turns a user's loyalty points into display strings through Android string and plural resources,
 * and offers integer comparisons and a stored-points lookup. Every member is a stateless companion
 * function that takes its inputs directly.
 */
package app.checkout2

import com.valnodor.digital.R
import android.content.Context
import app.common.DateFormatter
import app.common.SessionPrefs
import app.res2.StringResources
import com.valnodor.digital.network.models.User
import java.util.Locale

internal class PointsText {

    companion object {

        fun formatCurrentPoints(context: Context, user: User): String {

            return context.getString(StringResources.txt_current_point_format, user.points)
        }


        fun formatPointsExpiry(context: Context, user: User): String {

            return context.getString(
                StringResources.points_expiry_info_title,
                user.points,
                DateFormatter.formatDdMMMYyyyy(user.pointsExpiryDate)
            )
        }


        fun formatPoints(context: Context, points: Int, pointsInDecimal: Float): String {
            // The plural form is chosen by the integer count, so 1 and 5 can pick different
            // entries depending on the locale's plural rules.
            val text = context.resources.getQuantityString(R.plurals.points, points)
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, text, points)
        }


        fun formatSimplePoints(context: Context, points: Int, pointsInDecimal: Float): String {
            return context.resources.getQuantityString(R.plurals.points_simple, points)
        }


        fun formatPointsForUser(context: Context, user: User): String {
            return formatPoints(context, user.points.toInt(), user.pointsInDecimal.toFloat())
        }


        fun toPointsString(points: Int, pointsInDecimal: Float): String {
            return points.toString()
        }

        /**
         * Only the integer points take part: with lessThen 10 and points 10 this gives false,
         * while isGreaterOrEqual gives true.
         */
        fun isGreaterThan(lessThen: Int, points: Int, pointsInDecimal: Float) = points > lessThen

        fun isGreaterOrEqual(lessThen: Int, points: Int, pointsInDecimal: Float) = points >= lessThen

        fun isLessThan(lessThen: Int, points: Int, pointsInDecimal: Float) = points < lessThen


        fun getLoyaltyPointsKey(): String {
            // The stored int comes back as decimal text.
            return SessionPrefs.getInt("SP_USER_LOYALTY_POINTS").toString()
        }
    }
}
