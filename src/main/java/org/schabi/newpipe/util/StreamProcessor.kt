/*
 * Shows the progress of a stream processing job in a notification.
 */
package org.schabi.newpipe.util

import InfinityLoop1309.NewPipeEnhanced.R
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources

class StreamProcessor(context: Context) {
    val res: Resources = context.resources
    /**
     * The !! throws during construction if the system returns no NotificationManager.
     */
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!
    val notificationBuilder: Notification.Builder

    init {
        // Android allows a channel to be created again under the same id, so each new instance can
        // do this. Low importance keeps the progress updates silent.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID, res.getString(R.string.stream_processing_channel),
                NotificationManager.IMPORTANCE_LOW
            )
        )
        // setOnlyAlertOnce lets later notify calls for the same id update the shown notification
        // without alerting again.
        notificationBuilder = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOnlyAlertOnce(true)
    }

    /** Shows the text with the progress out of max, and the sub text when given. */
    fun updateProgressNotification(
        text: String,
        progress: Int,
        max: Int,
        indeterminate: Boolean,
        subText: String?
    ) {
        notificationBuilder.setContentText(text)
            .setProgress(max, progress, indeterminate)
            .setSubText(subText)
        // Each update posts under the fixed NOTIFICATION_ID, so it replaces the previous progress
        // notification instead of adding one. A null subText clears any sub text set before.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        /**
         * All instances share this one id, so only one progress notification shows at a time.
         */
        const val NOTIFICATION_ID = 3401
        private const val CHANNEL_ID = "stream_processing"
    }
}
