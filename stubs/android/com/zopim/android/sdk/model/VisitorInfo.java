/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1's visitor details (not served by Maven Central).
 */
package com.zopim.android.sdk.model;

/**
 * Immutable visitor name and email; a field never set through the builder stays an empty string.
 */
public class VisitorInfo {
    private final String name;
    private final String email;

    private VisitorInfo(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public static class Builder {
        private String name = "";
        private String email = "";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(name, email);
        }
    }
}
