/*
 * Holds the content of one beauty-pass tier info page: a tier key, a title, and ten fixed
 * sections, each with a title, a text and an icon string. Instances come from the
 * "beauty-pass-tier-infos" JSON:API resource through Jackson. Each field also carries a Gson name,
 * so Gson maps the same hyphenated keys. The object travels between Android components as a
 * Parcelable, and writeToParcel and the Parcel constructor must list the same 33 strings in the
 * same order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * ignoreUnknown lets the payload contain attributes beyond the mapped ones, such as any section
 * numbered above 10, without failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("beauty-pass-tier-infos")
public class BeautyPassTier extends BaseModel implements Parcelable {

    /**
     * Android looks up this exact public static field to rebuild instances; it hands the Parcel to
     * the protected constructor.
     */
    public static final Creator<BeautyPassTier> CREATOR = new Creator<BeautyPassTier>() {

        @Override
        public BeautyPassTier createFromParcel(Parcel source) {
            return new BeautyPassTier(source);
        }

        @Override
        public BeautyPassTier[] newArray(int size) {
            return new BeautyPassTier[size];
        }
    };

    /**
     * Each field carries both SerializedName for Gson and JsonProperty for Jackson with the same
     * key, so either library reads and writes the same JSON. Changing one name without the other
     * makes the two libraries disagree. The order in which the two annotations appear has no
     * effect.
     */
    @SerializedName("tier")
    @JsonProperty("tier")
    private String tier;

    @SerializedName("title")
    @JsonProperty("title")
    private String title;

    /**
     * Sections 1 to 10 repeat the same title, text and icon triple with keys of the form
     * section-N-title, section-N-text and section-N-icon. Each is a plain String, and any missing
     * key stays null.
     */
    @SerializedName("section-1-title")
    @JsonProperty("section-1-title")
    private String section1Title;

    @SerializedName("section-1-text")
    @JsonProperty("section-1-text")
    private String section1Text;

    @SerializedName("section-1-icon")
    @JsonProperty("section-1-icon")
    private String section1Icon;

    /**
     * From section 2 onward the annotation order is reversed compared with section 1; the mapping
     * is the same.
     */
    @JsonProperty("section-2-title")
    @SerializedName("section-2-title")
    private String section2Title;

    @JsonProperty("section-2-text")
    @SerializedName("section-2-text")
    private String section2Text;

    @JsonProperty("section-2-icon")
    @SerializedName("section-2-icon")
    private String section2Icon;

    @JsonProperty("section-3-title")
    @SerializedName("section-3-title")
    private String section3Title;

    @JsonProperty("section-3-text")
    @SerializedName("section-3-text")
    private String section3Text;

    @JsonProperty("section-3-icon")
    @SerializedName("section-3-icon")
    private String section3Icon;

    @JsonProperty("section-4-title")
    @SerializedName("section-4-title")
    private String section4Title;

    @JsonProperty("section-4-text")
    @SerializedName("section-4-text")
    private String section4Text;

    @JsonProperty("section-4-icon")
    @SerializedName("section-4-icon")
    private String section4Icon;

    @JsonProperty("section-5-title")
    @SerializedName("section-5-title")
    private String section5Title;

    @JsonProperty("section-5-text")
    @SerializedName("section-5-text")
    private String section5Text;

    @JsonProperty("section-5-icon")
    @SerializedName("section-5-icon")
    private String section5Icon;

    @JsonProperty("section-6-title")
    @SerializedName("section-6-title")
    private String section6Title;

    @JsonProperty("section-6-text")
    @SerializedName("section-6-text")
    private String section6Text;

    @JsonProperty("section-6-icon")
    @SerializedName("section-6-icon")
    private String section6Icon;

    @JsonProperty("section-7-title")
    @SerializedName("section-7-title")
    private String section7Title;

    @JsonProperty("section-7-text")
    @SerializedName("section-7-text")
    private String section7Text;

    @JsonProperty("section-7-icon")
    @SerializedName("section-7-icon")
    private String section7Icon;

    @JsonProperty("section-8-title")
    @SerializedName("section-8-title")
    private String section8Title;

    @JsonProperty("section-8-text")
    @SerializedName("section-8-text")
    private String section8Text;

    @JsonProperty("section-8-icon")
    @SerializedName("section-8-icon")
    private String section8Icon;

    @JsonProperty("section-9-title")
    @SerializedName("section-9-title")
    private String section9Title;

    @JsonProperty("section-9-text")
    @SerializedName("section-9-text")
    private String section9Text;

    @JsonProperty("section-9-icon")
    @SerializedName("section-9-icon")
    private String section9Icon;

    /**
     * Section 10 is the last mapped section. Adding an eleventh needs three new fields, accessors,
     * and matching lines in both writeToParcel and the Parcel constructor.
     */
    @JsonProperty("section-10-title")
    @SerializedName("section-10-title")
    private String section10Title;

    @JsonProperty("section-10-text")
    @SerializedName("section-10-text")
    private String section10Text;

    @JsonProperty("section-10-icon")
    @SerializedName("section-10-icon")
    private String section10Icon;

    /**
     * Accessors are listed in string sort order, so section 10 comes before section 1; the order
     * in this listing does not affect the parcel order.
     */
    public String getSection10Icon() {
        return section10Icon;
    }

    public String getSection10Text() {
        return section10Text;
    }

    public String getSection10Title() {
        return section10Title;
    }

    public String getSection1Icon() {
        return section1Icon;
    }

    public String getSection1Text() {
        return section1Text;
    }

    public String getSection1Title() {
        return section1Title;
    }

    public String getSection2Icon() {
        return section2Icon;
    }

    public String getSection2Text() {
        return section2Text;
    }

    public String getSection2Title() {
        return section2Title;
    }

    public String getSection3Icon() {
        return section3Icon;
    }

    public String getSection3Text() {
        return section3Text;
    }

    public String getSection3Title() {
        return section3Title;
    }

    public String getSection4Icon() {
        return section4Icon;
    }

    public String getSection4Text() {
        return section4Text;
    }

    public String getSection4Title() {
        return section4Title;
    }

    public String getSection5Icon() {
        return section5Icon;
    }

    public String getSection5Text() {
        return section5Text;
    }

    public String getSection5Title() {
        return section5Title;
    }

    public String getSection6Icon() {
        return section6Icon;
    }

    public String getSection6Text() {
        return section6Text;
    }

    public String getSection6Title() {
        return section6Title;
    }

    public String getSection7Icon() {
        return section7Icon;
    }

    public String getSection7Text() {
        return section7Text;
    }

    public String getSection7Title() {
        return section7Title;
    }

    public String getSection8Icon() {
        return section8Icon;
    }

    public String getSection8Text() {
        return section8Text;
    }

    public String getSection8Title() {
        return section8Title;
    }

    public String getSection9Icon() {
        return section9Icon;
    }

    public String getSection9Text() {
        return section9Text;
    }

    public String getSection9Title() {
        return section9Title;
    }

    /**
     * tier holds the tier key as sent by the server; nothing here checks it against the tier
     * constants in BeautyPassMember.
     */
    public String getTier() {
        return tier;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters follow the same sorted order as the getters and only assign the field, with no
     * checks on null or empty values.
     */
    public void setSection10Icon(String section10Icon) {
        this.section10Icon = section10Icon;
    }

    public void setSection10Text(String section10Text) {
        this.section10Text = section10Text;
    }

    public void setSection10Title(String section10Title) {
        this.section10Title = section10Title;
    }

    public void setSection1Icon(String section1Icon) {
        this.section1Icon = section1Icon;
    }

    public void setSection1Text(String section1Text) {
        this.section1Text = section1Text;
    }

    public void setSection1Title(String section1Title) {
        this.section1Title = section1Title;
    }

    public void setSection2Icon(String section2Icon) {
        this.section2Icon = section2Icon;
    }

    public void setSection2Text(String section2Text) {
        this.section2Text = section2Text;
    }

    public void setSection2Title(String section2Title) {
        this.section2Title = section2Title;
    }

    public void setSection3Icon(String section3Icon) {
        this.section3Icon = section3Icon;
    }

    public void setSection3Text(String section3Text) {
        this.section3Text = section3Text;
    }

    public void setSection3Title(String section3Title) {
        this.section3Title = section3Title;
    }

    public void setSection4Icon(String section4Icon) {
        this.section4Icon = section4Icon;
    }

    public void setSection4Text(String section4Text) {
        this.section4Text = section4Text;
    }

    public void setSection4Title(String section4Title) {
        this.section4Title = section4Title;
    }

    public void setSection5Icon(String section5Icon) {
        this.section5Icon = section5Icon;
    }

    public void setSection5Text(String section5Text) {
        this.section5Text = section5Text;
    }

    public void setSection5Title(String section5Title) {
        this.section5Title = section5Title;
    }

    public void setSection6Icon(String section6Icon) {
        this.section6Icon = section6Icon;
    }

    public void setSection6Text(String section6Text) {
        this.section6Text = section6Text;
    }

    public void setSection6Title(String section6Title) {
        this.section6Title = section6Title;
    }

    public void setSection7Icon(String section7Icon) {
        this.section7Icon = section7Icon;
    }

    public void setSection7Text(String section7Text) {
        this.section7Text = section7Text;
    }

    public void setSection7Title(String section7Title) {
        this.section7Title = section7Title;
    }

    public void setSection8Icon(String section8Icon) {
        this.section8Icon = section8Icon;
    }

    public void setSection8Text(String section8Text) {
        this.section8Text = section8Text;
    }

    public void setSection8Title(String section8Title) {
        this.section8Title = section8Title;
    }

    public void setSection9Icon(String section9Icon) {
        this.section9Icon = section9Icon;
    }

    public void setSection9Text(String section9Text) {
        this.section9Text = section9Text;
    }

    public void setSection9Title(String section9Title) {
        this.section9Title = section9Title;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tier and title, then for each section from 1 to 10 its title, text and icon, and
     * finally the inherited id: 33 strings in all. The Parcel has no field names, so the
     * constructor reads these back by position. A swapped pair of lines in either method silently
     * moves text into the wrong field instead of raising an error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tier);
        dest.writeString(this.title);
        dest.writeString(this.section1Title);
        dest.writeString(this.section1Text);
        dest.writeString(this.section1Icon);
        dest.writeString(this.section2Title);
        dest.writeString(this.section2Text);
        dest.writeString(this.section2Icon);
        dest.writeString(this.section3Title);
        dest.writeString(this.section3Text);
        dest.writeString(this.section3Icon);
        dest.writeString(this.section4Title);
        dest.writeString(this.section4Text);
        dest.writeString(this.section4Icon);
        dest.writeString(this.section5Title);
        dest.writeString(this.section5Text);
        dest.writeString(this.section5Icon);
        dest.writeString(this.section6Title);
        dest.writeString(this.section6Text);
        dest.writeString(this.section6Icon);
        dest.writeString(this.section7Title);
        dest.writeString(this.section7Text);
        dest.writeString(this.section7Icon);
        dest.writeString(this.section8Title);
        dest.writeString(this.section8Text);
        dest.writeString(this.section8Icon);
        dest.writeString(this.section9Title);
        dest.writeString(this.section9Text);
        dest.writeString(this.section9Icon);
        dest.writeString(this.section10Title);
        dest.writeString(this.section10Text);
        dest.writeString(this.section10Icon);
        // id comes from BaseModel and goes last here, so the reader must also take it last.
        dest.writeString(this.id);
    }

    public BeautyPassTier() {
    }

    /**
     * Reads the 33 strings in exactly the order writeToParcel wrote them: tier, title, then each
     * section's title, text and icon from 1 to 10, then id.
     */
    protected BeautyPassTier(Parcel in) {
        this.tier = in.readString();
        this.title = in.readString();
        this.section1Title = in.readString();
        this.section1Text = in.readString();
        this.section1Icon = in.readString();
        this.section2Title = in.readString();
        this.section2Text = in.readString();
        this.section2Icon = in.readString();
        this.section3Title = in.readString();
        this.section3Text = in.readString();
        this.section3Icon = in.readString();
        this.section4Title = in.readString();
        this.section4Text = in.readString();
        this.section4Icon = in.readString();
        this.section5Title = in.readString();
        this.section5Text = in.readString();
        this.section5Icon = in.readString();
        this.section6Title = in.readString();
        this.section6Text = in.readString();
        this.section6Icon = in.readString();
        this.section7Title = in.readString();
        this.section7Text = in.readString();
        this.section7Icon = in.readString();
        this.section8Title = in.readString();
        this.section8Text = in.readString();
        this.section8Icon = in.readString();
        this.section9Title = in.readString();
        this.section9Text = in.readString();
        this.section9Icon = in.readString();
        this.section10Title = in.readString();
        this.section10Text = in.readString();
        this.section10Icon = in.readString();
        // This last read of id must stay paired with the final write in writeToParcel.
        this.id = in.readString();
    }
}
