/*
 * Models a JSON:API article resource: plain attributes, four relationship lists, a meta object and
 * a local itemId that no JSON annotation maps. It moves between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor, reached through CREATOR, must list
 * fields in the same order with the same flags, or every later field is read from the wrong bytes.
 * Nested items are written by their own writeToParcel and read back by their own CREATOR.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Meta
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "articles")
data class ValnoRenItem(
    @field:JsonProperty("title")
    val title: String? = null,

    @field:JsonProperty("text_snippet")
    val textSnippet: String? = null,

    @field:JsonProperty("slug")
    val slug: String? = null,

    @field:JsonProperty("banner_image_url")
    val bannerImageUrl: String? = null,

    @field:JsonProperty("published_at")
    val publishedAt: String? = null,

    @field:JsonProperty("has_video")
    val hasVideo: Boolean = false,

    @field:JsonProperty("has_vudoo")
    val hasVudoo: Boolean = false,

    @field:Relationship(value = "content_types")
    val valnoRenContentType: MutableList<ValnoRenContentType?>? = null,

    @field:Relationship(value = "article_contents")
    val valnoRenArticleContents: MutableList<ValnoRenArticle?>? = null,

    @field:Relationship(value = "article_filters")
    val valnoRenFilters: MutableList<ValnoRenArticleFilter?>? = null,

    @field:Relationship(value = "tags")
    val valnoRenTags: ArrayList<ValnoRenTag?>? = null,

    @field:Meta
    val metaNextArticle: MetaNextArticle? = null,

    var itemId: String? = null
) : BaseModel(), Parcelable {

  // Each list is read as a presence flag and a size, then a presence flag before every element.
  private constructor(source: Parcel) : this(
      source.readString(), source.readString(), source.readString(),
      source.readString(), source.readString(), source.readInt() != 0,
      source.readInt() != 0, if (source.readInt() == 0) null else source.readInt().let { count -> ArrayList<ValnoRenContentType?>(count).apply { repeat(count) { add(if (source.readInt() == 0) null else ValnoRenContentType.CREATOR.createFromParcel(source)) } } },
      if (source.readInt() == 0) null else source.readInt().let { count -> ArrayList<ValnoRenArticle?>(count).apply { repeat(count) { add(if (source.readInt() == 0) null else ValnoRenArticle.CREATOR.createFromParcel(source)) } } },
      if (source.readInt() == 0) null else source.readInt().let { count -> ArrayList<ValnoRenArticleFilter?>(count).apply { repeat(count) { add(if (source.readInt() == 0) null else ValnoRenArticleFilter.CREATOR.createFromParcel(source)) } } },
      if (source.readInt() == 0) null else source.readInt().let { count -> ArrayList<ValnoRenTag?>(count).apply { repeat(count) { add(if (source.readInt() == 0) null else ValnoRenTag.CREATOR.createFromParcel(source)) } } },
      if (source.readInt() == 0) null else MetaNextArticle.CREATOR.createFromParcel(source),
      source.readString()
  )

  /**
   * No special contents such as file descriptors are flagged.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Layout: five strings, two boolean ints, four flagged lists, a flagged meta object, then
   * itemId.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = out.run {
    writeString(title)
    writeString(textSnippet)
    writeString(slug)
    writeString(bannerImageUrl)
    writeString(publishedAt)
    // Booleans go out as 1 or 0 and are read back as readInt() != 0.
    writeInt((if (hasVideo) 1 else 0))
    writeInt((if (hasVudoo) 1 else 0))

    // For [a, null], this writes 1, then 2, then 1 and a's fields, then 0 for the null element.
    if (valnoRenContentType == null) writeInt(0)
    else {
      writeInt(1)
      // Inside apply, size is the list's size, while writeInt still reaches the Parcel through the
      // outer run.
      valnoRenContentType.apply {
        writeInt(size)
        forEach { item ->
          if (item == null) writeInt(0)
          else {
            writeInt(1)
            // No class name is written here, so reading this slot back depends on
            // ValnoRenContentType.CREATOR matching this writer.
            item.writeToParcel(out, flags)
          }
        }
      }
    }
    if (valnoRenArticleContents == null) writeInt(0)
    else {
      writeInt(1)
      valnoRenArticleContents.apply {
        writeInt(size)
        forEach { item ->
          if (item == null) writeInt(0)
          else {
            writeInt(1)
            item.writeToParcel(out, flags)
          }
        }
      }
    }
    if (valnoRenFilters == null) writeInt(0)
    else {
      writeInt(1)
      valnoRenFilters.apply {
        writeInt(size)
        forEach { item ->
          if (item == null) writeInt(0)
          else {
            writeInt(1)
            item.writeToParcel(out, flags)
          }
        }
      }
    }
    if (valnoRenTags == null) writeInt(0)
    else {
      writeInt(1)
      valnoRenTags.apply {
        writeInt(size)
        forEach { item ->
          if (item == null) writeInt(0)
          else {
            writeInt(1)
            item.writeToParcel(out, flags)
          }
        }
      }
    }
    // The meta object gets the same 0 or 1 flag, so a missing next-article meta costs one int.
    if (metaNextArticle == null) writeInt(0)
    else {
      writeInt(1)
      metaNextArticle.writeToParcel(out, flags)
    }

    // itemId is written last and read last, after every list and the meta flag.
    writeString(itemId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ValnoRenItem> = object : Parcelable.Creator<ValnoRenItem> {
      // Delegates to the private constructor, which consumes the parcel from its current position.
      override fun createFromParcel(parcel: Parcel): ValnoRenItem = ValnoRenItem(parcel)
      override fun newArray(size: Int): Array<ValnoRenItem?> = arrayOfNulls(size)
    }
  }

}
