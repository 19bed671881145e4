/*
 * A feed group: a named set of subscriptions whose feed the user reads together.
 */
package org.schabi.newpipe.database.feed.model

class FeedGroupEntity(
    val uid: Long,
    val name: String
)
