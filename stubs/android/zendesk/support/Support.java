/*
 * Stand-in for the Zendesk Support SDK (not served by Maven Central): the called members only.
 * Once zendesk.core.Zendesk is initialised, provider() gives a help centre provider that reads the
 * Help Center API at the Zendesk URL (the stand-in backend serves it under "<base>zendesk/").
 */
package zendesk.support;

import java.util.Locale;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;
    private Locale helpCenterLocale;

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public boolean isInitialized() {
        return zendesk != null && zendesk.isInitialized();
    }

    /** Null until Support and Zendesk are initialised, as in the SDK. */
    public ProviderStore provider() {
        return isInitialized() ? new ProviderStore(new HelpCenterProvider(zendesk.getZendeskUrl(), helpCenterLocale)) : null;
    }

    public void setHelpCenterLocaleOverride(Locale locale) {
        this.helpCenterLocale = locale;
    }

    public static final class ProviderStore {
        private final HelpCenterProvider helpCenterProvider;

        ProviderStore(HelpCenterProvider helpCenterProvider) {
            this.helpCenterProvider = helpCenterProvider;
        }

        public HelpCenterProvider helpCenterProvider() {
            return helpCenterProvider;
        }
    }
}
