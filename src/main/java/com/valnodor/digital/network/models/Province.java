package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A province of the geocode lists; its id is its name.
 */
@Type("provinces")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Province extends BaseModel {
}
