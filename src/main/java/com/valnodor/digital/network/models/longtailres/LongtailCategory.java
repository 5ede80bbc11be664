/*
 * JSON:API resource of type "long-tail-keywords" read by the jsonapi converter. Its "category"
 * relationship becomes a Category and its "related-keywords" relationship a list of
 * RelatedKeyword. Unknown JSON properties are ignored rather than failing the read.
 */
package com.valnodor.digital.network.models.longtailres;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valnodor.digital.network.models.BaseModel;
import com.valnodor.digital.network.models.Category;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("long-tail-keywords")
public class LongtailCategory extends BaseModel {

    @Relationship("category")
    private Category longtailCategories;
    /**
     * Starts as an empty list, so getKeywords returns a non-null list on a fresh instance until
     * setKeywords or deserialization assigns another value.
     */
    @Relationship("related-keywords")
    private List<RelatedKeyword> keywords = new ArrayList<>();

    public List<RelatedKeyword> getKeywords() {
        return keywords;
    }

    public Category getLongtailCategories() {
        return longtailCategories;
    }

    public void setKeywords(List<RelatedKeyword> keywords) {
        this.keywords = keywords;
    }

    public void setLongtailCategories(Category longtailCategories) {
        this.longtailCategories = longtailCategories;
    }
}
