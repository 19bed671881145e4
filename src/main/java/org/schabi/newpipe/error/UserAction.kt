/*
 * What the user was doing when an error happened, shown in error reports.
 */
package org.schabi.newpipe.error

enum class UserAction(val message: String) {
    REQUESTED_STREAM("requested stream"),
    DELETE_FROM_HISTORY("delete from history"),
    SUBSCRIPTION_CHANGE("subscription change"),
    SUBSCRIPTION_UPDATE("subscription update")
}
