package app.network;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.model2.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the API's replies. An ApiResponse of a resource class, or of a list of one, is read as a
 * JSON:API document with its included resources; org.json JSONObject and any other type (Gson
 * JsonObject, plain models) are read from plain JSON. ResponseBody stays with Retrofit's own
 * converter. An ApiResponse of a class that is not a JSON:API resource is declined, so a factory
 * added after this one can read it.
 */
public final class ConverterFactory extends Converter.Factory {

    private final ResourceConverter resourceConverter;

    private final Class<?>[] modelClasses;

    /**
     * Converters for the classes that share their type with a registered class, keyed by class.
     */
    private final Map<Class<?>, ResourceConverter> swapped = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();

    public ConverterFactory() {
        this(new ResourceConverter(NetworkModelRegistry.modelClasses()), NetworkModelRegistry.modelClasses());
    }

    public ConverterFactory(ResourceConverter resourceConverter) {
        this(resourceConverter, NetworkModelRegistry.modelClasses());
    }

    private ConverterFactory(ResourceConverter resourceConverter, Class<?>[] modelClasses) {
        this.resourceConverter = resourceConverter;
        this.modelClasses = modelClasses;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(java.lang.reflect.Type type,
            Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        if (rawType == ApiResponse.class) {
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            java.lang.reflect.Type dataType = getParameterUpperBound(0, (ParameterizedType) type);
            Class<?> dataClass = getRawType(dataType);
            final boolean collection = Collection.class.isAssignableFrom(dataClass);
            if (collection) {
                if (!(dataType instanceof ParameterizedType)) {
                    return null;
                }
                dataClass = getRawType(getParameterUpperBound(0, (ParameterizedType) dataType));
            }
            final ResourceConverter converter = converterFor(dataClass);
            if (converter == null) {
                return null;
            }
            final Class<?> resourceClass = dataClass;
            return (Converter<ResponseBody, ApiResponse<?>>) body -> {
                try {
                    byte[] bytes = body.bytes();
                    if (collection) {
                        JSONAPIDocument<? extends List<?>> document =
                                converter.readDocumentCollection(bytes, resourceClass);
                        List<?> items = document.get();
                        return new ApiResponse<>(items == null ? null : new ArrayList<>(items),
                                document.getMeta(), document.getLinks(), document.getErrors());
                    }
                    JSONAPIDocument<?> document = converter.readDocument(bytes, resourceClass);
                    return new ApiResponse<>(document.get(), document.getMeta(), document.getLinks(),
                            document.getErrors());
                } finally {
                    body.close();
                }
            };
        }
        if (rawType == JSONObject.class) {
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (org.json.JSONException e) {
                    throw new java.io.IOException(e);
                } finally {
                    body.close();
                }
            };
        }
        final com.google.gson.TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return adapter.fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }

    /**
     * The converter that reads resources of the given class: the shared one when the class is
     * registered; for a class that shares its type with a registered class, one that has it in
     * that class's place; null for any other class.
     */
    private ResourceConverter converterFor(Class<?> resourceClass) {
        if (resourceConverter.isRegisteredType(resourceClass)) {
            return resourceConverter;
        }
        Type resourceType = resourceClass.getAnnotation(Type.class);
        if (resourceType == null) {
            return null;
        }
        ResourceConverter converter = swapped.get(resourceClass);
        if (converter == null) {
            List<Class<?>> classes = new ArrayList<>();
            boolean shared = false;
            for (Class<?> modelClass : modelClasses) {
                Type modelType = modelClass.getAnnotation(Type.class);
                if (modelType != null && modelType.value().equals(resourceType.value())) {
                    shared = true;
                } else {
                    classes.add(modelClass);
                }
            }
            if (!shared) {
                return null;
            }
            classes.add(resourceClass);
            converter = new ResourceConverter(classes.toArray(new Class<?>[0]));
            swapped.put(resourceClass, converter);
        }
        return converter;
    }
}
