/*
 * Embedded holds the resources nested in a content item (lists of feed items, categories and
 * media, plus one uploader and one base image) and moves them through a Parcel. writeToParcel
 * writes five sections in a fixed order, each starting with an int flag, and for lists a count
 * followed by the elements. createFromParcel reads the same sections in the same order, handing
 * each element to its type's CREATOR. Changing the order or a field on one side only misaligns
 * every later read.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class Embedded to hold the resources embedded in a content item.
 *
 */
data class Embedded(
        @SerializedName("stream")
        val streamList: ArrayList<FeedItem>? = null,
        @SerializedName("category")
        val categoryList: ArrayList<Category2>? = null,
        @SerializedName("media")
        val mediaList: ArrayList<Media>? = null,
        @SerializedName("uploader")
        val uploader: SimpleStream? = null,
        @SerializedName("base_image")
        val baseImage: BaseImage? = null
) : Parcelable {
    override fun describeContents() = 0

    // Each entry is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(streamList == null)
            out.writeInt(0)
        else
        {
            out.writeInt(1)
            // The count tells createFromParcel how many elements follow; a list of 3 writes 1, 3,
            // then three items.
            out.writeInt(streamList.size)
            for(stream in streamList)
                // Elements are written with their own writeToParcel and no class header, so the
                // reader must already know each element's type.
                stream.writeToParcel(out, flags)
        }

        if(categoryList == null)
            out.writeInt(0)
        else
        {
            out.writeInt(1)
            out.writeInt(categoryList.size)
            for(category in categoryList)
                category.writeToParcel(out, flags)
        }

        if(mediaList == null)
            out.writeInt(0)
        else
        {
            out.writeInt(1)
            out.writeInt(mediaList.size)
            for(mediaItem in mediaList)
                mediaItem.writeToParcel(out, flags)
        }

        // Single objects get a presence flag but no count.
        if(uploader == null)
            out.writeInt(0)
        else
        {
            out.writeInt(1)
            uploader.writeToParcel(out, flags)
        }

        if(baseImage == null)
            out.writeInt(0)
        else
        {
            out.writeInt(1)
            baseImage.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Embedded> {

        override fun createFromParcel(parcel: Parcel): Embedded
        {
            // An empty list is written as 1 then 0, so it comes back as an empty list rather than
            // null.
            val streamList: ArrayList<FeedItem>? = if(parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // The list is created with the read size as its capacity, so it does not grow
                // while being filled.
                val arrayList = ArrayList<FeedItem>(size)
                for(index in 0 until size)
                    arrayList.add(FeedItem.CREATOR.createFromParcel(parcel))
                arrayList
            }

            val categoryList: ArrayList<Category2>? = if(parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val arrayList = ArrayList<Category2>(size)
                for(index in 0 until size)
                    arrayList.add(Category2.CREATOR.createFromParcel(parcel))
                arrayList
            }

            val mediaList: ArrayList<Media>? = if(parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val arrayList = ArrayList<Media>(size)
                for(index in 0 until size)
                    arrayList.add(Media.CREATOR.createFromParcel(parcel))
                arrayList
            }

            // This flag is the one written for the uploader only if the three list sections before
            // it were read completely.
            val uploader: SimpleStream? = if(parcel.readInt() == 0) null else SimpleStream.CREATOR.createFromParcel(parcel)

            val baseImage:BaseImage? = if(parcel.readInt() == 0) null else BaseImage.CREATOR.createFromParcel(parcel)

            // The arguments follow the constructor order, which matches the section order.
            return Embedded(streamList, categoryList, mediaList, uploader, baseImage)
        }

        override fun newArray(size: Int): Array<Embedded?> = arrayOfNulls(size)
    }
}
