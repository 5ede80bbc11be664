/*
 * Maps the layout and slug-url attributes shared by landing-page JSON:API resources, with string
 * constants for known layout names. The fields are protected so subclasses can read them directly.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("baselandingpage")
public class BaseLandingPage extends BaseModel {

    /**
     * None of the shown code compares layout against these constants.
     */
    public static final String TYPE_4_GROUPS = "four_groups";

    public static final String TYPE_EMAIL_ACQUISITION = "email_acquisition_2";

    public static final String TYPE_HOLIDAY_LANDING_PAGE = "holiday_landing_page";

    public static final String TYPE_LIST = "promo_list_2";

    public static final String TYPE_MOBILE_PROMO = "mobile_promo";

    public static final String TYPE_STANDARD = "default";

    public static final String TYPE_VARIANTS = "variant_selection";

    /**
     * Protected, so subclasses can read and write this field directly as well as through the
     * accessors.
     */
    @JsonProperty("layout")
    protected String layout;

    @JsonProperty("slug-url")
    protected String slugUrl;

    public String getLayout() {
        return layout;
    }

    public String getSlugUrl() {
        return slugUrl;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setSlugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }
}
