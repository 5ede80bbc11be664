/*
 * Pairs a product-mapping request provider for the given type with a service builder that parses
 * replies as ProductMappingResponse through ProductMappingTypeToken, and returns the
 * FilterSelectionHandler builder for the caller to finish.
 */
package productmapping;

import check.ModelPathChecker;

import network.DyRecommendationsService;
import network.FilterSelectionHandler;

import response.BaseResponse;

public class ProductMappingRequester {
    public static FilterSelectionHandler.Builder<ProductMappingResponse> createRequest(String type) {

        ModelPathChecker.checkNotNull(type, "type must not be null");

        return new FilterSelectionHandler.Builder<>(
                ProductMappingRequestProvider.of(type),
                new DyRecommendationsService.Builder<>(BaseResponse.DEFAULT, new ProductMappingTypeToken())
        );
    }
}
