// Stand-in for the legacy Braze (Appboy) SDK's content card (see com.appboy.Appboy): a message of
// a campaign with its link, extras and read/viewed state, which the device keeps.
package com.appboy.models.cards;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class Card {
    private final String id;
    private final String url;
    private final Map<String, String> extras;
    private final long updated;
    private boolean viewed;
    private boolean read;
    private boolean indicatorHighlighted;

    protected Card(String id, String url, Map<String, String> extras, long updatedSeconds) {
        this.id = id;
        this.url = url;
        this.extras = extras == null ? new HashMap<>() : new HashMap<>(extras);
        this.updated = updatedSeconds;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /** Last update, in seconds since the epoch. */
    public long getUpdated() {
        return updated;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isIndicatorHighlighted() {
        return indicatorHighlighted;
    }

    public void setIndicatorHighlighted(boolean highlighted) {
        this.indicatorHighlighted = highlighted;
    }

    public boolean logClick() {
        Log.i("Appboy", "card clicked " + id);
        return true;
    }

    public boolean logImpression() {
        viewed = true;
        return true;
    }
}
