/*
 * Shows a title, an optional image and HTML text, all read from intent extras. Tapping the image
 * passes its link to DeepLinkRouter. For the "ADS" type with an ad id, it also sets a screen name
 * and adds ad_id to the query parameters.
 */
package com.valnodor.digital.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import app.common.ImageLoader;

import app.res2.DeepLinkActivity;

import app.databinding.SimpleTextBinding;

import com.valnodor.digital.deeplink.DeepLinkRouter;

public class SimpleTextActivity extends DeepLinkActivity {

    private void openDeepLink(String url, View view) {
        // The view argument is not used. The router gets both the activity and a weak reference to
        // it.
        DeepLinkRouter.handleUrl(this, new WeakReference<>(this), url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleTextBinding binding = SimpleTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();

        if (getIntent().hasExtra("ARG_TITLE")) {
            setToolbarTitle(getIntent().getStringExtra("ARG_TITLE"));
        }
        if (getIntent().hasExtra("ARG_IMAGE_URL")) {
            String imgUrl = getIntent().getStringExtra("ARG_IMAGE_URL");
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().loadLargeUrl(imgUrl, binding.image);
                // A link is attached only when a non-empty image URL has been loaded.
                if (getIntent().hasExtra("ARG_IMAGE_LINK")) {
                    String link = getIntent().getStringExtra("ARG_IMAGE_LINK");
                    binding.image.setOnClickListener(v -> openDeepLink(link, v));
                }

            }
        }
        if (getIntent().hasExtra("ARG_TEXT")) {
            String text = getIntent().getStringExtra("ARG_TEXT");
            if (!TextUtils.isEmpty(text)) {
                binding.termsText.setHtml(text);
            }
        }

        if (getIntent().hasExtra("ARG_TYPE")) {
            String type = getIntent().getStringExtra("ARG_TYPE");
            // Both the type "ADS" and an ARG_AD_ID extra are needed before the screen name and
            // ad_id are set.
            if (TextUtils.equals(type, "ADS")
                    && getIntent().hasExtra("ARG_AD_ID")) {
                String adId = getIntent().getStringExtra("ARG_AD_ID");
                setScreenName("Ad Terms");
                getQueryParams().put("ad_id", adId);
            }
        }
    }
}
