package util;

/** The SharedPreferences file names of the SDK, kept apart from the app's own. */
public final class PreferenceNames {
    private PreferenceNames() {}

    public static String get(String name) {
        return "perfectlib_" + name;
    }
}
