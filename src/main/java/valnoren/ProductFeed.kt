/*
 * Models a JSON:API resource of type productfeed. Its display-type attribute and its variants and
 * products relationships come from JSON, and unknown fields are ignored. As a Parcelable,
 * writeToParcel writes the fields, and the private Parcel constructor, reached through CREATOR,
 * reads them back in exactly the same order, so both sides must change together.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.github.jasminb.jsonapi.annotations.Relationship
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "productfeed")
class ProductFeed(
    @field:JsonProperty(value = "display-type")
    val displayType: String? = null,

    @field:Relationship(value = "variants")
    val variants: ArrayList<ProductVariant>? = null,

    @field:Relationship(value = "products")
    val products: ArrayList<Product>? = null
) : BaseModel(), Parcelable {

  /**
   * Reads each list as a flag, then a size and that many parcelables. A flag of 0 gives null, and
   * no size is read after it.
   */
  private constructor(source: Parcel) : this(
      source.readString(),
      if (source.readInt() == 0) null else ArrayList<ProductVariant>().apply { repeat(source.readInt()) { add(source.readParcelable<ProductVariant>(ProductFeed::class.java.classLoader)!!) } },
      if (source.readInt() == 0) null else ArrayList<Product>().apply { repeat(source.readInt()) { add(source.readParcelable<Product>(ProductFeed::class.java.classLoader)!!) } }
  )

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int): Unit = out.run {
    writeString(displayType)
    // A null list writes only 0, while [a, b] writes 1, then 2, then a and b. writeParcelable
    // stores each element with its class name, so readParcelable can find that element's creator.
    variants?.apply {
      writeInt(1)
      writeInt(size)
      forEach { writeParcelable(it, flags) }
    } ?: writeInt(0)

    products?.apply {
      writeInt(1)
      writeInt(size)
      forEach { writeParcelable(it, flags) }
    } ?: writeInt(0)
    // Ends the block with Unit so that run yields Unit rather than the list returned by apply.
    Unit
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProductFeed> = object : Parcelable.Creator<ProductFeed> {
      override fun createFromParcel(parcel: Parcel): ProductFeed = ProductFeed(parcel)
      override fun newArray(size: Int): Array<ProductFeed?> = arrayOfNulls(size)
    }
  }
}
