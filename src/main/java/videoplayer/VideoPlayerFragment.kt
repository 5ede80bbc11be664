/*
 * Plays media from a list of URLs with ExoPlayer and drives it through its own control layout and
 * toolbar instead of the player view's built-in controller. newInstance stores the URLs, title and
 * share text in the arguments and appends the URLs to a companion list. onCreateView inflates the
 * binding and wires the share, back and touch handlers, and onViewCreated reads the arguments,
 * fills the toolbar and calls initPlayer only when there is at least one URL. initPlayer builds
 * the player from the first URL and starts playback with a simulated play press. While playing, a
 * Handler reposts progressUpdater every second, and pause, reset and release remove it. The
 * binding only exists between onCreateView and onDestroyView, while the player lives until
 * onDestroy.
 */
package videoplayer

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import app.valnoren.binding.PlayVideoBinding
import app.common.FormatUtils
import app.resources5.StringResources
import app.resources5.ViewIds
import app.base.BaseActivity
import app.tracking2.TrackingFragment
import com.valnodor.digital.valnoren.video.PlayMediaActivity
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource

class VideoPlayerFragment : TrackingFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView; requireBinding throws through !! if it is
     * called outside that window.
     */
    private var binding: PlayVideoBinding? = null
    private var title: String? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Built from the first playlist URL in initPlayer and kept in a field so the play button can
     * hand it to prepare again.
     */
    var mediaSource: MediaSource? = null
    private var shareUrl: String? = null
    /**
     * Flips the visibility of the controls and toolbar. In fullscreen, the touch listener posts it
     * 3 s after revealing hidden controls, so they hide again.
     */
    val toggleRunnable = Runnable { showControls(!requireBinding().controlMedia.root.isShown) }
    private val handler = PlayerHandler()
    /**
     * Copies the player position to the time label and seek bar, then reposts itself after 1000
     * ms. It stops when there is no player or when a caller removes it from handler. Progress is
     * in milliseconds, matching the seek bar max set from the duration once the player is ready.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val number = readPosition()
            if (number != null) {
                requireBinding().controlMedia.currentTime.text = formatTime(number)
                requireBinding().controlMedia.seekBar.progress = number.toInt()
                handler.postDelayed(this, 1000)
            }
        }
    }

    private fun requireBinding(): PlayVideoBinding {
        return binding!!
    }

    private fun readPosition(): Long? {
        return player?.currentPosition
    }

    /**
     * Splits milliseconds into whole hours, then the leftover minutes and seconds, and prints
     * hours only when above zero. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as
     * "01:02:05", while 65,000 ms gives "01:05".
     */
    private fun formatTime(millisSpan: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millisSpan).toInt()
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(millisSpan) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisSpan))).toInt()
        val second = (TimeUnit.MILLISECONDS.toSeconds(millisSpan) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisSpan))).toInt()
        val stringBuilder = StringBuilder()
        if (hours > 0) {
            stringBuilder.append(String.format("%02d:", hours))
        }
        if (minutes >= 0) {
            stringBuilder.append(String.format("%02d:", minutes))
        }
        if (second >= 0) {
            stringBuilder.append(String.format("%02d", second))
        }
        return stringBuilder.toString()
    }

    /**
     * Sets both the window flag and the root view's system UI visibility. isFullscreen reads only
     * the latter, so the two must change together.
     */
    private fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireView().systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireView().systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    private fun isFullscreen(): Boolean {
        // Uses exact equality, so fullscreen combined with any other system UI flag counts as not
        // fullscreen.
        return requireView().systemUiVisibility == View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Expects a non-empty playlist and a live binding; onViewCreated only calls it after checking
     * that the list has entries.
     */
    private fun initPlayer() {
        // 1. Create a default TrackSelector
        val mainHandler = Handler()
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(requireContext(), videoTrackSelectionFactory)

        // 2. Create the player
        val loadControl = DefaultLoadControl()
        player = SimpleExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build()
        requireBinding().simpleExoPlayerView.player = player
        requireBinding().simpleExoPlayerView.resizeMode = 0
        // Measures bandwidth during playback.
        val bandwidthMeter2 = DefaultBandwidthMeter()
        // Produces DataSource instances through which media data is loaded.
        val appName = FormatUtils.getAppName(context)
        val dataSourceFactory = DefaultDataSourceFactory(requireContext(),
                Util.getUserAgent(requireContext(), appName),
                bandwidthMeter2)
        // Produces Extractor instances for parsing the media data.
        val extractorsFactory = DefaultExtractorsFactory()

        // The built-in controller is turned off, and playback is driven by the controlMedia
        // layout's play button instead.
        requireBinding().simpleExoPlayerView.useController = false
        requireBinding().simpleExoPlayerView.controllerShowTimeoutMs = 1000 //set auto-hide to 1 second
        // Only index 0 is read, so only the first URL becomes a media source.
        val firstUrl = playlist?.get(0)
        if (firstUrl != null) {
            // This is the MediaSource representing the media to be played.
            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(firstUrl)))
        }
        player?.let { player ->
            player.addListener(object : Player.EventListener {
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
                override fun onLoadingChanged(isLoading: Boolean) {}
                override fun onSeekProcessed() {}
                // Rewinds to 0 and pauses through resetPlayback before showing the alert, so the
                // controls no longer show a running position.
                override fun onPlayerError(error: ExoPlaybackException) {
                    resetPlayback()
                    showAlertDialog(getString(StringResources.txt_media), getString(StringResources.error_media_not_existed))
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // The duration is known once the player reaches READY, and the seek
                            // bar max is set in milliseconds so progressUpdater's positions fit
                            // its scale. Each return to READY sets these again.
                            requireBinding().controlMedia.duration.text = formatTime(player.duration)
                            requireBinding().controlMedia.seekBar.max = player.duration.toInt()
                        }
                        // Reaching the end rewinds to 0 and pauses, so the next press plays from
                        // the start.
                        Player.STATE_ENDED -> resetPlayback()
                    }
                }
            })
            // The button's selected state mirrors the intended playing state. Each press toggles
            // both it and playWhenReady, then starts or stops the per-second progress updates to
            // match.
            requireBinding().controlMedia.playButton.setOnClickListener { view ->
                view.isSelected = !view.isSelected
                // An error leaves the player idle; the next play press prepares it again.
                if (player.playbackState == Player.STATE_IDLE) mediaSource?.let { player.prepare(it) }
                player.playWhenReady = !player.playWhenReady
                if (!player.playWhenReady) {
                    handler.removeCallbacks(progressUpdater)
                } else {
                    handler.post(progressUpdater)
                }
            }
            // Prepare the player with the source.
            player.playWhenReady = false
            // playWhenReady is forced to false before prepare, so the click simulated below is
            // what switches playback on.
            mediaSource?.let { player.prepare(it) }
        }
        requireBinding().controlMedia.playButton.isSelected = false
        // Clearing the selection and then clicking runs the listener once: selected becomes true
        // and playWhenReady flips from false to true, so playback starts without a user press.
        requireBinding().controlMedia.playButton.performClick()

    }

    /**
     * Called from onPause. It keeps the current position, so the next play press resumes from
     * there.
     */
    private fun pausePlayer() {
        if (player != null) {
            player!!.playWhenReady = false
        }
        requireBinding().controlMedia.playButton.isSelected = false
        handler.removeCallbacks(progressUpdater)
    }

    /**
     * Called only from onDestroy. The player is released, but the field still holds the reference.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
        }
        handler.removeCallbacks(progressUpdater)
    }

    @SuppressLint("SetTextI18n")
    private fun resetPlayback() {
        player?.seekTo(0)
        player?.playWhenReady = false
        requireBinding().controlMedia.playButton.isSelected = false
        requireBinding().controlMedia.seekBar.progress = 0
        handler.removeCallbacks(progressUpdater)
        requireBinding().controlMedia.currentTime.text = "00:00"
    }

    private fun shareMedia() {
        // Does nothing when no share text was passed; onViewCreated also hides the button when the
        // text is null or empty.
        if (shareUrl != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT,
                    shareUrl)
            intent.type = "text/plain"
            startActivity(intent)
        }
    }

    private fun showControls(show: Boolean) {
        // INVISIBLE rather than GONE keeps the controls' space in the layout, so the portrait
        // BELOW and ABOVE rules still place the player view between toolbar and controls.
        val v = if (show) View.VISIBLE else View.INVISIBLE
        requireBinding().controlMedia.root.visibility = v
        requireBinding().toolbar.container.visibility = v
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape makes the video fill the parent, lifts the controls and toolbar above it, and
        // hides them until a touch. Any other orientation restores the layout between toolbar and
        // controls and shows them.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setFullscreen(true)
                val params1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                requireBinding().simpleExoPlayerView.layoutParams = params1
                requireBinding().controlMedia.root.bringToFront()
                requireBinding().toolbar.container.bringToFront()
                requireView().invalidate()
                showControls(false)
            }
            else -> {
                setFullscreen(false)
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                params.addRule(RelativeLayout.BELOW, ViewIds.toolbar)
                params.addRule(RelativeLayout.ABOVE, ViewIds.controlMedia)
                requireBinding().simpleExoPlayerView.layoutParams = params
                showControls(true)
                requireView().invalidate()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = PlayVideoBinding.inflate(inflater, container, false)
        // Keeps this fragment instance, with its player and fields, across activity recreation,
        // while the view and binding are still rebuilt.
        retainInstance = true
        requireBinding().simpleExoPlayerView.resizeMode = 0
        requireBinding().toolbar.btnShare.setOnClickListener { shareMedia() }
        requireBinding().toolbar.btnBack.setOnClickListener {
            if (activity != null) {
                requireActivity().onBackPressed()
            }
        }
        // Each touch cancels a pending toggle and returns false, so the touch is not consumed.
        // Outside fullscreen the controls are simply shown. In fullscreen the touch toggles them,
        // and when they were hidden it also schedules toggleRunnable to hide them after 3000 ms.
        requireBinding().simpleExoPlayerView.setOnTouchListener { view, motionEvent ->
            requireBinding().controlMedia.root.removeCallbacks(
                    toggleRunnable)
            if (!isFullscreen()) {
                showControls(true)
            } else {
                if (!requireBinding().controlMedia.root.isShown) {
                    requireBinding().controlMedia.root.postDelayed(toggleRunnable, 3000L)
                }
                showControls(!requireBinding().controlMedia.root.isShown)
            }
            false
        }
        return requireBinding().root
    }

    /**
     * cleanup and release all resources
     */
    override fun onDestroy() {
        // The player is released here rather than in onDestroyView, so it outlives view recreation
        // while the instance is retained; releasePlayer does not touch the binding, which may
        // already be null.
        releasePlayer()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later requireBinding call throws.
        binding = null
    }

    /**
     * pause player or any background tasks
     */
    override fun onPause() {
        super.onPause()
        // onPause runs before onDestroyView, so the binding is still set when pausePlayer updates
        // the play button.
        pausePlayer()
    }

    // ------------------------------------------------------------------
    // provide params and ops on binding on view is created
    // ------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey(PlayMediaActivity.getMediaUrlKey())) {
                // Replaces the companion playlist, which every instance shares, with this
                // fragment's argument list, superseding what newInstance appended.
                playlist = bundle.getStringArrayList(PlayMediaActivity.getMediaUrlKey())
            }
        }
        if (bundle != null) {
            if (bundle.containsKey(PlayMediaActivity.getMediaNameKey())) {
                title = bundle.getString(PlayMediaActivity.getMediaNameKey())
            }
        }
        if (bundle != null) {
            if (bundle.containsKey(PlayMediaActivity.getMediaTextShareKey())) {
                shareUrl = bundle.getString(PlayMediaActivity.getMediaTextShareKey())
            }
        }
        if (TextUtils.isEmpty(shareUrl)) {
            requireBinding().toolbar.btnShare.visibility = View.INVISIBLE
        } else {
            requireBinding().toolbar.btnShare.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(title)) {
            // A missing or empty title falls back to the app name before it is shown in the
            // toolbar.
            title = FormatUtils.getAppName(context)
        }
        requireBinding().toolbar.textViewTitle.text = title
        requireBinding().simpleExoPlayerView.visibility = View.VISIBLE
        // With no URLs, the alert is shown, the play button is disabled and initPlayer never runs,
        // so player stays null.
        if (playlist == null || playlist!!.size == 0) {
            showAlertDialog(getString(StringResources.txt_media), getString(StringResources.error_media_not_existed))
            requireBinding().controlMedia.playButton.isEnabled = false
        } else {
            if (!TextUtils.isEmpty(title) && activity is BaseActivity
            ) requireActivity().title = title
            // With a single URL the previous and next buttons are disabled; with more, they keep
            // their layout state.
            if (playlist?.size == 1) {
                requireBinding().controlMedia.previousButton.isEnabled = false
                requireBinding().controlMedia.nextButton.isEnabled = false
            }
            initPlayer()
        }
    }

    companion object Factory {
        /**
         * Held in the companion, so every instance shares it and it survives fragment recreation.
         * newInstance appends to it and onViewCreated replaces it from the arguments.
         */
        private var playlist: ArrayList<String>? = null

        /**
         * Creating the list on first use and then appending means that calls with ["a"] and then
         * ["b"] leave ["a","b"], until an instance's onViewCreated replaces it with its own
         * argument list.
         */
        fun newInstance(urls: ArrayList<String>?, appbarTitle: String?, shareUrl: String?): VideoPlayerFragment {
            if (playlist == null) {
                playlist = ArrayList()
            }
            urls?.let { playlist?.addAll(it) }
            val fragment = VideoPlayerFragment()
            val args = Bundle()
            args.putStringArrayList(PlayMediaActivity.getMediaUrlKey(), urls)
            args.putString(PlayMediaActivity.getMediaNameKey(), appbarTitle)
            args.putString(PlayMediaActivity.getMediaTextShareKey(), shareUrl)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A Handler created without a Looper binds to the creating thread's looper, so
     * progressUpdater's view updates run on the thread that constructed the fragment.
     */
    class PlayerHandler : Handler()
}
