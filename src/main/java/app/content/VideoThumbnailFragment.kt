/*
 * Shows a tappable video thumbnail and opens a video player activity with the same title and video
 * when it is tapped. newInstance puts the title and video value into the argument bundle, onCreate
 * reads them back into fields, and onCreateView inflates the layout and starts the thumbnail
 * view's asynchronous initialization. The initialization callbacks either report a failure or load
 * the thumbnail, then release the loader.
 */
package app.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.valnoren.binding.VideoThumbnailBinding
import app.resources5.StringResources
import app.tracking2.TrackingFragment
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.valnodor.digital.valnoren.video.YoutubeVideoActivity

class VideoThumbnailFragment : TrackingFragment() {

    private var binding: VideoThumbnailBinding? = null
    /**
     * Throws if used outside the view's lifetime, which runs from the assignment in onCreateView
     * until onDestroyView clears it.
     */
    private val bind get() = binding!!

    private var videoUrl: String? = null
    private var title: String? = null

    companion object {

        /**
         * Both values may be null; they are stored under the same keys that onCreate reads back.
         */
        fun newInstance(
            title: String?,
            videoUrl: String?
        ): VideoThumbnailFragment {

            val arguments = Bundle()
            arguments.putString("ARG_VIDEO_URL", videoUrl)
            arguments.putString("ARG_TITLE", title)

            val videoFragment = VideoThumbnailFragment()
            videoFragment.arguments = arguments
            return videoFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was built without newInstance or another way of
        // setting arguments.
        videoUrl = requireArguments().getString("ARG_VIDEO_URL")
        title = requireArguments().getString("ARG_TITLE")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoThumbnailBinding.inflate(inflater, container, false)
        initThumbnailView()
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
    }

    private fun startVideoActivity() =
        startActivity(YoutubeVideoActivity.createIntent(requireActivity(), title, videoUrl))

    /**
     * Must run after binding is set, since it reaches the thumbnail view through bind.
     */
    private fun initThumbnailView() {
        bind.thumbnail.initialize(
            resources.getString(StringResources.maps_api_key),
            object : YouTubeThumbnailView.OnInitializedListener {
                override fun onInitializationFailure(
                    thumbnailView: YouTubeThumbnailView,
                    errorReason: YouTubeInitializationResult
                ) {

                    // Recoverable errors show the library's dialog with request code 1; any other
                    // error shows a long toast whose format string gets the error reason's text.
                    if (errorReason.isUserRecoverableError) {
                        errorReason.getErrorDialog(requireActivity(), 1).show()
                    } else {
                        val errorMessage = getString(StringResources.error_player)
                        Toast.makeText(
                            requireActivity(),
                            String.format(errorMessage, errorReason.toString()),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onInitializationSuccess(
                    thumbnailView: YouTubeThumbnailView,
                    thumbnailLoader: YouTubeThumbnailLoader
                ) {
                    // The loader is released in both the loaded and the error callback, so it is
                    // freed once the single thumbnail request ends.
                    thumbnailLoader.setVideo(videoUrl)
                    thumbnailLoader.setOnThumbnailLoadedListener(
                        object : YouTubeThumbnailLoader.OnThumbnailLoadedListener {
                            override fun onThumbnailLoaded(view: YouTubeThumbnailView, videoId: String) {
                                thumbnailLoader.release()
                            }

                            override fun onThumbnailError(
                                view: YouTubeThumbnailView,
                                errorReason: YouTubeThumbnailLoader.ErrorReason
                            ) {
                                thumbnailLoader.release()
                            }
                        })
                }
            })

        // Tapping works whether or not the thumbnail loaded, since the listener is set
        // independently of initialization.
        bind.thumbnail.setOnClickListener { startVideoActivity() }
    }
}
