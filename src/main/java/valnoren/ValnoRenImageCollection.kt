/*
 * Models an "image_collections" resource whose images relationship resolves to a list that may
 * itself be null and may hold null entries. Parcelling handles both levels by hand. An outer flag
 * marks whether the list exists, then the size follows, then each element gets its own flag and,
 * if present, the image's two strings.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.valnodor.digital.network.models.BaseModel
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("image_collections")
data class ValnoRenImageCollection(
    @Relationship("images") val images: ArrayList<ValnoRenImage?>? = null
) : BaseModel(), Parcelable {

    override fun toString(): String{
        return "ValnoRenImageCollection(imageCollectionList=$images)"
    }

    /**
     * Rebuilds the list in the layout writeToParcel produces. For images [img, null], the parcel
     * holds 1, 2, 1, img.linkUrl, img.imageUrl, 0, which gives back a two-element list whose
     * second entry is null.
     */
    constructor(parcel: Parcel) : this(
        kotlin.run {
            if(parcel.readInt() == 0){null}else{
                val size = parcel.readInt()
                // Sized up front from the count that was read, so adding elements never needs to
                // grow the list.
                val result = ArrayList<ValnoRenImage?>(size)
                for(i in 0 until size){
                    // Each entry's flag decides between adding null and reading a full image;
                    // reading an image without checking the flag would misalign every later read.
                    if(parcel.readInt() == 0){result.add(null)}else{result.add(ValnoRenImage.CREATOR.createFromParcel(parcel))}
                }
                result
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag, so an empty list, which writes 1 and then 0, is
        // still told apart from an absent one.
        if(images == null){parcel.writeInt(0)}else{
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach{
                if(it == null){parcel.writeInt(0)}else{parcel.writeInt(1); it.writeToParcel(parcel, flags)}
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenImageCollection> {
        override fun createFromParcel(parcel: Parcel): ValnoRenImageCollection {
            return ValnoRenImageCollection(parcel)
        }

        override fun newArray(size: Int): Array<ValnoRenImageCollection?> {
            return arrayOfNulls(size)
        }
    }

}
