/*
 * The list of a video's SponsorBlock segments; each row remembers the user's vote on its segment.
 */
package org.schabi.newpipe.fragments.list.sponsorblock

class SponsorBlockSegmentListAdapter {
    class SponsorBlockSegmentItemViewHolder {
        var isVoting = false
        var hasUpVoted = false
        var hasDownVoted = false
        var hasResetVote = false
    }
}
