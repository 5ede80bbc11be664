/*
 * Decides whether to show an app-rating prompt and shows it, driven by Firebase Remote Config
 * values and counters kept in SessionPrefs. Callers enter through checkAndShowRating or one of its
 * three wrappers. It gates on the configured app version, counts sessions, checks the frequency
 * and session thresholds, then posts the rating dialog to the UI thread after a delay. Submitting
 * a star rating opens either InAppFeedBackActivity or a second dialog that leads to the store
 * listing.
 */
package app.checkout2;

import com.valnodor.digital.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.common.SessionPrefs;
import app.res2.StringResources;
import app.res2.ViewIds;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valnodor.digital.common.feedback.InAppFeedBackActivity;

import java.util.Date;

import analytics.AnalyticsTracker;

public class RatingDialog {

    public enum RatingTrigger {
        SESSION,
        NON_SESSION
    }

    /**
     * Kept static so that a later show can dismiss the previous dialog before the field is
     * overwritten.
     */
    private static Dialog feedbackDialog;
    private static Dialog ratingDialog;

    /**
     * Resets only the session counting; the last-rating date is kept, so the frequency limit still
     * applies after a version change.
     */
    private static void clearRatingPrefs() {
        SessionPrefs.remove("pref_rating_last_session_date");
        SessionPrefs.remove("pref_rating_session_count");
    }

    private static void dismissRatingDialog(View view) {
        if (ratingDialog != null) {
            ratingDialog.dismiss();
        }
    }

    private static void onNegativeClick(DialogInterface dialogInterface, int i) {
    }

    /**
     * Runs when the delayed post fires, so the activity is checked again here. The rating date is
     * stored when the prompt appears, not when the user rates, so the frequency window is measured
     * from the prompt.
     */
    private static void onRatingPromptReady(Activity activity, FirebaseRemoteConfig config) {
        if (activity.isFinishing()) {
            return;
        }
        SessionPrefs.putLong("pref_rating_last_rating_date", (new Date()).getTime());
        RatingDialog.showRatingDialog(activity, config);
    }

    private static void openStoreListing(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.shopapp&hl=en"));
        // When no app can handle the market URI, the exception is only logged and nothing else
        // happens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void postRatingDialog(Activity activity, FirebaseRemoteConfig config, long delay) {
        // Handler() binds to the calling thread's looper. Callers reach here through
        // runOnUiThread, so the delayed runnable runs on the main thread.
        new Handler()
            .postDelayed(
                () -> onRatingPromptReady(activity, config),
                delay);

    }

    /**
     * With a configured minimum of 4, a 3-star rating opens InAppFeedBackActivity with the float
     * rating as an extra, and 4 or more opens the review dialog. A minimum of zero or less skips
     * both. Analytics gets the rating truncated to int, so 3.5 is tracked as 3. The rating dialog
     * is dismissed even if the activity is finishing.
     */
    private static void onRatingSubmit(Activity activity, FirebaseRemoteConfig config, AppCompatRatingBar ratingBar, View view) {
        if (!activity.isFinishing()) {
            double stars = config.getDouble("android_rating_popup_min_stars");
            if (stars > 0) {
                float rating = ratingBar.getRating();
                if (rating < stars) {
                    Intent intent = new Intent(activity, InAppFeedBackActivity.class);
                    intent.putExtra("extra_rating", rating);
                    activity.startActivity(intent);
                } else {
                    showFeedbackDialog(activity);
                }
            }
            AnalyticsTracker.trackAppRating(activity, (int) ratingBar.getRating());
        }
        if (ratingDialog != null) {
            ratingDialog.dismiss();
        }
    }

