/*
 * JSON:API resource declared with the same "long-tail-keywords" type as LongtailCategory. It adds
 * no fields of its own beyond BaseModel.
 */
package com.valnodor.digital.network.models.longtailres;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valnodor.digital.network.models.BaseModel;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("long-tail-keywords")
public class RelatedKeyword extends BaseModel {
}
