/*
 * Picks one of three bundled face drawables at random, shrinks it to roughly the screen's pixel
 * count, shows it and hands it to a PhotoMakeup instance for face detection. The chain starts in
 * onActivityCreated, which resolves the host activity and calls initMakeup. initMakeup creates
 * PhotoMakeup once, then loadRandomFace runs decode, scale, show and detect in that order. A
 * detected face is set on the makeup object and outlined for three seconds by a view added over
 * the window; onDestroyView releases the makeup object.
 */
package app.looks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.common.ImageLoader
import logging.Logger
import app.resources7.DrawableIds
import app.viewbinding.PhotoViewBinding
import com.renvivel.perfectlib.FaceData
import com.renvivel.perfectlib.PhotoMakeup
import com.valnodor.digital.zalvidex.ZalviDexActivity
import com.valnodor.digital.zalvidex.customview.FaceRectView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Provides a photo for PhotoMakeup: one of three bundled face photos is picked at random,
 * shown in the photo view and used for face detection.
 */
class PhotoViewFragment : Fragment() {

    /**
     * Implemented by the host context to receive the makeup object and the layout's face rectangle
     * view once a photo is loaded; picked up in onAttach and cleared in onDetach.
     */
    interface FaceRectListener {
        fun onFaceRectReady(makeup: PhotoMakeup?, faceRectView: FaceRectView?)
    }

    private var _binding: PhotoViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var activity: ZalviDexActivity? = null
    private var makeup: PhotoMakeup? = null
    private var originalBitmap: Bitmap? = null
    /**
     * Bitmap actually shown and passed to detection; it is the same object as originalBitmap when
     * no downscaling was needed.
     */
    private var scaledBitmap: Bitmap? = null
    /**
     * Set through setResultBitmap; when present it takes precedence over scaledBitmap in
     * resultBitmap.
     */
    private var _resultBitmap: Bitmap? = null
    private var targetWidth = 0
    private var targetHeight = 0
    private var listener: FaceRectListener? = null
    private lateinit var photo: ImageView

    /**
     * Runs through the makeup callback, so it does nothing when makeup is null, and the overlay
     * appears only once detection reports back.
     */
    private fun detectFace(bitmap: Bitmap) {
        makeup?.detectFace(bitmap, object : PhotoMakeup.DetectFaceCallback {

            override fun onSuccess(faces: List<FaceData?>?) {
                Logger.debug("detectFace onSuccess")
                if (faces.isNullOrEmpty()) {
                    Logger.debug("No face detected.")
                    return
                }
                // If multiple faces are detected, pick one at random.
                val randomPick = Random().nextInt(faces.size)
                val faceData = faces[randomPick]
                makeup?.setFace(faceData)
                // Calculate scale factor between the bitmap and the photo view
                val faceRect = faceData!!.faceRect
                // Fit-center scale, limited by whichever side fills the view first. Example: a
                // 1000x500 bitmap (ratio 2) in an 800x800 view (ratio 1): 2 < 1 is false, so scale
                // = 800/1000 = 0.8 and the image is shown as 800x400.
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                val scale = if (bitmapRatio < photo.width.toFloat() / photo.height) {
                    photo.height.toFloat() / bitmap.height
                } else {
                    photo.width.toFloat() / bitmap.width
                }

                // Temporarily show a view over the detected face
                val faceRectView = View(activity?.applicationContext)
                val params = FrameLayout.LayoutParams(
                    ((faceRect.right - faceRect.left) * scale).toInt(),
                    ((faceRect.bottom - faceRect.top) * scale).toInt()
                )
                // Adds half the empty space left by fit-centering. In the example the width gap is
                // |800-800|/2 = 0 and the height gap is |800-400|/2 = 200, so a face whose top is
                // 100 gets topMargin 80 + 200 = 280.
                params.leftMargin = (faceRect.left * scale).toInt() + Math.abs(photo.width - (bitmap.width * scale).toInt()) / 2
                params.topMargin = (faceRect.top * scale).toInt() + Math.abs(photo.height - (bitmap.height * scale).toInt()) / 2
                val parent = activity?.window?.decorView as? ViewGroup
                parent?.addView(faceRectView, params)
                // Removal runs on the overlay's own handler after a three-second delay, so the
                // marker disappears without any further call.
                CoroutineScope(faceRectView.handler.asCoroutineDispatcher("faceRectView")).launch {
                    delay(TimeUnit.SECONDS.toMillis(3))
                    parent?.removeView(faceRectView)
                }
            }

            // Failure is only logged: no face is set and no overlay is added.
            override fun onFailure(error: Throwable?) {
                Logger.error("detectFace get error: ", error?.message)
            }
        })
    }

