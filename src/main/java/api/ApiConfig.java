/*
 * Each call reads SdkConfig.current when it runs, so a config replaced later is seen by the next
 * request. Urls joins the configured api domain with fixed endpoint paths.
 */
package api;

import core.ApiRequest;
import setup.SdkConfig;

/** The SDK server's addresses and the parameters every call carries. */
public final class ApiConfig {
    private ApiConfig() {}

    /**
     * Five parameters are added, each taken as stored in the current config.
     */
    public static void addCommonParameters(ApiRequest request) {
        SdkConfig.Values config = SdkConfig.current;
        request.addParameter("apiKey", config.apiKey);
        request.addParameter("platform", config.platform);
        request.addParameter("product", config.product);
        request.addParameter("version", config.version);
        request.addParameter("versionType", config.versionType);
    }

    public static final class Urls {
        private Urls() {}

        public static String getProductMapping() {
            return SdkConfig.current.domain("api") + "/service/v2/product/mapping";
        }
    }
}
