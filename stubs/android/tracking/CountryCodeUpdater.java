// Stand-in for the try-on library's analytics update of the user's country (not rebuilt):
// nothing is sent.
package tracking;

public final class CountryCodeUpdater {
    private final String countryCode;

    public CountryCodeUpdater(String countryCode) {
        this.countryCode = countryCode;
    }

    public void update() {
    }
}
