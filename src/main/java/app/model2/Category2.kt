/*
 * Category2 is a ContentItem whose Parcel form carries only its id and its name, in that order.
 * writeToParcel and the private Parcel constructor must keep that order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class Category2: ContentItem, Parcelable
{
    constructor(name: String): this()
    {
        this.name = name
    }

    constructor(): super()

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    private constructor(parcel: Parcel): this()
    {
        // A null id read back becomes the empty string, which keeps id non-null like ContentItem's
        // default.
        id = parcel.readString() ?: ""
        name = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Category2>
    {

        override fun createFromParcel(parcel: Parcel): Category2
        {
            return Category2(parcel)
        }

        override fun newArray(size: Int): Array<Category2?>
        {
            return arrayOfNulls(size)
        }

    }
}
