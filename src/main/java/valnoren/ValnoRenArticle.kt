/*
 * Models one article content block from a JSON:API "article_contents" resource: contentType comes
 * from an attribute, and the other eight fields are related resources resolved by the jsonapi
 * converter. The object can also move through an Android Parcel. writeToParcel writes contentType,
 * then each nested model in a fixed order, and the Parcel constructor must read them back in
 * exactly that order. Most nested models are preceded by an int flag, 0 for null and 1 for
 * present, followed by that model's own fields. Video is the exception, because it uses
 * writeParcelable and readParcelable.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("article_contents")
data class ValnoRenArticle(
    @field:JsonProperty("content_type") var contentType: String? = null,
    @Relationship("title") var title: ValnoRenTitle? = null,
    @Relationship("subtitle") val subtitle: ValnoRenSubtitle? = null,
    @Relationship("text") val text: ValnoRenText? = null,
    @Relationship("image") var image: ValnoRenImage? = null,
    @Relationship("image_collection") val imageCollection: ValnoRenImageCollection? = null,
    @Relationship("video") val video: ValnoRenVideo? = null,
    @Relationship("button") val button: ValnoRenButton? = null,
    @Relationship("productfeed") val productFeed: ProductFeed? = null
) : BaseModel(), Parcelable {

    /**
     * Mirrors writeToParcel field for field. A 0 flag yields null and reads nothing more for that
     * slot. For example, with title null and subtitle set, the parcel holds 0, then 1, then the
     * subtitle's fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ValnoRenTitle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ValnoRenSubtitle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ValnoRenText.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ValnoRenImage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ValnoRenImageCollection.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(ValnoRenArticle::class.java.classLoader),
        if (parcel.readInt() == 0) null else ValnoRenButton.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ProductFeed.CREATOR.createFromParcel(parcel)
    )

    /**
     * Prints every field, with nested models rendered by their own toString.
     */
    override fun toString(): String{
        return "ValnoRenArticle(contentType=$contentType, valnoRenTitle=$title, valnoRenSubtitle=$subtitle, " +
                "valnoRenText=$text, valnoRenImage=$image, valnoRenImageCollection=$imageCollection, valnoRenVideo=$video," +
                " valnoRenButton=$button, valnoRenProductFeed=$productFeed)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType)
        // Each flag must come before the nested fields so the reader can tell whether to call
        // createFromParcel or to skip straight to the next slot.
        if(title == null){parcel.writeInt(0)}else{parcel.writeInt(1); title?.writeToParcel(parcel, flags)}
        if(subtitle == null){parcel.writeInt(0)}else{parcel.writeInt(1); subtitle.writeToParcel(parcel, flags)}
        if(text == null){parcel.writeInt(0)}else{parcel.writeInt(1); text.writeToParcel(parcel, flags)}
        if(image == null){parcel.writeInt(0)}else{parcel.writeInt(1); image?.writeToParcel(parcel, flags)}
        if(imageCollection == null){parcel.writeInt(0)}else{parcel.writeInt(1); imageCollection.writeToParcel(parcel, flags)}
        // Writes the class name together with the object, or a null marker, so the matching
        // readParcelable can rebuild it without a separate flag.
        parcel.writeParcelable(video, flags)
        if(button == null){parcel.writeInt(0)}else{parcel.writeInt(1); button.writeToParcel(parcel, flags)}
        if(productFeed == null){parcel.writeInt(0)}else{parcel.writeInt(1); productFeed.writeToParcel(parcel, flags)}
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it as the class's static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ValnoRenArticle> {
        override fun createFromParcel(parcel: Parcel): ValnoRenArticle {
            return ValnoRenArticle(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the caller to fill.
         */
        override fun newArray(size: Int): Array<ValnoRenArticle?> {
            return arrayOfNulls(size)
        }
    }


}
