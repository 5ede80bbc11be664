package com.google.firebase.appindexing;

/**
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not on Maven
 * Central): a user action on a piece of content, as built by builders.Actions.
 */
public final class Action {
    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Action)) {
            return false;
        }
        Action other = (Action) o;
        return type.equals(other.type) && String.valueOf(name).equals(String.valueOf(other.name))
                && String.valueOf(url).equals(String.valueOf(other.url));
    }

    @Override
    public int hashCode() {
        return (type + name + url).hashCode();
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
