/*
 * Creates one SdkState and one Authenticator when the class loads, and each getter always returns
 * that same instance.
 */
package sdkstate;

/** The SDK's shared parts. */
public final class SdkComponents {
    private static final SdkState SDK_STATE = new SdkState();
    private static final Authenticator AUTHENTICATOR = new Authenticator();

    private SdkComponents() {}

    public static SdkState getSdkState() {
        return SDK_STATE;
    }

    public static Authenticator getAuthenticator() {
        return AUTHENTICATOR;
    }
}
