package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * Which layout a landing page uses, fetched before its content to pick the screen that shows it.
 */
@Type("landing-pages-layouts")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LandingPageLayout extends BaseModel {

    @JsonProperty("title")
    private String title;

    @JsonProperty("layout")
    private String layout;

    @JsonProperty("slug-url")
    private String slugUrl = "";

    public String getTitle() {
        return title;
    }

    public String getLayout() {
        return layout;
    }

    public String getSlugUrl() {
        return slugUrl;
    }
}
