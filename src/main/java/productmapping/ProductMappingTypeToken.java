package productmapping;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so that ProductMappingResponse is recorded as the type argument of TypeToken in this
 * class's generic superclass.
 */
final class ProductMappingTypeToken extends TypeToken<ProductMappingResponse> {
}
