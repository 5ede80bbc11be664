// Stand-in for the legacy Braze (Appboy) SDK's TextAnnouncementCard (see com.appboy.Appboy).
package com.appboy.models.cards;

import java.util.Map;

public class TextAnnouncementCard extends Card {
    private final String title;
    private final String description;

    public TextAnnouncementCard(String id, String url, Map<String, String> extras, long updatedSeconds, String title, String description) {
        super(id, url, extras, updatedSeconds);
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
