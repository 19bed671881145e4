/*
 * The dialog that picks the feed groups one subscription belongs to.
 */
package org.schabi.newpipe.local.subscription.dialog

import androidx.fragment.app.DialogFragment

class FeedGroupSelectionDialog : DialogFragment() {
    var subscriptionId: Long = -1

    /** Whether the subscription is in the group with the given uid. */
    data class GroupMembershipInfo(val groupId: Long, val isMember: Boolean)
}
