/*
 * Hosts a video player fragment and passes it a list of media URLs, a display name and share text
 * taken from the launching intent's extras. Callers build the extras with the keys the companion
 * getters expose, and onCreate reads them back before adding the fragment.
 */
package com.valnodor.digital.valnoren.video

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.common.FormatUtils
import app.resources5.LayoutResources
import app.resources5.StringResources
import app.resources5.ViewIds
import app.tracking.ContextEventTracker
import videoplayer.VideoPlayerFragment

/**
 * Activity that plays product videos
 */

class PlayMediaActivity : ContextEventTracker() {
    var rootView : View ?= null
    companion object {
        /**
         * The keys stay private, so outside code reaches them only through the getters below.
         */
        private var  mediaUrlKey : String = "MEDIA_URL"
        private var  mediaNameKey : String = "MEDIA_NAME"
        private var  mediaTextShareKey : String = "MEDIA_TEXT_SHARE"

        fun getMediaUrlKey(): String {
            return mediaUrlKey
        }

        fun getMediaNameKey(): String {
            return mediaNameKey
        }

        fun getMediaTextShareKey(): String {
            return mediaTextShareKey
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_play_media)
        screenName = "Product Video"
        rootView = findViewById(ViewIds.rootView)
        if (getIntent() != null) {
            val bundle = getIntent().extras
            var videoPath: ArrayList<String>? = null
            // The name starts as the app name and changes only when the bundle has the key. If the
            // url key is absent, the list stays null and is passed on as null.
            var videoName: String? = FormatUtils.getAppName(this)
            var textShare :String? = null
            if (bundle != null) {
                if (bundle.containsKey(mediaUrlKey)) {
                    videoPath = bundle.getStringArrayList(mediaUrlKey)
                }
                if (bundle.containsKey(mediaNameKey)) {
                    videoName = bundle.getString(mediaNameKey)
                }
            }
            // Covers a name extra that is present but null or empty.
            if (TextUtils.isEmpty(videoName)) {
                videoName = FormatUtils.getAppName(this)
            }
            if (bundle != null && bundle.containsKey(mediaTextShareKey)){
                textShare = bundle.getString(mediaTextShareKey)
            }
            // After recreation the fragment manager restores the existing fragment, so adding one
            // only on first creation keeps a single player.
            if (savedInstanceState == null) {
                val fragment = VideoPlayerFragment.newInstance(videoPath, videoName,textShare)
                val ft = supportFragmentManager.beginTransaction()
                ft.add(ViewIds.framePlayVideo, fragment)
                ft.commit()
            }
        }else{
            val mess = getString(StringResources.error_general_occurs)
            showDialog(null,mess)
        }
    }



}
