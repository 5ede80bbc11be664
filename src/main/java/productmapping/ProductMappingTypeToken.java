package productmapping;

import gson.a_2;

/**
 * Subclassed so that ProductMappingResponse is recorded as the type argument of a_2 in this
 * class's generic superclass.
 */
final class ProductMappingTypeToken extends a_2<ProductMappingResponse> {
}
