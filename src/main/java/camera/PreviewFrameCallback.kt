/*
 * Wraps each preview buffer the camera delivers in a CameraFrame and hands it to makeupCam,
 * marking only the first delivered frame as the first.
 */
package camera

import android.hardware.Camera
import com.renvivel.perfectlib.CameraFrame
import com.renvivel.perfectlib.MakeupCam

class PreviewFrameCallback(camera: Camera, val makeupCam: MakeupCam?) : Camera.PreviewCallback {

    private val previewWidth: Int
    private val previewHeight: Int
    private var firstFrame = true
    @Volatile private var frameOrientation = -1


    init {
        // The preview size is read once, so every frame is wrapped with the size in effect at
        // construction.
        val size = camera.parameters.previewSize
        previewWidth = size.width
        previewHeight = size.height
    }

    override fun onPreviewFrame(data: ByteArray?, c: Camera?) {
        data?.let {
            val frame = CameraFrame(it, previewWidth, previewHeight, firstFrame)
            // A negative value leaves the frame's orientation as CameraFrame sets it.
            if (frameOrientation >= 0) frame.setFrameOrientation(frameOrientation)
            makeupCam?.sendCameraBuffer(frame)
            // Cleared even when makeupCam is null, so the first-frame mark is used up on a frame
            // that was dropped.
            firstFrame = false
        }
    }
}
