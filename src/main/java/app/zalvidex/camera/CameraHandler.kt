/*
 * Drives a legacy android.hardware.Camera on the looper it is given, acting on Message codes in
 * handleMessage. It opens a camera with a 1280x720 preview into an offscreen texture, starts
 * preview and autofocus, restarts, stops, and starts or stops recording. Preview frames go to
 * MakeupCam through PreviewFrameCallback. A self-reposting runnable pushes MakeupCam frame info
 * and preview size to FaceRectView about 30 times a second until stopCamera removes it. Recording
 * is delegated to MakeupCam; the recording flag and path are shared between start and stop, and
 * toasts are posted through a main-dispatcher coroutine scope.
 */
package app.zalvidex.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import camera.PreviewFrameCallback
import com.renvivel.perfectlib.MakeupCam
import com.valnodor.digital.zalvidex.ZalviDexActivity
import com.valnodor.digital.zalvidex.customview.FaceRectView
import logging.Logger
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Camera handler.
 *
 */

class CameraHandler(
    private val activity: ZalviDexActivity,
    looper: Looper,
    private val faceRectView: FaceRectView
) : Handler(looper) {

    /**
     * Only the start, stop and preview codes have getters. Codes 4 to 6 must be sent as raw
     * numbers.
     */
    companion object {

        private const val msgStartCamera: Int = 1
        private const val msgStopCamera: Int = 2
        private const val msgStartPreview: Int = 3
        private const val msgRestartCamera: Int = 4
        private const val msgStartRecording: Int = 5
        private const val msgStopRecording: Int = 6

        fun getMsgStartCamera(): Int {
            return msgStartCamera
        }

        fun getMsgStopCamera(): Int {
            return msgStopCamera
        }

        fun getMsgStartPreview(): Int {
            return msgStartPreview
        }

    }

    /**
     * This is read once at construction. When null, the ?. calls are skipped and startRecording
     * never begins a recording.
     */
    private val makeupCam: MakeupCam? = activity.getMakeupCam()

    private val job = Job()
    /**
     * Toasts launched here run on the main thread, whatever looper this handler uses.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var camera: Camera? = null
    private var previewTexture: SurfaceTexture? = null

    /**
     * previewWidth and previewHeight are written in startCamera and read by frameRunnable.
     * recording is also cleared from the VideoCallback.
     */
    @Volatile
    private var frontFacing = false
    @Volatile
    private var previewWidth = 0
    @Volatile
    private var previewHeight = 0
    @Volatile
    private var recording = false
    private var recordingPath: String? = null

    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        Logger.debug("[Camera.AutoFocusCallback] success=$success")
    }

    private val frameRunnable = object : Runnable {
        override fun run() {
            // The size stays 0 until startCamera has read the real preview size.
            faceRectView.updateFrame(previewWidth, previewHeight, makeupCam?.getCurrentFrameInfo(1))
            // 1000 / 30L is 33 ms, so the runnable reposts itself roughly 30 times a second until
            // stopCamera calls removeCallbacks.
            postDelayed(this, 1000 / 30L)
        }
    }

    /**
     * The old camera is released before the new one opens, because Camera.open fails while the
     * device is still held.
     */
    private fun restartCamera(cameraId: Int) {
        Logger.debug("[restartCamera]")
        stopCamera()
        startCamera(cameraId)
        startPreview()
    }

    private fun startCamera(cameraId: Int) {
        Logger.debug("[startCamera]")

        try {

            // Camera.open throws a RuntimeException on failure, which the catch below handles.
            camera = Camera.open(cameraId)

            if (camera == null) return

            // This applies only if 1280x720 is supported; otherwise the camera keeps its default
            // size.
            configurePreviewSize(camera!!, 1280, 720)

            camera!!.setPreviewCallback(PreviewFrameCallback(camera!!, makeupCam))

            // Offscreen texture so the preview runs without a visible surface
            previewTexture = SurfaceTexture(10)

            camera!!.setPreviewTexture(previewTexture)

            // The size is read back after configuring, so the dimensions match what the camera
            // really uses.
            val previewSize: Camera.Size = camera!!.parameters.previewSize
            previewWidth = previewSize.width
            previewHeight = previewSize.height

            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, cameraInfo)

            frontFacing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT

            makeupCam?.onCameraOpened(
                frontFacing,
                cameraInfo.orientation,
                previewSize.width,
                previewSize.height
            )

        } catch (tr: Throwable) {
            // Any failure releases the camera and texture, so a later start begins from nothing
            // held.
            Logger.error(tr, "[startCamera] with error.")
            if (camera != null) {
                camera!!.release()
            }
            camera = null
            previewTexture?.release()
            previewTexture = null
        }
    }

    private fun startPreview() {
        Logger.debug("[startPreview]")
        // This does nothing if no camera is open.
        camera?.apply {
            try {
                startPreview()
                Logger.debug("[startPreview] start preview done")
                // Autofocus is requested only after the preview is running, which it requires.
                autoFocus(autoFocusCallback)
                Logger.debug("[startPreview] auto focus done")
            } catch (tr: Throwable) {
                Logger.error(tr, "[startPreview]")
            }
            // This runs outside the try, so overlay updates begin even if startPreview or
            // autoFocus threw. The first update happens synchronously.
            frameRunnable.run()
        }
    }

    private fun startRecording(videoPath: String, videoWidth: Int, videoHeight: Int) {
        // A second start while recording is ignored.
        if (recording) {
            return
        }
        scope.launch {
            Toast.makeText(activity.applicationContext, "Start video recording...", Toast.LENGTH_SHORT).show()
        }
        Logger.debug("Start video recording.")
        recordingPath = videoPath
        var previewSize: Camera.Size? = null
        // The size comes from the camera's current parameters and is null when no camera is open.
        camera?.apply {
            parameters?.apply {
                previewSize = this.previewSize
            }
        }
        if (previewSize != null && makeupCam != null) {
            // The flag is set before starting, so onFailure can clear it and a later start is
            // accepted again.
            recording = true
            makeupCam?.startRecording(
                videoPath, previewSize!!.height, previewSize!!.width,
                videoWidth, videoHeight,
                object : MakeupCam.VideoCallback {
                    override fun onFailure(error: Throwable?) {
                        Logger.error(error, "onFailure startRecording, errorCode=${error?.message}")
                        recording = false
                    }

                    override fun onFrameEncoded(encodedFrameIndex: Long) {
                        Logger.debug("onFrameEncoded=$encodedFrameIndex")
                    }
                }
            )
        }
    }

    /**
     * Preview, texture and callback are detached before release, then the frame loop is removed.
     * When no camera is open, the texture is still released and the loop stopped.
     */
    private fun stopCamera() {
        Logger.debug("[stopCamera]")
        camera?.apply {
            stopPreview()
            try {
                setPreviewTexture(null)
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.error(e, "setPreviewTexture")
            }
            setPreviewCallback(null)
            release()
        }
        camera = null
        previewTexture?.release()
        previewTexture = null
        removeCallbacks(frameRunnable)
    }

    private fun stopRecording() {
        // This always reaches MakeupCam. The toast and media scan happen only if the flag shows a
        // recording was running, and scanFile adds the saved file at recordingPath to the media
        // store.
        makeupCam?.stopRecording()
        Logger.info("Stop video recording.")
        if (recording) {
            scope.launch {
                Toast.makeText(activity.applicationContext, "Video saved.", Toast.LENGTH_SHORT).show()
            }
            MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(recordingPath), null, null)
        }
        recording = false
    }

    private fun configurePreviewSize(camera: Camera, width: Int, height: Int) {
        // camera.parameters returns a copy, so the edited copy must be assigned back to take
        // effect.
        with(camera.parameters) {
            val supportedPreviewSizes = supportedPreviewSizes

            supportedPreviewSizes.forEach {
                if (it != null && width == it.width && height == it.height) {
                    setPreviewSize(width, height)
                    camera.parameters = this
                    Logger.debug("Camera preview size, width=$width, height=$height")
                }
            }
            // Logs the size in effect, whether or not an exact match was found.
            Logger.debug("Camera preview size, width=${previewSize.width}, height=${previewSize.height}")
        }
    }

    /**
     * arg1 carries the camera id for start and restart. Recording takes its path from
     * obj.toString(), its video width from arg1 and its height from arg2. Unknown codes are
     * ignored.
     */
    override fun handleMessage(msg: Message) {
        when {
            msg.what == msgStartCamera -> startCamera(msg.arg1)
            msg.what == msgStopCamera -> stopCamera()
            msg.what == msgStartPreview -> startPreview()
            msg.what == msgRestartCamera -> restartCamera(msg.arg1)
            msg.what == msgStartRecording -> startRecording(msg.obj.toString(), msg.arg1, msg.arg2)
            msg.what == msgStopRecording -> stopRecording()
        }
    }

    fun getActivity(): ZalviDexActivity {
        return activity
    }

    fun getFaceRectView(): FaceRectView {
        return faceRectView
    }

}
