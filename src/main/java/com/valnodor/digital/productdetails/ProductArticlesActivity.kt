/*
 * Shows one article passed in the intent as either a large image or a YouTube video, followed by
 * an HTML-formatted title and body, with an optional share button. onCreate reads the article and
 * share text from the extras, adds the player fragment, and calls populateArticle to choose
 * between image and video. For video, initYouTubePlayer cues the clip and stores the player once
 * initialization succeeds, and PlaybackListener then starts playback when the clip has loaded. The
 * article type goes into queryParams so that updateScreen reports it.
 */
package com.valnodor.digital.productdetails

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import android.view.View
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.common.ImageLoader
import app.pdp.binding.ProductArticleBinding
import app.res.menus.DrawableIds
import app.res.menus.StringResources
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.valnodor.digital.network.models.Article

class ProductArticlesActivity : BaseActivity() {
    var article: Article? = null
    var shareText: String? = null
    lateinit var youTubePlayerFragment: YouTubePlayerFragment
    /**
     * Null until the initialization callback succeeds; PlaybackListener reads it to start
     * playback.
     */
    var youTubePlayer: YouTubePlayer? = null
    private lateinit var binding: ProductArticleBinding
    override fun updateScreen() {
        // Copies queryParams, so adding deeplink params leaves the field unchanged. Deeplink
        // values win on duplicate keys.
        val paramsList = HashMap(queryParams)
        deeplinkParams?.let { paramsList.putAll(it) }
        if (!screenName.isNullOrEmpty()) {
            AnalyticsTracker.trackScreenView(this@ProductArticlesActivity, screenName!!, paramsList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(StringResources.learn_more)
        youTubePlayerFragment = YouTubePlayerFragment()
        // YouTubePlayerFragment is a platform android.app.Fragment, so it goes through
        // fragmentManager rather than supportFragmentManager.
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(binding.frameYoutubeFragment.id, youTubePlayerFragment)
        fragmentTransaction.commit()
        // Keeps the player fragment instance across configuration changes, such as the rotations
        // allowed while a video is shown.
        youTubePlayerFragment.setRetainInstance(true)
        intent?.extras?.let {
            if (it.containsKey("STR_ARTICLE")) {
                article = it.getParcelable<Parcelable>("STR_ARTICLE") as Article?
            }
            if (it.containsKey("STR_SHARE_CONTAIN")) {
                shareText = it.getString("STR_SHARE_CONTAIN")
            }
        }
        // With no share text the toolbar's right button is hidden, so shareArticle() only runs
        // when there is text to share.
        if (!shareText.isNullOrEmpty()) {
            binding.toolbar.btnRightToolbar.setImageResource(DrawableIds.ic_share_white)
            binding.toolbar.btnRightToolbar.setOnClickListener { shareArticle() }
        } else {
            binding.toolbar.btnRightToolbar.visibility = View.GONE
        }
        article?.let {
            // Replaces any earlier queryParams. With no article, neither this nor populateArticle
            // runs.
            queryParams =
                hashMapOf(
                    "screen_content_type" to it.type
                )
            populateArticle()
        }
    }

    override fun onResume() {
        screenName = "Product Content"
        super.onResume()
    }

    private fun populateArticle() {
        article?.apply {
            // Falls back to thumbnail when image is null or empty; for example, image null and
            // thumbnail "t.jpg" loads t.jpg.
            var iconUrl: String? = if (image.isNullOrEmpty()) thumbnail else image
            val youtubeId = youtubeID
            if (youtubeId.isNullOrEmpty()) {
                val imageLoader = ImageLoader.getInstance()
                imageLoader.loadLargeUrl(iconUrl, binding.imageMsg)
                binding.imageMsg.visibility = View.VISIBLE
                binding.frameYoutubeFragment.visibility = View.GONE
                // Without a video the screen is locked to portrait. With one, orientation follows
                // the sensor, so the landscape fullscreen flag can take effect.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                binding.imageMsg.visibility = View.GONE
                initYouTubePlayer()
                binding.frameYoutubeFragment.visibility = View.VISIBLE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            if (!title.isNullOrEmpty()) {
                val spannedTitle: Spanned
                // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices use the
                // single-argument form.
                spannedTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(article?.title, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(article?.title)
                }
                binding.textMsgTitle.text = spannedTitle
            }
            // An empty title or text leaves the matching view untouched.
            if (!text.isNullOrEmpty()) {
                val spannedTitle: Spanned
                spannedTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(article?.text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(article?.text)
                }
                binding.textMsgContent.text = spannedTitle
            }
        }
    }

    private fun initYouTubePlayer() {
        val KEY = "YOUR_YOUTUBE_API_KEY"
        youTubePlayerFragment.initialize(KEY, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer?, wasRestored: Boolean) {
                article?.apply {
                    if (player != null) {
                        // cueVideo loads the clip without starting it; playback begins when
                        // PlaybackListener.onLoaded calls play().
                        player.cueVideo(youtubeID)
                        player.setShowFullscreenButton(false)
                        // With the fullscreen button hidden, rotating to landscape is what
                        // switches the player to fullscreen.
                        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE)
                        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION)
                        player.setPlayerStateChangeListener(PlaybackListener(this@ProductArticlesActivity))
                    }
                    // Stored even when player is null, but only while article is non-null.
                    youTubePlayer = player
                }
            }

            // On failure youTubePlayer is left as it was and the video frame stays visible.
            override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {}
        })
    }

    private fun shareArticle() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    companion object {
        fun newIntent(context: Context, article: Article, textShare: String): Intent {
            val intent = Intent(context, ProductArticlesActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("STR_ARTICLE", article)
            // These keys match the ones onCreate reads; textShare decides whether the share button
            // is shown.
            bundle.putString("STR_SHARE_CONTAIN", textShare)
            intent.putExtras(bundle)
            return intent
        }
    }
}
