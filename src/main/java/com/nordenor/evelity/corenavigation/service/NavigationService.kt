/*
 * Bound Android service that moves itself to the foreground when a client binds with an Activity
 * class in the intent extras. The foreground notification is posted on a low-importance channel,
 * and tapping it opens that Activity. The only state is the binder made in onCreate, which every
 * bind returns. onUnbind leaves the foreground and calls stopSelf, so the service's life follows
 * its binding.
 */
package com.nordenor.evelity.corenavigation.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.nordenor.evelity.coreui.R

class NavigationService : Service() {
    /**
     * Returned unchanged from every onBind; it offers clients no methods of its own.
     */
    private var binder: NavigationServiceBinder? = null

    companion object {
        /**
         * The value under this key must be a Class; anything else, or no value, skips the
         * foreground step.
         */
        const val NOTIFICATION_INTENT_CLASS_EXTRA = "NOTIFICATION_INTENT_CLASS_EXTRA"
    }

    override fun onCreate() {
        super.onCreate()
        binder = NavigationServiceBinder()
    }

    private fun setServiceOnForeground(activityClass: Class<Activity>) {
        // The notification is built, and on Android O and later its channel created, before
        // startForeground receives it.
        startForeground(1, makeForegroundNotification(activityClass))
    }

    private fun makeForegroundNotification(activityClass: Class<Activity>): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.navigation_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            manager.createNotificationChannel(serviceChannel)
        }
        val notificationIntent = Intent(this, activityClass)
        // Request code 0 with FLAG_IMMUTABLE; the wrapped intent starts the given Activity and
        // carries no extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(APP_NAME)
            .setContentText(getString(R.string.navigation_notification_text))
            .setSmallIcon(R.drawable.ic_logo_evelity)
            .setContentIntent(pendingIntent)
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? {

        // A null intent, a missing extra or a value that is not a Class all give null here, and
        // binding still succeeds.
        val notificationClass =
            intent?.extras?.get(NOTIFICATION_INTENT_CLASS_EXTRA) as? Class<Activity>
        notificationClass?.let(::setServiceOnForeground)

        return binder
    }

    /**
     * Ends foreground status and stops the service once clients unbind, then defers to the default
     * return value.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        stopForeground(1)
        stopSelf()
        return super.onUnbind(intent)
    }
}
