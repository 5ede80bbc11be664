/*
 * Handles YouTube player state changes for ProductArticlesActivity: only onLoaded acts, by
 * starting the activity's player, and the other callbacks are empty.
 */
package com.valnodor.digital.productdetails

import com.google.android.youtube.player.YouTubePlayer

class PlaybackListener(activity: ProductArticlesActivity) : YouTubePlayer.PlayerStateChangeListener {
    private val activity: ProductArticlesActivity

    override fun onLoading() {}
    override fun onAdStarted() {}
    override fun onError(reason: YouTubePlayer.ErrorReason) {}
    override fun onLoaded(videoId: String) {
        // Nothing happens if the activity has not stored a player yet.
        activity.youTubePlayer?.play()
    }

    override fun onVideoStarted() {}
    override fun onVideoEnded() {}

    init {
        this.activity = activity
    }
}
