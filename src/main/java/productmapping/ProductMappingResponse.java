/*
 * Gson-bound reply listing SkuMapping entries, each a SKU GUID, a product id and its SkuItem list.
 * The private constructors set empty strings and empty lists, so any field absent from the JSON
 * reads as empty rather than null.
 */
package productmapping;

import com.renvivel.common.gson.Gsonlizable;

import java.util.Collections;
import java.util.List;

import response.BaseResponse;

@Gsonlizable
public class ProductMappingResponse extends BaseResponse {

    /**
     * Stays Collections.emptyList(), which cannot be modified, when the JSON has no result field.
     */
    private final List<SkuMapping> result = Collections.emptyList();

    private ProductMappingResponse() { }

    public List<SkuMapping> getResult() {
        return result;
    }

    // Fields are assigned in the constructors so that values set by Gson are not inlined as constants.
    @Gsonlizable
    public static final class SkuMapping {

        public final String skuGUID;

        public final String productId;

        public final List<SkuItem> items;

        private SkuMapping() {
            skuGUID = "";
            productId = "";
            items = Collections.emptyList();
        }
    }

    @Gsonlizable
    public static final class SkuItem {
        public final String skuItemGUID;

        public final String shadetId;

        private SkuItem() {
            skuItemGUID = "";
            shadetId = "";
        }
    }

}
