/*
 * Stand-in for the YouTube Android Player API's player fragment (not served by Maven Central; it needs
 * the YouTube app as its service): a platform fragment whose player plays no video but shows, in its
 * frame, which video is cued and whether it plays. A cued video reports itself loaded on the next
 * turn of the main loop, as the real player does once the video is fetched.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final Player player = new Player();
    private TextView screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        screen = new TextView(inflater.getContext());
        frame.addView(screen);
        player.show();
        return frame;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }

    private final class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private PlayerStateChangeListener listener;

        void show() {
            if (screen != null && videoId != null) screen.setText((playing ? "Playing " : "Cued ") + videoId);
        }

        @Override
        public void cueVideo(String id) {
            videoId = id;
            playing = false;
            show();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null && id.equals(videoId)) {
                    listener.onLoading();
                    listener.onLoaded(id);
                }
            });
        }

        @Override
        public void play() {
            if (videoId == null) return;
            playing = true;
            show();
            if (listener != null) listener.onVideoStarted();
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener l) {
            listener = l;
        }
    }
}
