/*
 * The application: when plugins are enabled, loads each installed plugin, keeping a failure in
 * PluginManager.loadErrors under the plugin id, and refreshes the stored revocations in the
 * background.
 */
package org.schabi.newpipe

import android.app.Application
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import org.schabi.newpipe.plugin.MissingPluginConsumer
import org.schabi.newpipe.plugin.PluginManager
import org.schabi.newpipe.util.SparseItemUtilLambda2

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        if (PluginManager.isEnabled(this)) {
            for (plugin in PluginManager.getInstalled(this)) {
                try {
                    PluginManager.load(this, plugin)
                } catch (e: Exception) {
                    PluginManager.loadErrors[plugin.pluginId] = e
                }
            }
        }
        val repositories = PluginManager.GLOBAL_REVOKERS.filterNotNull() +
            PluginManager.getUserRepositories(this)
        Completable.fromAction(SparseItemUtilLambda2(this, -1, repositories))
            .subscribeOn(Schedulers.io())
            .subscribe(Functions.EMPTY_ACTION, MissingPluginConsumer.REVOCATION_CONSUMER)
    }
}
