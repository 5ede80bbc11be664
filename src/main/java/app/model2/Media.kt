/*
 * Media is a ContentItem with a source, a caption and image variants. It is written to and read
 * from a Parcel through writeToParcel and the private constructor. Because it is not a data class,
 * it defines its own equals, hashCode and toString over those three fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Media: ContentItem, Parcelable
{
    // The fields are declared in the class body, so the annotations map them for Gson directly.
    @SerializedName("original_source")
    private val originalSource: String?
    @SerializedName("caption")
    var caption: String?
    @SerializedName("images")
    var images: Images?

    constructor(originalSource: String? = null, caption: String? = null, images: Images? = null): super()
    {
        this.originalSource = originalSource
        this.caption = caption
        this.images = images
    }

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(id)
        parcel.writeString(caption)
        // writeParcelable records the class name and handles null, so no separate flag is needed
        // here. The matching read must pass a class loader.
        parcel.writeParcelable(images, flags)
        parcel.writeParcelable(embedded, flags)
    }

    // Delegating to this() first sets all three fields to null, then they are filled in write
    // order.
    private constructor(parcel: Parcel): this()
    {
        id = parcel.readString() ?: ""
        caption = parcel.readString()
        images = parcel.readParcelable(Images::class.java.classLoader)
        embedded = parcel.readParcelable(Embedded::class.java.classLoader)
    }

    constructor(): this(null, null, null)

    // Equality compares only originalSource, caption and images. Two Media with different ids or
    // embedded resources but the same three values are equal.
    override fun equals(other: Any?): Boolean
    {
        if(this === other)
            return true
        if(other !is Media)
            return false

        if(originalSource != other.originalSource)
            return false
        if(caption != other.caption)
            return false
        if(images != other.images)
            return false

        return true
    }

    override fun hashCode(): Int
    {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. If
        // all three fields are null, the result is 0.
        var result = originalSource?.hashCode() ?: 0
        result = result * 31 + (caption?.hashCode() ?: 0)
        result = result * 31 + (images?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        return "Media(originalSource=$originalSource, caption=$caption, images=$images)"
    }

    companion object CREATOR : Parcelable.Creator<Media>
    {
        override fun createFromParcel(parcel: Parcel): Media
        {
            return Media(parcel)
        }

        override fun newArray(size: Int): Array<Media?>
        {
            return arrayOfNulls(size)
        }
    }
}