    /**
     * Drops the makeup reference before running the caller's callback, so a later initMakeup
     * creates a new instance.
     */
    private fun releaseThen(function: () -> Unit) {
        makeup = null
        function()
    }

    /**
     * Must run after onCreateView, since it writes to photo and binding. The listener is notified
     * right after detection is started, not when it finishes.
     */
    private fun loadRandomFace() {
        val faceResources = arrayOf(DrawableIds.face_01, DrawableIds.face_02, DrawableIds.face_03)
        val drawableId = Random().nextInt(faceResources.size)
        originalBitmap = BitmapFactory.decodeResource(resources, faceResources[drawableId])
        scaledBitmap = scaleBitmap(originalBitmap!!)
        showBitmap(scaledBitmap!!)
        detectFace(scaledBitmap!!)
        if (listener != null) {
            listener!!.onFaceRectReady(makeup, binding.faceRectView)
        }
    }

    // Reduce the bitmap to the screen size if the photo is larger.
    private fun scaleBitmap(originalBitmap: Bitmap): Bitmap {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val originalSize = originalBitmap.width * originalBitmap.height
        val screenSize = metrics.widthPixels * metrics.heightPixels
        Logger.debug("bitmapSize=" + originalSize + ", screenSize=" + screenSize)
        // Example: a 2000x2000 photo (4,000,000 px) on a 1000x1000 screen (1,000,000 px) gives
        // scale = sqrt(0.25) = 0.5, so the result is 1000x1000.
        if (originalSize > screenSize) {
            // Use sqrt to estimate the downsize ratio since bitmap dimension is 2D
            // variables (width/height) while screen size variables is 1D (width*height).
            val scale = Math.pow(screenSize.toDouble() / originalSize, 0.5)
            targetWidth = (originalBitmap.width * scale).toInt()
            targetHeight = (originalBitmap.height * scale).toInt()
            Logger.debug("set scaled bitmap to result ImageView, targetWidth=$targetWidth targetHeight=$targetHeight")
        } else {
            targetWidth = 0
            targetHeight = 0
            Logger.debug("use original bitmap size")
        }
        return if ((targetWidth != 0) && (targetHeight != 0)) {
            Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false)
        } else {
            originalBitmap
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        ImageLoader.getInstance().showBitmap(bitmap, photo)
        photo.setImageBitmap(bitmap)
    }

    /**
     * Reuses an existing makeup instance. Any exception from creation or loading is only printed,
     * which leaves the view without a photo.
     */
    fun initMakeup() {
        try {
            if (null == makeup) {
                makeup = PhotoMakeup.create()
            }
            loadRandomFace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stays null when the host is not a ZalviDexActivity. In that case no marker is added
        // and no scaling happens.
        activity = getActivity() as? ZalviDexActivity
        initMakeup()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement FaceRectListener, and then loadRandomFace
        // skips the notification.
        listener = context as? FaceRectListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PhotoViewBinding.inflate(inflater, container, false)

        photo = binding.cameraPhoto

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        release {
            Logger.debug("[PhotoMakeup] release")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Returns the result bitmap if set, otherwise the scaled bitmap; null if neither is loaded.
    val resultBitmap: Bitmap?
        get() = if (null != _resultBitmap) {
            _resultBitmap
        } else {
            scaledBitmap
        }

    /**
     * Does nothing, and never calls function, when makeup is null; otherwise function runs from
     * makeup's release callback after the reference is cleared.
     */
    fun release(function: () -> Unit) {
        makeup?.release {
            releaseThen(function)
        }
    }

    // Sets the result bitmap and shows it in the photo view.
    fun setResultBitmap(bitmap: Bitmap) {
        // resultBitmap is non-null here because _resultBitmap was just set.
        _resultBitmap = bitmap
        showBitmap(resultBitmap!!)
    }
}
