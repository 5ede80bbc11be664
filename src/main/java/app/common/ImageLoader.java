package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.io.IOException;


/**
 * Builder calls below return values that are deliberately not used.
 */
@SuppressLint("CheckResult")
public class ImageLoader {

	/**
	 * Widths in pixels passed to override(); every call here passes 0 as the height.
	 */
	public static final int THUMBNAIL_WIDTH = 270;
	public static final int FULL_WIDTH = 540;
	public static final int LARGE_WIDTH = 1080;
	/**
	 * One options object is shared and changed by every loader method. Settings left by one call,
	 * such as the override size, stay in place for later calls.
	 */
	private final RequestOptions requestOptions;

	/**
	 * Holder idiom: the instance is created on the first getInstance() call, and class
	 * initialisation makes that thread-safe.
	 */
	private static class InstanceHolder {
		static final ImageLoader instance = new ImageLoader();
	}

	public static ImageLoader getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Only an Activity can be detected as destroyed; any other context counts as alive.
	 */
	private boolean isActivityDestroyed(Context context) {
		boolean destroyed = false;

		if (context instanceof Activity) {
			destroyed = ((Activity) context).isDestroyed();
		}

		return destroyed;
	}

	/**
	 * Blocking load called from ImageTextTask.doInBackground. IOException gives null; other
	 * exceptions reach the caller.
	 */
	public Bitmap loadBitmap(Context context, String url) {
		try {
			return Picasso.with(context).load(url).resize(FULL_WIDTH, 0).onlyScaleDown().get();
		} catch (IOException e) {
			return null;
		}
	}

	private ImageLoader() {
		this.requestOptions = new RequestOptions();
		// Defaults are applied once; later calls only change size and caching on top of them.
		requestOptions.format(DecodeFormat.DEFAULT);
	}

	/**
	 * Load from Resource to ImageView.
	 *
	 * @param resourceId Resource Id
	 * @param view ImageView
	 */
	public void loadResource(int resourceId, ImageView view) {

		// No request is started for a view whose Activity is destroyed.
		if (!isActivityDestroyed(view.getContext())) {
			requestOptions.override(FULL_WIDTH, 0);

			Glide.with(view.getContext())
					.load(resourceId)
					.apply(requestOptions)
					.into(view);
		}
	}

	/**
	 * Load a url as a bitmap into a target
	 *
	 * @param context Context
	 * @param url Image url
	 * @param target target receiving the bitmap
	 */
	public void loadIntoTarget(Context context, String url, Target<Bitmap> target) {
		if (!isActivityDestroyed(context)) {
			requestOptions.override(FULL_WIDTH, 0);

			Glide.with(context)
					.asBitmap()
					.load(url)
					.apply(requestOptions)
					.into(target);
		}
	}

	/**
	 * Load from a bitmap to a defined ImageView
	 *
	 * @param bitmap Bitmap
	 * @param view ImageView
	 */
	public void showBitmap(Bitmap bitmap, ImageView view) {

		if (!isActivityDestroyed(view.getContext())) {
			requestOptions.override(FULL_WIDTH, 0);

			Glide.with(view.getContext())
					.load(bitmap)
					.apply(requestOptions)
					.into(view);
		}
	}

	/**
	 * Load image from url to a defined ImageView.
	 *
	 * @param url Image url
	 * @param view ImageView
	 */
	public void loadUrl(String url, ImageView view) {

		if (!isActivityDestroyed(view.getContext())) {
			requestOptions.override(FULL_WIDTH, 0);

			Glide.with(view.getContext())
					.load(url)
					.apply(requestOptions)
					.into(view);
		}
	}

	/**
	 * Load image from url to a defined ImageView with listener.
	 *
	 * @param url Image url
	 * @param view ImageView
	 * @param listener load listener
	 */
	public void loadUrlWithListener(String url, ImageView view,
			RequestListener<Drawable> listener) {
		if (!isActivityDestroyed(view.getContext())) {
			requestOptions.override(FULL_WIDTH, 0);

			Glide.with(view.getContext())
					.load(url)
					.apply(requestOptions)
					.listener(listener)
					.into(view);
		}
	}

	/**
	 * Load image from url with its own request options.
	 *
	 * @param url image url
	 * @param view imageview
	 */
	public void loadUrlNoCache(String url, ImageView view) {
		// Local options keep the disabled caching out of the shared object. No request is started
		// for a view whose Activity is destroyed.
		if (isActivityDestroyed(view.getContext())) {
			return;
		}
		BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
		requestOptions.override(FULL_WIDTH, 0);
		requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
		Glide.with(view.getContext())
				.load(url)
				.apply(requestOptions)
				.into(view);
	}

	public void loadResourceDefault(int resourceId, ImageView view) {

		if (!isActivityDestroyed(view.getContext())) {
			requestOptions.override(FULL_WIDTH, 0);

			Glide.with(view.getContext())
					.load(resourceId)
					.apply(requestOptions)
					.into(view);
		}
	}

	public void loadLargeUrl(String url, ImageView view) {
		if (!isActivityDestroyed(view.getContext())) {
			// The width is set again by every method, so LARGE_WIDTH does not carry over to the
			// next load.
			requestOptions.override(LARGE_WIDTH, 0);

			Glide.with(view.getContext())
					.load(url)
					.apply(requestOptions)
					.into(view);
		}
	}

	public void loadUrlWithOptions(String url, ImageView view, boolean skipCache) {
		if (!isActivityDestroyed(view.getContext())) {
			// These cache flags are set on a copy, so they do not carry over to later loads
			// through the shared options.
			RequestOptions options = requestOptions;
			if (skipCache) {
				options = requestOptions.clone();
				options.diskCacheStrategy(DiskCacheStrategy.NONE);
				options.skipMemoryCache(true);
			}

			options.override(LARGE_WIDTH, 0);

			Glide.with(view.getContext())
					.load(url)
					.apply(options)
					.into(view);
		}
	}

	public void loadThumbnail(String url, ImageView view) {
		if (!isActivityDestroyed(view.getContext())) {
			// THUMBNAIL_WIDTH is half of FULL_WIDTH.
			requestOptions.override(THUMBNAIL_WIDTH, 0);

			Glide.with(view.getContext())
					.load(url)
					.apply(requestOptions)
					.into(view);
		}
	}
}
