// Stand-in for the try-on library's usage analytics (API call counts sent to the vendor's
// analytics service, which is not rebuilt): each call is only counted in memory.
package tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiTracker {
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private ApiTracker() {}

    static void count(String api) {
        COUNTS.computeIfAbsent(api, k -> new AtomicInteger()).incrementAndGet();
    }

    /** Calls of PerfectLib's public methods. */
    public static final class Api {
        private Api() {}

        public static void enableLogcat() { count("enableLogcat"); }
        public static void disableLogcat() { count("disableLogcat"); }
        public static void enableFileLogger() { count("enableFileLogger"); }
        public static void disabledFileLogger() { count("disabledFileLogger"); }
        public static void getVersion() { count("getVersion"); }
        public static void init() { count("init"); }
        public static void release() { count("release"); }
        public static void getSkuHandler() { count("getSkuHandler"); }
        public static void getLookHandler() { count("getLookHandler"); }
        public static void getMaxCacheSize() { count("getMaxCacheSize"); }
        public static void setMaxCacheSize() { count("setMaxCacheSize"); }
        public static void setDownloadCacheStrategy() { count("setDownloadCacheStrategy"); }
        public static void getDownloadCacheStrategy() { count("getDownloadCacheStrategy"); }
        public static void setPreviewMode() { count("setPreviewMode"); }
        public static void isPreviewMode() { count("isPreviewMode"); }
        public static void getState() { count("getState"); }
        public static void setCountryCode() { count("setCountryCode"); }
        public static void getCountryCode() { count("getCountryCode"); }
        public static void setLocaleCode() { count("setLocaleCode"); }
        public static void getLocaleCode() { count("getLocaleCode"); }
        public static void setMappingMode() { count("setMappingMode"); }
        public static void isMappingMode() { count("isMappingMode"); }
        public static void updateMappingFromServer() { count("updateMappingFromServer"); }
    }

    /** Calls of the look and SKU handlers' public methods. */
    public static final class Events {
        private Events() {}

        public static void checkNeedToUpdate() { count("checkNeedToUpdate"); }
        public static void checkNeedToUpdateWithGuids() { count("checkNeedToUpdateWithGuids"); }
        public static void clearAll() { count("clearAll"); }
        public static void deleteLooks() { count("deleteLooks"); }
        public static void download() { count("download"); }
        public static void downloadLooks() { count("downloadLooks"); }
        public static void getList() { count("getList"); }
        public static void getLookInfosWithGuids() { count("getLookInfosWithGuids"); }
        public static void syncServer() { count("syncServer"); }
    }
}
