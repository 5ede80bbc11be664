/*
 * Carries a product's display data (names, price, text, image and attribute lists) as a
 * Parcelable. writeToParcel and createFromParcel walk the fields in the same fixed order, which is
 * the parcel's only format, so adding, removing or reordering a field must change both together.
 * Sku embeds this same sequence inline after its own fields.
 */
package app.catalog.model

import android.os.Parcel
import android.os.Parcelable

class Product2(
  var quantity: Int = 0,
  var rank: Int = 0,
  var name: String = "",
  var thumbnail: String? = null,
  var brandName: String = "",
  var labels: ArrayList<String>? = null,
  var imageAlt: String? = null,
  var price: Double = 0.0,
  var description: String? = null,
  var subtitle: String? = null,
  var ingredients: ArrayList<String>? = null,
  var benefits: ArrayList<String>? = null,
  var features: ArrayList<String>? = null,
  var reviewCount: Int = 0,
  var images: ArrayList<String>? = null,
  var categories: ArrayList<String>? = null,
  var colors: ArrayList<String>? = null,
  var sizes: ArrayList<String>? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * name and brandName are non-null here, which the reader's !! relies on; a null list is written
   * as a -1 length and comes back as null, not empty.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.also {
      it.writeInt(quantity)
      it.writeInt(rank)
      it.writeString(name)
      it.writeString(thumbnail)
      it.writeString(brandName)
      it.writeStringList(labels)
      it.writeString(imageAlt)
      it.writeDouble(price)
      it.writeString(description)
      it.writeString(subtitle)
      it.writeStringList(ingredients)
      it.writeStringList(benefits)
      it.writeStringList(features)
      it.writeInt(reviewCount)
      it.writeStringList(images)
      it.writeStringList(categories)
      it.writeStringList(colors)
      it.writeStringList(sizes)
    }
  }

  companion object CREATOR : Parcelable.Creator<Product2> {
    override fun createFromParcel(parcel: Parcel): Product2 {
      return parcel.run {
        // Named arguments are evaluated in the order written, and each read advances the shared
        // parcel position, so this list must stay in writeToParcel's order.
        Product2(
          quantity = readInt(),
          rank = readInt(),
          name = readString()!!,
          thumbnail = readString(),
          brandName = readString()!!,
          labels = createStringArrayList(),
          imageAlt = readString(),
          price = readDouble(),
          description = readString(),
          subtitle = readString(),
          ingredients = createStringArrayList(),
          benefits = createStringArrayList(),
          features = createStringArrayList(),
          reviewCount = readInt(),
          images = createStringArrayList(),
          categories = createStringArrayList(),
          colors = createStringArrayList(),
          sizes = createStringArrayList(),
        )
      }

    }

    override fun newArray(size: Int): Array<out Product2?> = arrayOfNulls(size)

  }
}
