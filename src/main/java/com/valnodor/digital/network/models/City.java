package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A city of the geocode lists; its id is its name.
 */
@Type("cities")
@JsonIgnoreProperties(ignoreUnknown = true)
public class City extends BaseModel {
}
