// Stand-in for the legacy Braze (Appboy) SDK's BannerImageCard (see com.appboy.Appboy).
package com.appboy.models.cards;

import java.util.Map;

public class BannerImageCard extends Card {
    private final String imageUrl;

    public BannerImageCard(String id, String url, Map<String, String> extras, long updatedSeconds, String imageUrl) {
        super(id, url, extras, updatedSeconds);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
