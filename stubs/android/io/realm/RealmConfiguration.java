// Stand-in for Realm's RealmConfiguration: names one in-memory store (see Realm).
package io.realm;

public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = DEFAULT_NAME;

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        /** Stores live in memory only, so there is never a schema to migrate. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
