/*
 * Maps the session's two-letter country code to a fixed numeric id, and returns 0 when no code is
 * stored or the code is not one of the eight handled. The switch picks a case by String.hashCode
 * and then confirms it with equals, so a different string that shares a hash still falls through
 * to 0.
 */
package analytics;

import app.common.SessionPrefs;

public final class CountryIdResolver {
    /**
     * The single shared instance; the private constructor stops any other from being made.
     */
    public static final CountryIdResolver INSTANCE = new CountryIdResolver();

    private CountryIdResolver() {
    }

    public final int getCountryId() {
        String countryCode = SessionPrefs.getCountryCode();
        if (countryCode != null) {
            // hash codes of the two-letter country codes
            switch (countryCode.hashCode()) {
                // For example "AU" hashes to 65*31 + 85 = 2100. Matching is case-sensitive, so
                // "au" hashes to another value and yields 0.
                case 2100:
                    if (countryCode.equals("AU")) {
                        return 107666867;
                    }
                    break;
                case 2307:
                    if (countryCode.equals("HK")) {
                        return 109547107;
                    }
                    break;
                case 2331:
                    if (countryCode.equals("ID")) {
                        return 101306387;
                    }
                    break;
                case 2476:
                    if (countryCode.equals("MY")) {
                        return 114591928;
                    }
                    break;
                case 2508:
                    if (countryCode.equals("NZ")) {
                        return 109539306;
                    }
                    break;
                case 2552:
                    if (countryCode.equals("PH")) {
                        return 109539240;
                    }
                    break;
                case 2644:
                    if (countryCode.equals("SG")) {
                        return 101298675;
                    }
                    break;
                case 2676:
                    if (countryCode.equals("TH")) {
                        return 101298726;
                    }
                    break;
            }
        }
        return 0;
    }
}
