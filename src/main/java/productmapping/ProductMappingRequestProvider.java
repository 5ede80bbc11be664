/*
 * Supplies the product-mapping request: each createRequest call builds a new ApiRequest for the
 * ApiConfig product-mapping URL with the common parameters, a country parameter added by
 * Validator2 and the type fixed at creation.
 */
package productmapping;

import api.ApiConfig;

import core.ApiRequest;
import util.Logger;

import network.RequestProvider2;

import locale.Validator2;

final class ProductMappingRequestProvider implements RequestProvider2 {

    private final String type;

    /**
     * Private; instances come from of.
     */
    private ProductMappingRequestProvider(String type) {
        this.type = type;
    }

    public static RequestProvider2 of(String type) {
        return new ProductMappingRequestProvider(type);
    }

    @Override
    public ApiRequest createRequest() {
        final ApiRequest request = new ApiRequest(ApiConfig.Urls.getProductMapping());
        ApiConfig.addCommonParameters(request);

        Validator2.appendParameter(request, "country");
        request.addParameter("type", type);

        Logger.debug("GetProductMappingRequester", "get get product mapping url=" + request.getUrl());
        return request;
    }
}
