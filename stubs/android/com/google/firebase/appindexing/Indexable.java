package com.google.firebase.appindexing;

/**
 * Stand-in for Firebase App Indexing (not on Maven Central): a piece of content for the on-device
 * index, with the builder members the app calls.
 */
public interface Indexable {

    String getUrl();

    class Builder {
        private String name;
        private String url;
        private String image;
        private String description;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Indexable build() {
            final String builtUrl = url;
            return () -> builtUrl;
        }
    }
}
