/*
 * Models a homepage quick link with a position, an image, a target link, a local icon id and
 * optional campaign, variation and experience names. Lists of these sort by position through
 * compareTo. They compare as equal, and hash alike, by image and link only. The copy constructor
 * duplicates a link field by field, apart from the id held in BaseModel.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("homepage-quick-links")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuickLink extends BaseModel implements  Comparable<QuickLink>{

    /**
     * The only value compareTo looks at.
     */
    private int position;

    private String image;

    @JsonProperty("link")
    private String link;

    /**
     * Has no JSON key, so Jackson can only bind it by property name; otherwise it is set through
     * the setter or the copy constructor.
     */
    private int iconResId;

    /**
     * Starts false, and the copy constructor carries it over through getIsDy.
     */
    private boolean is_dy = false;

    private String dyCampaignName;
    private String dyVariationName;
    private String dyExperienceName;

    public QuickLink() {
    }

    /**
     * Copies every field declared here, but super() does not copy BaseModel's id, so the copy's id
     * stays unset.
     */
    public QuickLink(QuickLink link){
        super();
        this.iconResId = link.getIconResId();
        this.position = link.getPosition();
        this.image = link.getImage();
        this.link = link.getUrl();
        this.dyCampaignName = link.dyCampaignName;
        this.dyVariationName = link.dyVariationName;
        this.dyExperienceName = link.dyExperienceName;
        this.is_dy = link.getIsDy();
    }


    public String getDyCampaignName() {
        return dyCampaignName;
    }

    public String getDyExperienceName() {
        return dyExperienceName;
    }

    public String getDyVariationName() {
        return dyVariationName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsDy() {
        return is_dy;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return link;
    }

    public void setDyCampaignName(String dyCampaignName) {
        this.dyCampaignName = dyCampaignName;
    }

    public void setDyExperienceName(String dyExperienceName) {
        this.dyExperienceName = dyExperienceName;
    }

    public void setDyVariationName(String dyVariationName) {
        this.dyVariationName = dyVariationName;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsDy(boolean is_dy) {
        this.is_dy = is_dy;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String link) {
        this.link = link;
    }

    /**
     * Equal when the other object's image and link are non-null and match this one's. If o is not
     * a QuickLink, the cast throws, or if o is null, the getImage call throws. Either exception is
     * caught and printed, and the result falls back to BaseModel's equals.
     */
    @Override
    public boolean equals(Object o) {
        try {
            QuickLink otherLink = (QuickLink) o;
            return otherLink.getImage() != null && otherLink.getImage().equals(image) &&
                    otherLink.getUrl() != null && otherLink.getUrl().equals(link);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Combines the two fields equals checks, counting null as 0. With image null and link "a", the
     * result is 31 * 0 + 97 = 97.
     */
    @Override
    public int hashCode() {
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + (link != null ? link.hashCode() : 0);
        return result;
    }

    /**
     * Orders by ascending position. Positions 2 and 5 give -1, so position 2 sorts first, and
     * equal positions give 0.
     */
    @Override
    public int compareTo(QuickLink quickLink) {
        if(this.getPosition() < quickLink.getPosition()) {
            return -1;
        } else if (this.getPosition() > quickLink.getPosition()) {
            return 1;
        } else{
            return 0;
        }
    }
}
