/*
 * Downloads an image off the main thread and then fills a LevelListDrawable that a TextView shows.
 * The drawable is sized to the view's width with its aspect ratio kept. execute must be given the
 * target TextView as its first argument. doInBackground stores that view and fetches the bitmap
 * through ImageLoader. onPostExecute then adds the bitmap as level 1, sets bounds and level, and
 * re-sets the text so the view lays out again.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import logging.Logger;

import java.lang.ref.WeakReference;

public class ImageTextTask extends AsyncTask<TextView, Void, Bitmap> {
    /**
     * Only a weak reference is kept, so the task does not hold the drawable alive.
     */
    private WeakReference<LevelListDrawable> drawableRef;
    private TextView view;
    private String url;
    private Context context;
    private int taskId;

    /**
     * The context must be an Activity: onPostExecute reads its window manager.
     */
    public ImageTextTask(Context context, LevelListDrawable drawable, String url, int taskId) {
        this.context = context;
        this.drawableRef = new WeakReference<>(drawable);
        this.url = url;
        this.taskId = taskId;
    }

    @Override
    protected Bitmap doInBackground(TextView... args) {
        Logger.verbose("doInBackground - " + taskId);
        // The view is saved here and read in onPostExecute, so the first argument to execute must
        // be the TextView.
        view = args[0];
        try {
            Logger.debug("Downloading the image from: " + url);
            // ImageLoader.loadBitmap blocks, which is allowed here because this runs on the
            // background thread. It returns null when the download fails.
            return ImageLoader.getInstance().loadBitmap(context, url);
        } catch (Exception e) {
            Logger.error(e, "Failed to load the image from: %s", url);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        try {
            BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), bitmap);

            Point size = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
            Logger.verbose("screen width is " + view.getWidth());
            Logger.verbose("image width is " + bitmap.getWidth());

            // The scale fits the image to the view width: a view 1080 wide and a bitmap of 540 by
            // 300 give 2.0, so the bounds become 1080 by 600.
            double multiplier = view.getWidth() * 1.0 / bitmap.getWidth();
            Logger.debug("multiplier: " + multiplier);

            LevelListDrawable levelDrawable = drawableRef.get();
            // Level 1 is chosen by setLevel below, which switches the drawable to the downloaded
            // bitmap.
            levelDrawable.addLevel(1, 1, bmpDrawable);
            levelDrawable.setBounds(0, 0, view.getWidth(), (int) (bitmap.getHeight() * multiplier));
            levelDrawable.setLevel(1);
            // Setting the same text again makes the TextView measure and draw with the drawable's
            // new bounds.
            view.setText(view.getText());
        } catch (Exception e) {
            // A null bitmap or a collected drawable makes the steps above throw, and that case
            // ends here with only a log entry.
            Logger.error("", e);
        }
    }
}
