/*
 * Takes its listener from the host context when attached and drops it when detached, so results
 * reach the host only while attached. The view either saves the host's rendered bitmap right away
 * or waits for a button tap. A tap starts a camera or gallery activity tagged with a request code.
 * onActivityResult uses that code to turn the returned intent into a bitmap for the listener.
 */
package looks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zalvidex.fragment.VABaseFragment
import com.valnodor.digital.R
import com.valnodor.digital.zalvidex.ZalviDexActivity
import prefs.SaveImageUtility

/**
 * The virtual artist's photo step. Asked for a new look photo ("change_image"), or when there is no
 * rendered photo to keep, it offers to take one with the camera or pick one from the gallery and
 * hands it on as a bitmap (onPhotoCaptured). Otherwise it saves the rendered photo and hands on
 * the saved file's uri (onImageSelected), for sharing.
 */
class RedeemDialog : VABaseFragment() {

    /**
     * The host activity must implement this; otherwise no result is delivered.
     */
    interface RedeemDialogListener {
        fun onImageSelected(imageUri: String)
        fun onPhotoCaptured(bitmap: Bitmap?)
    }

    private var listener: RedeemDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null and every callback
        // becomes a no-op.
        listener = context as? RedeemDialogListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_redeem_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.va_take_photo).setOnClickListener {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE)
        }
        view.findViewById<View>(R.id.va_choose_photo).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
        }
        view.findViewById<View>(R.id.va_cancel).setOnClickListener { goBack() }

        // Missing arguments count as false, so a rendered bitmap, if present, is saved instead of
        // offering a new photo.
        val changeImage = arguments?.getBoolean(ZalviDexActivity.changeImage) ?: false
        val result = (activity as? ZalviDexActivity)?.getResultBitmap()
        if (!changeImage && result != null) {
            // Hidden rather than removed while saving, so the buttons stay wired but unseen.
            view.visibility = View.INVISIBLE
            // Only the first saved file is reported; an empty list reports nothing.
            SaveImageUtility.savePhotos(activity, true, arrayOf(result)) { files ->
                if (files.isNotEmpty()) listener?.onImageSelected(android.net.Uri.fromFile(files[0]).toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result forwards nothing, not even null.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bitmap = when (requestCode) {
            // Without an output uri the camera returns only a thumbnail bitmap in the "data"
            // extra.
            REQUEST_CAPTURE -> data.extras?.get("data") as? Bitmap
            // A null uri, stream or failed decode yields null, which is still forwarded.
            REQUEST_PICK -> data.data?.let { uri ->
                requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
            else -> return
        }
        listener?.onPhotoCaptured(bitmap)
    }

    override fun goBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private companion object {
        /**
         * These codes let onActivityResult tell camera results from gallery results.
         */
        const val REQUEST_CAPTURE = 1
        const val REQUEST_PICK = 2
    }
}
