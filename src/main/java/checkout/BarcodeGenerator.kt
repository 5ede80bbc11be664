package checkout

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer

/**
 * Draws a card number as an EAN-13 barcode, the format that the app's card scanner reads.
 */
class BarcodeGenerator(private val content: String?) {

    /** A card number that EAN-13 can encode: 12 digits, or 13 with a right check digit. */
    fun isValid(): Boolean = content != null && runCatching { encode(1, 1) }.isSuccess

    fun toBitmap(width: Int, height: Int): Bitmap {
        val matrix = encode(width, height)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    private fun encode(width: Int, height: Int): BitMatrix =
        EAN13Writer().encode(content, BarcodeFormat.EAN_13, width, height)
}
