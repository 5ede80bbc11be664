// Stand-in for the legacy Braze (Appboy) SDK's CaptionedImageCard (see com.appboy.Appboy).
package com.appboy.models.cards;

import java.util.Map;

public class CaptionedImageCard extends Card {
    private final String title;
    private final String description;
    private final String imageUrl;

    public CaptionedImageCard(String id, String url, Map<String, String> extras, long updatedSeconds, String title, String description, String imageUrl) {
        super(id, url, extras, updatedSeconds);
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
