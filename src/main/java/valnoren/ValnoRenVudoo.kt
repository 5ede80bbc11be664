/*
 * Inherits ValnoRenVideo's Parcelable support but changes what goes into the parcel. Instead of
 * the parent's marker int, writeToParcel writes only vudooId, and this class's own CREATOR reads
 * that single string back. A parcel written by one class must therefore be read with the same
 * class's CREATOR. Equality and hashing come from vudooId.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A ValnoRenVideo subtype registered as "vudoo", whose vudooId comes from the "vudoo_id" JSON
 * key.
 */
@Type(ValnoRenVudoo.NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValnoRenVudoo (
        @field:JsonProperty(VUDOO_ID) val vudooId: String? = null): ValnoRenVideo(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vudooId)
    }

    companion object {
        private const val VUDOO_ID =  "vudoo_id"
        const val NAME = "vudoo"

        @JvmField val CREATOR: Parcelable.Creator<ValnoRenVudoo> = object : Parcelable.Creator<ValnoRenVudoo> {
            override fun createFromParcel(parcel: Parcel): ValnoRenVudoo {
                return ValnoRenVudoo(parcel.readString())
            }

            override fun newArray(size: Int): Array<ValnoRenVudoo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
