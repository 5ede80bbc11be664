package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A district of the geocode lists; its id is its name.
 */
@Type("districts")
@JsonIgnoreProperties(ignoreUnknown = true)
public class District extends BaseModel {
}
