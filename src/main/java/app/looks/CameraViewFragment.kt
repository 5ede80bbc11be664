/*
 * Hosts the camera preview inside a ZalviDexActivity and passes each fragment lifecycle event to
 * the MakeupCam that activity supplies. Once the activity is created, setupCamera puts the
 * activity's root view into the fragment container and starts a handler thread. It then connects a
 * CameraHandler to the preview surface through CameraSurfaceCallback, so surface events reach the
 * handler together with the face rectangle view. The host learns through CameraCallbacks when the
 * face view is ready and when the camera is torn down, and onDestroyView removes the views that
 * setupCamera added.
 */
package app.looks

import android.content.Context
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resources7.ViewIds
import app.viewbinding.FragmentCameraViewBinding
import app.zalvidex.camera.CameraHandler
import camera.CameraSurfaceCallback
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PerfectLib
import com.valnodor.digital.zalvidex.ZalviDexActivity
import com.valnodor.digital.zalvidex.customview.FaceRectView
import logging.Logger

class CameraViewFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the accessor below throws outside
     * that window, so setupCamera has to run after the view is inflated.
     */
    private var _binding: FragmentCameraViewBinding? = null
    private val binding get() = _binding!!
    /**
     * Set only when the host context implements CameraCallbacks; otherwise it stays null and both
     * callbacks are skipped.
     */
    private var listener: CameraCallbacks? = null
    private var zalviDexActivity: ZalviDexActivity? = null
    /**
     * Null unless the host is a ZalviDexActivity, so every lifecycle forward below becomes a no-op
     * for other hosts.
     */
    private var camera: MakeupCam? = null
    private var looper: Looper? = null
    /**
     * Assigned only when the host is a ZalviDexActivity.
     */
    private lateinit var cameraHandler: CameraHandler
    /**
     * Gates the PerfectLib release in onDestroy.
     */
    private var released = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? CameraCallbacks
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        Logger.log("CameraViewFragment detached")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCameraViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point both the view binding and the host activity exist, and setupCamera needs
        // both.
        setupCamera()
    }

    private fun setupCamera() {
        try {
            zalviDexActivity = activity as? ZalviDexActivity

            // Adds the activity's root view to the shared container; onDestroyView clears every
            // child of that same container id.
            zalviDexActivity?.let {
                (it.findViewById(ViewIds.root_fragment_container) as ViewGroup).addView(it.getRootView())
                camera = it.getMakeupCam()

                camera?.onCreated()

                // Each setup starts a new handler thread. The previous looper is quit here and
                // onDestroy quits the last one, which ends each thread.
                looper?.quit()
                looper = startHandlerThread()
                cameraHandler = CameraHandler(it, looper!!, binding.faceRectView)

                val surfaceHolder = binding.cameraView.holder
                // Surface create, change and destroy events from the preview reach cameraHandler
                // through this callback.
                surfaceHolder.addCallback(CameraSurfaceCallback(cameraHandler))
            }
        } catch (e: Exception) {
            // Any failure during setup is printed and swallowed, so the listener call below still
            // runs.
            e.printStackTrace()
        }
        // Runs whether or not the host is a ZalviDexActivity and whether or not setup threw, so
        // the listener gets the face view once per setup.
        listener?.onFaceViewReady(binding.faceRectView)
    }

    override fun onDestroyView() {
        // Removes the views added in setupCamera while the activity is still reachable, before the
        // binding is cleared.
        activity?.findViewById<ViewGroup>(ViewIds.root_fragment_container)?.removeAllViews()
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        camera?.onPaused()
        super.onPause()
    }

    override fun onDestroy() {
        camera?.onDestroyed()
        // Quits the looper of the last thread started by setupCamera, which lets that thread exit.
        looper?.quit()

        if (released) {
            Logger.log("SDK releasing.")
            PerfectLib.release {
                logSdkReleased()
            }
        }

        Logger.log("CameraViewFragment destroyed")
        listener?.onCameraDestroyed()
        super.onDestroy()
    }

    private fun logSdkReleased() {
        Logger.log("SDK released.")
    }

    override fun onStart() {
        super.onStart()
        camera?.onStarted()
    }

    override fun onResume() {
        super.onResume()
        camera?.onResumed()
    }

    override fun onStop() {
        camera?.onStopped()
        super.onStop()
    }

    interface CameraCallbacks {
        fun onCameraDestroyed()
        fun onFaceViewReady(faceRectView: FaceRectView)
    }

    companion object CameraThreadFactory {

        /**
         * Each call starts a new thread; HandlerThread.getLooper waits until the started thread
         * has prepared its looper, so the returned value is non-null.
         */
        private fun startHandlerThread(): Looper {
            val handlerThread = HandlerThread("CameraHandlerThread")
            handlerThread.start()
            return handlerThread.looper
        }
    }
}
