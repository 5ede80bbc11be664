/*
 * Holds one API response. Gson fills data and metadata from their JSON keys, while the
 * four-argument constructor sets data along with the transient meta, links and errors, which Gson
 * skips.
 */
package app.model2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.models.errors.Error;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class ApiResponse<T> {

@SerializedName(value = "data")
private T data;

@SerializedName(value = "metadata")
private HashMap<String, ?> metadata;

/**
 * The JSON:API parts of a document; app.network.ConverterFactory fills them, Gson leaves them out.
 */
private transient Map<String, Object> meta;

private transient Links links;

private transient Iterable<? extends Error> errors;

public ApiResponse() {
}

public ApiResponse(T data, Map<String, ?> meta, Links links, Iterable<? extends Error> errors) {
	this.data = data;
	// Copies meta, so later changes to the caller's map don't show here. A null map stays null.
	this.meta = meta == null ? null : new HashMap<String, Object>(meta);
	this.links = links;
	this.errors = errors;
}

public final T getData() {
	return data;
}

public final T get() {
	return data;
}

public final Map<String, Object> getMeta() {
	return meta;
}

public final <M> M getMeta(Class<M> metaType) {
	// A fresh ObjectMapper on each call maps meta onto metaType; for example, {"total": 3} becomes
	// an object whose total is 3. A null meta gives null.
	return meta == null ? null : new ObjectMapper().convertValue(meta, metaType);
}

public final Links getLinks() {
	return links;
}

public final Iterable<? extends Error> getErrors() {
	return errors;
}

}
