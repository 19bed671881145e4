/*
 * Reads and writes the subscriptions table.
 */
package org.schabi.newpipe.database.subscription

import android.content.ContentValues
import io.reactivex.rxjava3.core.Maybe
import org.schabi.newpipe.database.AppDatabase

/**
 * Both methods run on the thread that calls them, getSubscription only once its Maybe is
 * subscribed.
 */
class SubscriptionDAO(private val database: AppDatabase) {
    /** The subscription to the channel, or an empty Maybe when there is none. */
    fun getSubscription(serviceId: Int, url: String): Maybe<SubscriptionEntity> =
        Maybe.fromCallable {
            // The query runs at subscription time, not when getSubscription is called, and the
            // service id is bound as text.
            database.writableDatabase.rawQuery(
                "SELECT uid, name, avatar_url, description, subscriber_count FROM subscriptions " +
                    "WHERE service_id = ? AND url = ?", arrayOf(serviceId.toString(), url)
            ).use { cursor ->
                if (!cursor.moveToFirst()) {
                    // Returning null from the callable makes the Maybe complete empty instead of
                    // signalling an error.
                    return@fromCallable null
                }
                SubscriptionEntity().apply {
                    uid = cursor.getLong(0)
                    this.serviceId = serviceId
                    this.url = url
                    name = cursor.getString(1)
                    avatarUrl = cursor.getString(2)
                    description = cursor.getString(3)
                    // subscriber_count may be NULL in the table, and isNull keeps that as null
                    // rather than reading it as a number.
                    subscriberCount = if (cursor.isNull(4)) null else cursor.getLong(4)
                }
            }
        }

    /** Stores the subscription and returns its uid. */
    fun insert(subscription: SubscriptionEntity): Long {
        val values = ContentValues().apply {
            put("service_id", subscription.serviceId)
            put("url", subscription.url)
            put("name", subscription.name)
            put("avatar_url", subscription.avatarUrl)
            put("description", subscription.description)
            put("subscriber_count", subscription.subscriberCount)
        }
        // insertOrThrow throws on a failed insert, for example a duplicate service_id and url, so
        // uid is assigned only when a row was stored.
        subscription.uid = database.writableDatabase.insertOrThrow("subscriptions", null, values)
        return subscription.uid
    }
}
