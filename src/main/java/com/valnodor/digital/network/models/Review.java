/*
 * A JSON:API resource of type reviews carrying a rating, reviewer and country names, title and
 * text, vote counts, a creation date, a state string, a label and a linked product variant.
 * Jackson binds the attributes by key and ignores unknown ones. For Parcel transport,
 * writeToParcel and the protected Parcel constructor share one field order, with the date encoded
 * as a long. The nested Status enum maps a status code string to drawable, string and color
 * resource ids, plus an editable flag.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.valnodor.digital.R;

import java.util.Date;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("reviews")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Review extends BaseModel implements Parcelable {

    @JsonProperty("name")
    private String name;
    /**
     * Starts as true and is never written to the Parcel. A Review rebuilt from a Parcel is
     * therefore collapsed again, because this initializer runs before the Parcel constructor body.
     */
    private boolean isCollapsed = true;
    private String state;
    private float rating;
    @JsonProperty("reviewer-name")
    private String reviewer;
    @JsonProperty("country-name")
    private String country;
    private String title;
    private String text;
    @JsonProperty("votes-for")
    private int upVotes;
    @JsonProperty("votes-against")
    private int downVotes;
    @JsonProperty("votes-count")
    private int voteCount;
    @JsonProperty("created-at")
    private Date created;
    @Relationship("variant")
    private ProductVariant variant;
    @JsonProperty("incentivized-label")
    private String incentivizedLabel;

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public String getCountry() {
        return country;
    }

    public Date getCreated() {
        return created;
    }

    public int getDownVotes() {
        return downVotes;
    }

    public String getIncentivizedLabel() {
        return incentivizedLabel;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public ProductVariant getVariant() {
        return variant;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDownVotes(int downVotes) {
        this.downVotes = downVotes;
    }

    public void setIncentivizedLabel(String incentivizedLabel) {
        this.incentivizedLabel = incentivizedLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpVotes(int upVotes) {
        this.upVotes = upVotes;
    }

    public void setVariant(ProductVariant variant) {
        this.variant = variant;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout order: state, rating, reviewer, country, title, text, up votes, down votes, vote
        // count, created, variant, id, name, label. The Parcel constructor mirrors it exactly.
        dest.writeString(this.state);
        dest.writeFloat(this.rating);
        dest.writeString(this.reviewer);
        dest.writeString(this.country);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeInt(this.upVotes);
        dest.writeInt(this.downVotes);
        dest.writeInt(this.voteCount);
        // A null date becomes the sentinel -1. Otherwise the date is stored as milliseconds since
        // the epoch, so a date 1000 ms after the epoch is written as 1000.
        dest.writeLong(this.created != null ? this.created.getTime() : -1);
        // writeParcelable records the variant's class, so the reader supplies ProductVariant's
        // class loader.
        dest.writeParcelable(this.variant, flags);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.incentivizedLabel);
    }

    public Review() {
        super();
    }

    /**
     * Runs BaseModel's no-argument constructor implicitly and restores the inherited id itself, at
     * the twelfth position where it was written.
     */
    protected Review(Parcel in) {
        this.state = in.readString();
        this.rating = in.readFloat();
        this.reviewer = in.readString();
        this.country = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.upVotes = in.readInt();
        this.downVotes = in.readInt();
        this.voteCount = in.readInt();
        long tmpCreated = in.readLong();
        // Turns the -1 sentinel back into a null date. Any other value becomes a new Date with
        // those milliseconds.
        this.created = tmpCreated == -1 ? null : new Date(tmpCreated);
        this.variant = in.readParcelable(ProductVariant.class.getClassLoader());
        this.id = in.readString();
        this.name = in.readString();
        this.incentivizedLabel = in.readString();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    /**
     * Each constant ties a status code string to icon, label and text-color resource ids and to
     * whether a review in that status may be edited. Only Rejected has isEditable set to true.
     */
    public enum Status {
        Pending("unapproved", R.drawable.ic_review_pending, R.string.pending, R.color.grey_review, false),
        Approved("approved", R.drawable.ic_review_approved, R.string.approved, R.color.green_review, false),
        Rejected("rejected", R.drawable.ic_review_rejected, R.string.rejected, R.color.red_review, true);

        /**
         * These fields are package-private and set only by the constructor. Callers read them
         * through the getters.
         */
        int iconResourceId;
        int textResourceId;
        int textColorResourceId;
        boolean isEditable;
        String code;

        Status(String code, int iconResourceId, int textResourceId, int textColorResourceId, boolean isEditable) {
            this.code = code;
            this.iconResourceId = iconResourceId;
            this.textResourceId = textResourceId;
            this.textColorResourceId = textColorResourceId;
            this.isEditable = isEditable;
        }

        public boolean isEditable() {
            return isEditable;
        }

        public String getCode() {
            return code;
        }

        public int getIconResourceId() {
            return iconResourceId;
        }

        public int getTextColorResourceId() {
            return textColorResourceId;
        }

        public int getTextResourceId() {
            return textResourceId;
        }
    }
}
