/*
 * Builds and posts a push notification that opens HomeActivity with the push's extras and optional
 * deep link, optionally expanded with a downloaded banner image. Errors from the image download or
 * from posting are printed rather than thrown, so the notification still appears without the
 * picture if the download fails.
 */
package app.shared

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import logging.Logger
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import com.valnodor.digital.R
import com.valnodor.digital.views.home.HomeActivity

object NotificationHelper {

    fun showNotification(context: Context, title: String, alert: String, deepLink: String?, bundle: Bundle, bannerUrl: String?) {
        val intent = Intent(context, HomeActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK discards the existing task, so a tap starts a fresh
            // HomeActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtras(bundle)
            // Set after putExtras, so a non-empty deep link overrides any "ARG_DEEPLINK" already
            // in the bundle; a null or empty link leaves the bundle's value.
            if (!deepLink.isNullOrEmpty()) {
                putExtra("ARG_DEEPLINK", deepLink)
            }
        }
        // The notification replaces the one on display, so its intent carries this push's extras.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Before Android O the builder takes no channel; from O on, the default channel id from
        // resources is used.
        val builder = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) NotificationCompat.Builder(context) else NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        builder.setSmallIcon(R.drawable.ic_notification_icon).setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)).setContentTitle(title).setContentText(alert).setAutoCancel(true).setSound(defaultSound).setContentIntent(pendingIntent)
        // Attach the banner image as a big picture; failures only get logged
        if (!bannerUrl.isNullOrEmpty()) runCatching {
            Logger.log("adding banner image to push $bannerUrl")
            // get() loads synchronously. Width is capped at 1080 and height 0 keeps the aspect
            // ratio: a 2160x1440 image becomes 1080x720, and onlyScaleDown leaves narrower images
            // at their size. The memory cache is neither read nor written.
            val bitmap = Picasso.with(context).load(bannerUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(1080, 0).onlyScaleDown().get()
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            bigPictureStyle.setBigContentTitle(title)
            bigPictureStyle.setSummaryText(alert)
            builder.setStyle(bigPictureStyle)
        }.exceptionOrNull()?.printStackTrace()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        runCatching {
            // Every push uses id 0, so each new notification replaces the previous one.
            manager?.notify(0, builder.build())
        }.exceptionOrNull()?.printStackTrace()
    }
}