    /**
     * Shows the active Next button only after a rating above zero is chosen; otherwise the gray
     * placeholder is shown in its place.
     */
    private static void updateButtons(Button button, Button disabledButton, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0) {
            button.setVisibility(View.VISIBLE);
            disabledButton.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
            disabledButton.setVisibility(View.VISIBLE);
        }
    }

    private static void updateSessionCount(FirebaseRemoteConfig config, RatingTrigger trigger) {
        if (trigger != RatingTrigger.SESSION) {
            return;
        }

        long lastSessionDate = SessionPrefs.getLong("pref_rating_last_session_date");
        Date currentDate = new Date();

        // The first call, including the first call after clearRatingPrefs, starts the count at 1.
        // The stored date moves only when a new session is counted, so the 30 minutes run from the
        // last counted session. A call 20 minutes later changes nothing, while one 31 minutes
        // later increments the count and resets the date.
        if (lastSessionDate > 0) {
            // a new session starts 30 minutes after the last one
            long maxSessionDate = lastSessionDate + 1800000L;
            if (currentDate.getTime() > maxSessionDate) {
                int sessions = SessionPrefs.getInt("pref_rating_session_count");
                SessionPrefs.putLong("pref_rating_last_session_date", (new Date()).getTime());
                SessionPrefs.putInt("pref_rating_session_count", sessions + 1);
            }
        } else {
            SessionPrefs.putLong("pref_rating_last_session_date", currentDate.getTime());
            SessionPrefs.putInt("pref_rating_session_count", 1);
        }
    }

    /**
     * Each limit must be enabled by a positive config value; zero or less leaves its flag false
     * and blocks the prompt.
     */
    private static boolean shouldShowRating(FirebaseRemoteConfig config, Activity activity, RatingTrigger trigger) {
        boolean okFrequency = false;
        double frequencyDays = config.getDouble("android_rating_popup_max_frequency_days");
        if (frequencyDays > 0) {
            long lastRatingDate = SessionPrefs.getLong("pref_rating_last_rating_date");
            Date currentDate = new Date();
            // milliseconds per day
            double days = frequencyDays * 8.64E07;
            if (lastRatingDate == 0L)
                okFrequency = true;
            if (currentDate.getTime() > lastRatingDate + days) {
                okFrequency = true;
            }
        }
        boolean okSessions = false;
        double minSessions = config.getDouble("android_rating_popup_min_30_day_sessions");
        if (minSessions > 0) {
            int sessions = SessionPrefs.getInt("pref_rating_session_count");
            if (sessions >= minSessions) {
                okSessions = true;
            }
        }
        // True only when trigger is null, so calls from maybeShowRatingForTrigger update the
        // session count but never show the dialog.
        return trigger == null && okSessions && !activity.isFinishing() && okFrequency;
    }

    /**
     * Because the dialog is not cancelable, back presses and outside touches do nothing; it closes
     * only through the close icon or Next.
     */
    private static void showRatingDialog(Activity activity, FirebaseRemoteConfig config) {
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogView = layoutInflater.inflate(R.layout.layout_dialog_rate, null);

        ImageView btnClose = (ImageView) dialogView.findViewById(ViewIds.close);
        Button btnNext = (Button) dialogView.findViewById(ViewIds.btnNext);
        Button btnNextGray = (Button) dialogView.findViewById(ViewIds.btnNextGray);
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialogView.findViewById(ViewIds.ratingBar);

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> updateButtons(btnNext, btnNextGray, bar, rating, fromUser));

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setCancelable(false);
        builder.setView(dialogView);
        ratingDialog = builder.create();
        ratingDialog.show();

        btnClose.setOnClickListener(view -> dismissRatingDialog(view));
        btnNext.setOnClickListener(view -> onRatingSubmit(activity, config, ratingBar, view));
    }

    /**
     * Asks the user for a store review; "No thanks" does nothing beyond the dismissal built into
     * AlertDialog buttons.
     */
    private static void showFeedbackDialog(Activity activity) {
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(StringResources.feedback_love_using_valnodor);
        builder.setMessage(StringResources.feedback_would_you_rate);
        builder.setNegativeButton(StringResources.feedback_no_thanks, (dialog, which) -> onNegativeClick(dialog, which));
        builder.setPositiveButton(StringResources.feedback_review_now, (dialog, which) -> openStoreListing(activity, dialog, which));
        feedbackDialog = builder.create();
        feedbackDialog.show();
    }

    public static void maybeShowRating(Activity activity, FirebaseRemoteConfig config) {
        checkAndShowRating(activity, config, null, 2000L);
    }

    public static void maybeShowRatingDelayed(Activity activity, FirebaseRemoteConfig config, long delay) {
        checkAndShowRating(activity, config, null, delay);
    }

    public static void maybeShowRatingForTrigger(Activity activity, FirebaseRemoteConfig config, RatingTrigger trigger) {
        checkAndShowRating(activity, config, trigger, 2000L);
    }

    /**
     * The method clears the session counters and stops if the configured version is empty, if the
     * package lookup fails, or if it differs from this build's versionName. Otherwise the session
     * count is updated before the threshold check, so the current session can be the one that
     * reaches the minimum.
     */
    public static void checkAndShowRating(Activity activity, FirebaseRemoteConfig config, RatingTrigger trigger, long delay) {
        String version = config.getString("android_app_rating_latest_version");
        if (TextUtils.isEmpty(version)) {
            clearRatingPrefs();
            return;
        }

        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            if (!TextUtils.equals(version, packageInfo.versionName)) {
                clearRatingPrefs();
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            clearRatingPrefs();
            return;
        }

        updateSessionCount(config, trigger);

        if (shouldShowRating(config, activity, trigger)) {
            // Routing through runOnUiThread gives the Handler the main looper, whichever thread
            // called this method.
            activity.runOnUiThread(() -> postRatingDialog(activity, config, delay));
        }
    }
}
