/*
 * The write of a subscribe action, run in the database's transaction: stores the new
 * subscription of the channel.
 */
package org.schabi.newpipe.local.subscription

import org.schabi.newpipe.database.subscription.SubscriptionEntity
import org.schabi.newpipe.extractor.channel.ChannelInfo

class SubscribeTransaction(
    private val manager: SubscriptionManager,
    private val subscription: SubscriptionEntity,
    private val channelInfo: ChannelInfo
) : Runnable {
    override fun run() {
        manager.subscriptionTable.insert(subscription)
    }
}
