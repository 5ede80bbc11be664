/*
 * Holds text fields (titles, a price string, a call-to-action title) and settings (duration,
 * variation, a display type) for a free-shipping presentation. It is Serializable rather than
 * Parcelable and has no JSON annotations, so it is filled in code through its setters or the
 * seven-argument constructor.
 */
package com.valnodor.digital.network.models;

import java.io.Serializable;

public class FreeShippingConfig implements Serializable {
    private String title;
    private String subTitle;
    private FSDisplayType type;
    private String totalPrice;
    /**
     * Boxed Boolean, like isFromPDP, so it may be null. Code that unboxes the getter result into a
     * boolean throws NullPointerException in that case.
     */
    private Boolean isFreeShipping;
    private String ctaTitle;
    private int duration;
    private Boolean isFromPDP;
    private int variation;
    private String titleBelowImage;

    public FreeShippingConfig() {
    }

    public String getCtaTitle() {
        return ctaTitle;
    }

    public int getDuration() {
        return duration;
    }

    public Boolean getFromPDP() {
        return isFromPDP;
    }

    public Boolean getIsFreeShipping() {
        return isFreeShipping;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBelowImage() {
        return titleBelowImage;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public FSDisplayType getType() {
        return type;
    }

    public int getVariation() {
        return variation;
    }

    public void setCtaTitle(String ctaTitle) {
        this.ctaTitle = ctaTitle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFromPDP(Boolean fromPDP) {
        isFromPDP = fromPDP;
    }

    public void setIsFreeShipping(Boolean freeShipping) {
        isFreeShipping = freeShipping;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBelowImage(String titleBelowImage) {
        this.titleBelowImage = titleBelowImage;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(FSDisplayType type) {
        this.type = type;
    }

    public void setVariation(int variation) {
        this.variation = variation;
    }

    /**
     * Sets seven of the ten fields. type and titleBelowImage stay null and variation stays 0 until
     * their setters are called.
     */
    public FreeShippingConfig(String title, String subTitle,
                              String totalPrice, Boolean isFreeShipping, String ctaTitle, int duration,
                              Boolean isFromPDP) {
        this.title = title;
        this.subTitle = subTitle;
        this.totalPrice = totalPrice;
        this.isFreeShipping = isFreeShipping;
        this.ctaTitle = ctaTitle;
        this.duration = duration;
        this.isFromPDP = isFromPDP;
    }

    /**
     * Package-private, so code outside this package cannot name these values even though getType
     * and setType are public.
     */
    enum FSDisplayType {
        RESUME_APP,
        ADD_TO_BAG
    }
}
