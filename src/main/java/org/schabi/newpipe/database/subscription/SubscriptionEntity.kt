/*
 * A row of the subscriptions table: one subscribed channel.
 */
package org.schabi.newpipe.database.subscription

class SubscriptionEntity {
    var uid: Long = 0
    var serviceId: Int = -1
    var url: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var description: String? = null
    var subscriberCount: Long? = null
}
