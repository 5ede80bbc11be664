package com.valnodor.digital.productdetails

import com.google.android.youtube.player.YouTubePlayer

class PlaybackListener(activity: ProductArticlesActivity) : YouTubePlayer.PlayerStateChangeListener {
    private val activity: ProductArticlesActivity

    override fun a() {}
    override fun b() {}
    override fun onError(reason: YouTubePlayer.ErrorReason) {}
    /**
     * Playback starts only if the activity already holds the player reference. Otherwise the load
     * is ignored.
     */
    override fun onLoaded(videoId: String) {
        if (activity.youTubePlayer != null) {
            activity.youTubePlayer!!.play()
        }
    }

    override fun e() {}
    override fun f() {}

    init {
        this.activity = activity
    }
}
