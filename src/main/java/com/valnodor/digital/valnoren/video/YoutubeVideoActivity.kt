/*
 * Plays a YouTube video in a YouTubePlayerFragment, using the video and toolbar title from extras
 * that createIntent writes. onCreate sets up the toolbar before initViews, which reads the extras,
 * sets the title and initializes the player. Once the player is ready, the video is cued, and a
 * PlaybackListener starts playback as soon as the video has loaded.
 */
package com.valnodor.digital.valnoren.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.valnoren.binding.ActivityYoutubeBinding
import app.resources5.StringResources
import app.resources5.ViewIds
import app.tracking.ContextEventTracker
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment

class YoutubeVideoActivity : ContextEventTracker() {

    private var videoUrl: String? = null


    companion object {
        fun createIntent(context : Context?,title: String?,videoUrl :String?) : Intent{
            val intent = Intent(context, YoutubeVideoActivity::class.java)
            intent.putExtra("ARG_VIDEO_URL", videoUrl)
            intent.putExtra("ARG_TITLE", title)
            return  intent
        }
    }

    private fun initViews() {


        videoUrl = intent.getStringExtra("ARG_VIDEO_URL")
        val title = intent.getStringExtra("ARG_TITLE")
        setToolbarTitle(title)


        // Uses the platform fragment manager, so the layout must declare a YouTubePlayerFragment
        // under this id; otherwise the cast throws.
        val youTubePlayerFragment = fragmentManager.findFragmentById(ViewIds.youtube_fragment) as YouTubePlayerFragment
        youTubePlayerFragment.initialize(resources.getString(StringResources.maps_api_key), object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                // A restored player keeps its own video and position, so cueing the video and
                // attaching the listener happen only on a fresh start.
                if (!wasRestored) {
                    youTubePlayer.cueVideo(videoUrl)
                    youTubePlayer.setPlayerStateChangeListener(PlaybackListener(youTubePlayer))
                }
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
                // A recoverable failure shows the library's own dialog with request code 1. Any
                // other failure shows a long toast with the reason formatted into the error_player
                // string.
                if (errorReason.isUserRecoverableError()) {
                    errorReason.getErrorDialog(this@YoutubeVideoActivity, 1).show()
                } else {
                    var errorMessageFormat = getString(StringResources.error_player)
                    var errorMessage = String.format(errorMessageFormat, errorReason.toString())
                    Toast.makeText(this@YoutubeVideoActivity, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        })


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = ActivityYoutubeBinding.inflate(layoutInflater)
        setContentView(contentView.root)
        setupToolbar()
        initViews()
    }


    class PlaybackListener(private val youTubePlayer: YouTubePlayer) : YouTubePlayer.PlayerStateChangeListener {
        /**
         * cueVideo only loads the video, so this play call is what starts playback; the other
         * callbacks do nothing.
         */
        override fun onLoaded(videoId: String) {
             youTubePlayer.play()
        }

        override fun onLoading() {

        }

        override fun onAdStarted() {

        }

        override fun onError(errorReason: YouTubePlayer.ErrorReason) {

        }

        override fun onVideoStarted() {

        }

        override fun onVideoEnded() {

        }

    }

}
