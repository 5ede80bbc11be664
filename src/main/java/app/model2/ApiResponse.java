package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class ApiResponse<T> {

@SerializedName(value = "data")
private T data;

@SerializedName(value = "metadata")
private HashMap<String, ?> metadata;

/**
 * Null when the JSON had no data key, since Gson then leaves the field unset.
 */
public final T getData() {
	return data;
}

}
