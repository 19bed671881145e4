/*
 * Error callback that turns a Throwable into a notification through
 * ErrorUtil.createNotification. classId 0 reports a failed stream-info load and any other
 * classId a failed subscription change, each tagged with the url and serviceId.
 */
package org.schabi.newpipe.util

import android.content.Context
import io.reactivex.rxjava3.functions.Consumer
import org.schabi.newpipe.error.ErrorInfo
import org.schabi.newpipe.error.ErrorUtil
import org.schabi.newpipe.error.UserAction

class ErrorNotificationConsumer(
    private val context: Context,
    private val url: String,
    private val serviceId: Int,
    private val classId: Int
) : Consumer<Throwable> {
    /**
     * The url goes verbatim into the ErrorInfo message, so the report names exactly what was being
     * loaded or subscribed.
     */
    override fun accept(error: Throwable) {
        when (classId) {
            0 -> {
                ErrorUtil.createNotification(
                    context,
                    ErrorInfo(
                        error, UserAction.REQUESTED_STREAM, "Loading stream info: $url",
                        serviceId
                    )
                )
            }
            else -> {
                ErrorUtil.createNotification(
                    context, ErrorInfo(
                        error, UserAction.SUBSCRIPTION_CHANGE,
                        "Subscribing: $url", serviceId
                    )
                )
            }
        }
    }
}
