/*
 * Wraps the fragment_photo_view tree, giving typed access to the camera photo image and the
 * FaceRectView under a FrameLayout root. inflate creates the tree detached, attaches it when asked
 * and calls bind. bind requires both children or throws, naming the first one missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnodor.digital.zalvidex.customview.FaceRectView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_photo_view layout. */
public final class PhotoViewBinding implements ViewBinding {
	@NonNull private final FrameLayout root;
	@NonNull public final ImageView cameraPhoto;
	@NonNull public final FaceRectView faceRectView;

	private PhotoViewBinding(@NonNull FrameLayout root, @NonNull ImageView cameraPhoto,
			@NonNull FaceRectView faceRectView) {
		this.root = root;
		this.cameraPhoto = cameraPhoto;
		this.faceRectView = faceRectView;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false leaves attaching to the branch below, so attachToParent true needs a
		// non-null parent.
		View root = inflater.inflate(LayoutIds.fragment_photo_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PhotoViewBinding bind(@NonNull View root) {
		// id keeps the last id tried. If camera_photo is found but faceRectView is not, the
		// message carries the resource name of faceRectView.
		int id;
		missingId: {
			id = ViewIds.camera_photo;
			ImageView cameraPhoto = (ImageView) ViewBindings.findChildViewById(root, id);
			if (cameraPhoto == null) {
				break missingId;
			}

			id = ViewIds.faceRectView;
			FaceRectView faceRectView = (FaceRectView) ViewBindings.findChildViewById(root, id);
			if (faceRectView == null) {
				break missingId;
			}

			// The FrameLayout cast comes last, after both lookups succeed.
			return new PhotoViewBinding((FrameLayout) root, cameraPhoto, faceRectView);
		}
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
