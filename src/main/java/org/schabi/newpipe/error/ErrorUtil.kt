/*
 * Reports errors to the user: a notification that opens ErrorActivity, or a snackbar when an
 * activity is on screen; getExceptionMessage gives the text for an error.
 */
package org.schabi.newpipe.error

import InfinityLoop1309.NewPipeEnhanced.R
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar

class ErrorUtil {
    companion object {
        const val ERROR_REPORT_NOTIFICATION_ID = 5340681
        private const val CHANNEL_ID = "error_report"

        /** Posts a notification naming the failed request; tapping it opens ErrorActivity. */
        @JvmStatic
        fun createNotification(context: Context, errorInfo: ErrorInfo) {
            val manager = context.getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.error_report_channel),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            val intent = Intent(context, ErrorActivity::class.java)
                .putExtra(ErrorActivity.ERROR_INFO, errorInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val notification = Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(R.string.error_report_title))
                .setContentText(errorInfo.request)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                .setAutoCancel(true)
                .build()
            manager.notify(ERROR_REPORT_NOTIFICATION_ID, notification)
        }

        /**
         * Shows a snackbar in the activity's content view; without an activity on screen, the
         * error becomes a notification instead.
         */
        @JvmStatic
        fun showSnackbar(context: Context, errorInfo: ErrorInfo) {
            val rootView = (context as? Activity)?.findViewById<View>(android.R.id.content)
            if (rootView == null) {
                createNotification(context, errorInfo)
            } else {
                Snackbar.make(rootView, R.string.error_snackbar_message, Snackbar.LENGTH_LONG)
                    .show()
            }
        }

        /** The error's own message, or the general error text when it has none. */
        @JvmStatic
        fun getExceptionMessage(context: Context, error: Throwable): String {
            val message = error.localizedMessage
            return if (message.isNullOrBlank()) context.getString(R.string.general_error) else message
        }
    }
}
