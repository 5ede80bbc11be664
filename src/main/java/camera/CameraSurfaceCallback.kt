/*
 * Turns a SurfaceHolder's lifecycle into messages for a CameraHandler. Creation asks the handler
 * to start the camera named by cameraId, any size or format change asks it to start the preview,
 * and destruction asks it to stop the camera. The camera work itself runs wherever that handler
 * runs. All instances share cameraId through the companion, so changing it affects the next
 * surfaceCreated.
 */
package camera

import android.hardware.Camera
import android.view.SurfaceHolder
import app.zalvidex.camera.CameraHandler

class CameraSurfaceCallback(private val cameraHandler: CameraHandler) : SurfaceHolder.Callback {
    companion object {
        /**
         * Computed once, when the companion is first used.
         */
        @JvmField val defaultCameraId = findCameraIdByFacing(
                Camera.CameraInfo.CAMERA_FACING_FRONT)

        /**
         * Volatile because it may be written on one thread and read on another when the surface is
         * created; JvmField exposes it to Java as a static field.
         */
        @JvmField @Volatile var cameraId = defaultCameraId

        // falls back to camera 0 when no camera has the requested facing
        fun findCameraIdByFacing(facing: Int): Int {
            val cameraCount = Camera.getNumberOfCameras()
            var result = 0
            val info = Camera.CameraInfo()

            if (cameraCount > 0) {
                var i = 0
                // Example: with a back camera at 0 and a front camera at 1, searching for the
                // front facing returns 1.
                do {
                    Camera.getCameraInfo(i, info)
                    if (info.facing == facing) {
                        result = i
                        break
                    }
                    i++
                } while (i < cameraCount)
            }
            return result
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        cameraHandler.sendEmptyMessage(CameraHandler.getMsgStartPreview())
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The camera id travels in arg1 of the message; arg2 is always 0.
        cameraHandler.obtainMessage(CameraHandler.getMsgStartCamera(), cameraId, 0).sendToTarget()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        cameraHandler.sendEmptyMessage(CameraHandler.getMsgStopCamera())
    }
}
