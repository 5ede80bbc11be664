package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.valnodor.digital.network.models.BaseModel

/**
 * The class is open so ValnoRenVudoo can extend it. It is registered as "video", and unknown
 * JSON keys are ignored.
 */
@Type(ValnoRenVideo.NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
open class ValnoRenVideo : BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // No state of its own; a marker int is written and read back
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        const val NAME = "video"
        @JvmField
        val CREATOR: Parcelable.Creator<ValnoRenVideo> = object : Parcelable.Creator<ValnoRenVideo> {
            override fun createFromParcel(parcel: Parcel): ValnoRenVideo? {
                // This read only consumes the marker written by writeToParcel. The value is
                // discarded and not checked, so any int is accepted.
                parcel.readInt()
                return ValnoRenVideo()
            }

            override fun newArray(size: Int): Array<ValnoRenVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
