/*
 * The plugin settings screen: the switch that enables plugins (guarded by a warning dialog), the
 * NSFW switch, the button that adds a repository, the installed plugins and the plugins the
 * user's repositories offer, each of which installs on click.
 */
package org.schabi.newpipe.settings

import InfinityLoop1309.NewPipeEnhanced.R
import android.content.Context
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.schabi.newpipe.extractor.plugin.PluginRepository
import org.schabi.newpipe.plugin.MissingPluginConsumer
import org.schabi.newpipe.plugin.PluginManager
import org.schabi.newpipe.util.SparseItemUtilLambda2

class PluginSettingsFragment : PreferenceFragmentCompat() {
    /**
     * Each install and refreshRepositories subscription is added here.
     */
    private val disposables = CompositeDisposable()

    /** The indexes the last refresh fetched, in repository order. */
    private var repositories: List<PluginRepository> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        rebuild()
        // The screen is built at once from stored state. The network fetch runs only when plugins
        // are enabled, and its result triggers a second rebuild.
        if (PluginManager.isEnabled(context)) {
            refreshRepositories()
        }
    }

    /** Recreates every preference from the stored state and the fetched repositories. */
    fun rebuild() {
        val context = requireContext()
        // Everything is cleared first, so repeated rebuild calls never add a preference key twice.
        removeAllPreferences()
        val enabled = PluginManager.isEnabled(context)
        val enabledSwitch = SwitchPreferenceCompat(context)
        enabledSwitch.key = getString(R.string.plugins_enabled_key)
        enabledSwitch.onPreferenceChangeListener = SparseItemUtilLambda2(this, 0, enabledSwitch)
        addPreference(enabledSwitch)
        val nsfwSwitch = SwitchPreferenceCompat(context)
        nsfwSwitch.key = getString(R.string.plugins_show_nsfw_key)
        // The NSFW switch is added in every rebuild but shown only when plugins are enabled; its
        // isChecked also filters the offered entries below.
        nsfwSwitch.isVisible = enabled
        // The change is stored before the rebuild, so the entries follow it at once
        nsfwSwitch.setOnPreferenceChangeListener { _, newValue ->
            nsfwSwitch.isChecked = newValue == true
            rebuild()
            true
        }
        addPreference(nsfwSwitch)
        // With plugins disabled, only the two switches are on screen.
        if (!enabled) {
            return
        }
        val addRepository = Preference(context)
        addRepository.key = "plugins_add_repository"
        addRepository.summary = getString(R.string.plugins_add_repository)
        addRepository.setOnPreferenceClickListener(SparseItemUtilLambda2(context, 0, this))
        addPreference(addRepository)
        for (plugin in PluginManager.getInstalled(context)) {
            val installed = Preference(context)
            // The installed_ and available_ prefixes keep keys apart when one plugin is both
            // installed and offered.
            installed.key = "installed_" + plugin.pluginId
            installed.summary = plugin.name + " " + plugin.versionName
            addPreference(installed)
        }
        for (repository in repositories) {
            for (entry in repository.plugins) {
                // For example, with the NSFW switch off, a repository offering three entries, one
                // of them NSFW, shows two.
                if (entry.isNsfw && !nsfwSwitch.isChecked) {
                    continue
                }
                val available = Preference(context)
                // Repository URL and plugin id together give a separate entry when two
                // repositories offer the same plugin.
                available.key = "available_" + repository.url + "#" + entry.pluginId
                available.summary = entry.name + " " + entry.versionName
                available.setOnPreferenceClickListener {
                    install(repository.url, entry)
                    true
                }
                addPreference(available)
            }
        }
    }

    /**
     * The install runs on the io scheduler. Success is handled on the main thread, where the hint
     * is shown and the lists are rebuilt. A failure goes to INSTALL_CONSUMER, and the screen is
     * left as it was.
     */
    private fun install(repositoryUrl: String, entry: PluginRepository.Entry) {
        val context = requireContext()
        disposables.add(
            Completable.fromAction { PluginManager.install(context, repositoryUrl, entry) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showRestartHint()
                    rebuild()
                }, MissingPluginConsumer.INSTALL_CONSUMER)
        )
    }

    /** Fetches the user's repositories in the background, then rebuilds with what they offer. */
    fun refreshRepositories() {
        val urls = PluginManager.getUserRepositories(requireContext())
        disposables.add(
            Single.fromCallable {
                // Each URL is fetched on its own. A failing one is reported to LOOKUP_CONSUMER and
                // dropped by mapNotNull, so the rest still load in order. For example, with three
                // URLs where the second throws, the result holds the first and third.
                urls.mapNotNull { url ->
                    runCatching { PluginManager.fetchRepository(url) }
                        .onFailure { MissingPluginConsumer.LOOKUP_CONSUMER.accept(it) }
                        .getOrNull()
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fetched ->
                    repositories = fetched
                    // The fetched list replaces the old one completely rather than being merged,
                    // then rebuild shows it.
                    rebuild()
                }, MissingPluginConsumer.LOOKUP_CONSUMER)
        )
    }

    fun showRestartHint() {
        Toast.makeText(requireContext(), R.string.plugins_restart_hint, Toast.LENGTH_LONG).show()
    }

    /**
     * Looks up the preference by the string resource's key and throws IllegalStateException naming
     * that key when it is absent, instead of returning null.
     */
    fun requirePreference(key: Int): Preference {
        return findPreference(getString(key))
            ?: throw IllegalStateException("No preference " + getString(key))
    }
}
