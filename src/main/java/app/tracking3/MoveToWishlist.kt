/*
 * Holds the success and failure messages for a move-to-wishlist widget, with value equality over
 * both messages and a Parcelable form. writeToParcel writes messageSuccess and then
 * messageFailure, and createFromParcel reads them back in that order.
 */
package app.tracking3

import android.os.Parcel
import android.os.Parcelable
import app.bag3.WidgetBase

class MoveToWishlist constructor(
    var messageSuccess: String? = null,
    var messageFailure: String? = null
): WidgetBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoveToWishlist) return false
        if (messageSuccess != other.messageSuccess) return false
        if (messageFailure != other.messageFailure) return false
        return true
    }

    /**
     * Each null message contributes 0, so with both messages null the hash is 0.
     */
    override fun hashCode(): Int {
        var result = messageSuccess?.hashCode() ?: 0
        result = 31 * result + (messageFailure?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MoveToWishlist(messageSuccess=$messageSuccess, messageFailure=$messageFailure)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageSuccess)
        dest.writeString(messageFailure)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveToWishlist> = MoveToWishlistCreator
        private object MoveToWishlistCreator : Parcelable.Creator<MoveToWishlist> {
            override fun createFromParcel(source: Parcel): MoveToWishlist {
                // Kotlin evaluates arguments left to right, so the first readString fills
                // messageSuccess and the second fills messageFailure, matching the order in
                // writeToParcel.
                return MoveToWishlist(source.readString(), source.readString())
            }
            override fun newArray(size: Int): Array<MoveToWishlist?> {
                return arrayOfNulls(size)
            }
        }
    }

}
