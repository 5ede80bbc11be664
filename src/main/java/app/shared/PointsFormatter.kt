/*
 * Renders a point-history entry's points as text with the value's plain toString.
 */
package app.shared

import com.valnodor.digital.network.models.PointHistory

class PointsFormatter {

    companion object {

        @JvmStatic
        fun formatPoints(pointHistory: PointHistory): String {
            return pointHistory.points.toString()
        }
    }
}
