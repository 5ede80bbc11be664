/*
 * Maps a product-articles resource to six strings plus the inherited id and parcels all seven so
 * an article can be handed between screens. No field is required or checked: which of image, text
 * or youtubeID is filled depends wholly on the response.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A product article: an image, a video or a text shown on the product page.
 */
@Type("product-articles")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Article extends BaseModel implements Parcelable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("text")
    private String text;

    @JsonProperty("image")
    private String image;

    @JsonProperty("thumbnail")
    private String thumbnail;

    @JsonProperty("youtube-id")
    private String youtubeID;

    public Article() {
    }

    /**
     * Reads id, type, title, text, image, thumbnail and youtubeID, the same seven in the same
     * order writeToParcel writes; a new field must be added to both at the same position.
     */
    protected Article(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        text = in.readString();
        image = in.readString();
        thumbnail = in.readString();
        youtubeID = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getYoutubeID() {
        return youtubeID;
    }

    public void setYoutubeID(String youtubeID) {
        this.youtubeID = youtubeID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id comes first here because the constructor reads it first.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(thumbnail);
        dest.writeString(youtubeID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild an Article; newArray sizes arrays of
     * parcelled articles.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
