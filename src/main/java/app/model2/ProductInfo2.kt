/*
 * ProductInfo2 holds a product's price, stock, color and timestamp. Gson maps it, and it travels
 * through a Parcel with four fields in a fixed order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Class ProductInfo2
 *
 * Holds a product's price, stock and color, and when it was tagged (timestamp).
 */
data class ProductInfo2(
        @SerializedName("price")
        val price: String? = null,
        @SerializedName("stock")
        val stock:String = "",
        @SerializedName("color")
        val color:String? = null,
        @SerializedName("timestamp")
        val timestamp: Long = 0
) : Parcelable
{
    override fun describeContents() = 0

    // Order price, stock, color, timestamp must match createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        with(out) {
            writeString(price)
            writeString(stock)
            writeString(color)
            writeLong(timestamp)
        }
    }

    // This replaces the data class toString and leaves out the timestamp.
    override fun toString(): String
    {
        return "ProductInfo(price=$price, stock=$stock, color=$color)"
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo2>
    {
        /**
         * The fields are read in the same order they are written.
         */
        override fun createFromParcel(parcel: Parcel): ProductInfo2
        {
            return ProductInfo2(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<ProductInfo2?> = arrayOfNulls(size)
    }
}
