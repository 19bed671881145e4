/*
 * Provides four shared RxJava error consumers, each writing a fixed error message to the Android
 * log chosen by the id given at construction.
 */
package org.schabi.newpipe.plugin

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs errors from plugin operations; [classId] selects the message and tag.
 */
class MissingPluginConsumer(private val classId: Int) : Consumer<Any> {

    /**
     * The value is cast to Throwable, so a non-Throwable argument throws ClassCastException
     * instead of being logged.
     */
    override fun accept(o: Any) {
        // Ids 0 to 2 log under TAG; any other id, including CLS_REVOCATION, logs the revocation
        // message under PLUGIN_MANAGER_TAG.
        when (classId) {
            CLS_INSTALL -> Log.e(TAG, "Installing plugins failed", o as Throwable)
            CLS_CHECK -> Log.e(TAG, "Checking missing plugins failed", o as Throwable)
            CLS_LOOKUP -> Log.e(TAG, "Looking up plugin failed", o as Throwable)
            else -> Log.e(PLUGIN_MANAGER_TAG, "Revocation check failed", o as Throwable)
        }
    }

    companion object {
        @JvmField
        val INSTALL_CONSUMER = MissingPluginConsumer(CLS_INSTALL)

        @JvmField
        val CHECK_CONSUMER = MissingPluginConsumer(CLS_CHECK)

        @JvmField
        val LOOKUP_CONSUMER = MissingPluginConsumer(CLS_LOOKUP)

        @JvmField
        val REVOCATION_CONSUMER = MissingPluginConsumer(CLS_REVOCATION)

        /**
         * Compile-time constants, so the instances above can use them although they are declared
         * later.
         */
        private const val CLS_INSTALL = 0
        private const val CLS_CHECK = 1
        private const val CLS_LOOKUP = 2
        private const val CLS_REVOCATION = 3

        private const val TAG = "MissingPluginHelper"
        private const val PLUGIN_MANAGER_TAG = "PluginManager"
    }
}
