/*
 * The app's subscription manager: works on the app database through its subscription DAO.
 */
package org.schabi.newpipe.local.subscription

import android.content.Context
import org.schabi.newpipe.database.AppDatabase

class SubscriptionManager(context: Context) {
    val database = AppDatabase.getInstance(context)
    val subscriptionTable = database.subscriptionDAO()
}
