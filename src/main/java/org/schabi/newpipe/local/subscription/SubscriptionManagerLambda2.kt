/*
 * The write of a subscribe action, run in the database's transaction: stores the new
 * subscription of the channel.
 */
package org.schabi.newpipe.local.subscription

import io.noties.markwon.RegistryImpl
import org.schabi.newpipe.database.subscription.SubscriptionDAO
import org.schabi.newpipe.database.subscription.SubscriptionEntity
import org.schabi.newpipe.extractor.channel.ChannelInfo

class SubscriptionManagerLambda2(
    private val manager: RegistryImpl,
    private val subscription: SubscriptionEntity,
    private val channelInfo: ChannelInfo
) : Runnable {
    override fun run() {
        (manager.plugins as SubscriptionDAO).insert(subscription)
    }
}
