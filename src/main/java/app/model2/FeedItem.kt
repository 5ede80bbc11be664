/*
 * Models a feed entry that Gson reads from JSON through the SerializedName keys and that is passed
 * between Android components as a Parcelable. Writing goes through writeToParcel to
 * Parceler.write. Reading goes from CREATOR through StreamCreator and Parceler.read to the private
 * Parcel constructor, so both sides must keep the same field sequence. The inherited id, name and
 * embedded are parceled too, but they play no part in equality.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FeedItem constructor(
        @SerializedName("description") var description: String? = null,
        @SerializedName("product_url") var productUrl: String? = null,
        @SerializedName("tag_based_key") var tagBasedKey: String = "",
        @SerializedName("product_info") var productInfo: ProductInfo2 = ProductInfo2()
) : ContentItem(), Parcelable {

    /**
     * Reads must follow the exact order Parceler.write uses: id, name, description, productUrl,
     * tagBasedKey, productInfo, embedded.
     */
    private constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes empty for the non-null id and tagBasedKey, while
        // the nullable fields keep null.
        id = parcel.readString() ?: ""
        name = parcel.readString()
        description = parcel.readString()
        productUrl = parcel.readString()
        tagBasedKey = parcel.readString() ?: ""
        // A missing productInfo becomes a fresh ProductInfo2, so the property stays non-null.
        productInfo = parcel.readParcelable(ProductInfo2::class.java.classLoader) ?: ProductInfo2()
        embedded = parcel.readParcelable(Embedded::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only description, productUrl, tagBasedKey and productInfo, so two items that differ
     * only in id, name or embedded are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedItem) return false
        if (description != other.description) return false
        if (productUrl != other.productUrl) return false
        if (tagBasedKey != other.tagBasedKey) return false
        if (productInfo != other.productInfo) return false
        return true
    }

    /**
     * Hashes the same four fields as equals, with null counting as 0; for example, a null
     * description and productUrl "a" give 31*0 + 97 = 97 before tagBasedKey is mixed in.
     */
    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + (productUrl?.hashCode() ?: 0)
        result = 31 * result + tagBasedKey.hashCode()
        result = 31 * result + productInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "Stream(description=$description, productUrl=$productUrl, tagBasedKey=$tagBasedKey, productInfo=$productInfo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        parceler.write(this, dest, flags)
    }

    private object Parceler {
        fun read(parcel: Parcel): FeedItem {
            return FeedItem(parcel)
        }

        fun write(item: FeedItem, dest: Parcel, flags: Int) {
            dest.writeString(item.id)
            dest.writeString(item.name)
            dest.writeString(item.description)
            dest.writeString(item.productUrl)
            dest.writeString(item.tagBasedKey)
            dest.writeParcelable(item.productInfo, flags)
            dest.writeParcelable(item.embedded, flags)
        }
    }

    companion object {
        private val parceler = Parceler
        @JvmField
        val CREATOR: Parcelable.Creator<FeedItem> = StreamCreator

        private object StreamCreator : Parcelable.Creator<FeedItem> {
            override fun createFromParcel(source: Parcel): FeedItem {
                return parceler.read(source)
            }

            override fun newArray(size: Int): Array<FeedItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
