/*
 * Drives PluginSettingsFragment attached to a bare Robolectric activity, toggling switches through
 * their change listeners. One test follows enabling: a warning dialog must be confirmed before the
 * setting takes effect, the add-repository preference stores a repository and rebuilds the screen,
 * and disabling shows a restart hint. The other test serves a real index from PluginFixture and
 * checks that listed plugins appear as preferences keyed by repository URL and id, with NSFW ones
 * hidden until their switch is on. tearDown restores RxJava's default scheduler hooks after the
 * first test replaces the IO scheduler.
 */
package org.schabi.newpipe.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import java.util.ArrayList;
import java.util.List;

import InfinityLoop1309.NewPipeEnhanced.R;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.plugin.PluginFixture;
import org.schabi.newpipe.plugin.PluginManager;

@RunWith(RobolectricTestRunner.class)
public class PluginSettingsFragmentTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh fragment.
     */
    private final PluginSettingsFragment fragment = new PluginSettingsFragment();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Toggles the switch as the preference library does: stored only if the listener agrees. */
    private void toggle(final int key, final boolean value) {
        final SwitchPreferenceCompat toggled =
                (SwitchPreferenceCompat) fragment.requirePreference(key);
        // setChecked runs only when the listener returns true, so a refused toggle leaves the
        // switch as it was.
        if (toggled.callChangeListener(value)) {
            toggled.setChecked(value);
        }
    }

    private boolean nsfwVisible() {
        return fragment.requirePreference(R.string.plugins_show_nsfw_key).isVisible();
    }

    @Test
    public void enableConfirmAddRepositoryAndDisable() {
        // The repository refresh would fetch the fixed repository from the network, which a test
        // may not contact: its IO work is only collected, to see that a refresh was started.
        final List<Runnable> ioWork = new ArrayList<>();
        // Each scheduled IO task is appended to ioWork and never run, so the list's size counts
        // the refreshes started.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(ioWork::add));
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment.onAttach(activity);

        // Turning the switch on only opens the warning; the setting and the NSFW switch stay off
        // until the warning is confirmed.
        toggle(R.string.plugins_enabled_key, true);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.plugins_warning_title),
                shadowOf(dialog).getTitle().toString());
        assertFalse(PluginManager.isEnabled(activity));
        assertFalse(nsfwVisible());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work so the confirmation's effects are applied before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PluginManager.isEnabled(activity));
        assertTrue(nsfwVisible());

        final Preference add = fragment.findPreference("plugins_add_repository");
        // The click adds this fixed repository URL to the user list.
        assertTrue(add.performClick());
        assertEquals(List.of("https://plugins.example/index.json"),
                PluginManager.INSTANCE.getUserRepositories(activity));
        // A different preference object means the screen was rebuilt after the click.
        assertNotSame(add, fragment.findPreference("plugins_add_repository"));
        // one refresh when the dialog was confirmed, one after the click
        assertEquals(2, ioWork.size());

        final Preference enabled = fragment.requirePreference(R.string.plugins_enabled_key);
        toggle(R.string.plugins_enabled_key, false);
        assertEquals(activity.getString(R.string.plugins_restart_hint),
                ShadowToast.getTextOfLatestToast());
        // Disabling also rebuilds the screen and hides the NSFW switch.
        assertNotSame(enabled, fragment.requirePreference(R.string.plugins_enabled_key));
        assertFalse(nsfwVisible());
        assertFalse(PluginManager.isEnabled(activity));
    }

    /**
     * Builds a listing entry carrying the fixture's public key, with its nsfw flag set by the
     * caller; parse accepts it, as the plain entry's appearance shows.
     */
    private static String entry(final PluginFixture fixture, final String id, final boolean nsfw) {
        return "{\"pluginId\":\"" + id + "\",\"name\":\"" + id + "\",\"versionCode\":1,"
                + "\"apiVersion\":\"1.0\",\"package\":\"p.ppp\",\"sha256\":\"" + "0".repeat(64)
                + "\",\"signature\":\"s\",\"publicKey\":\"" + fixture.publicKey
                + "\",\"nsfw\":" + nsfw + "}";
    }

    @Test
    public void openingEnabledScreenListsRepositoriesAndNsfwSwitchFiltersAtOnce() throws Exception {
        final PluginFixture fixture = new PluginFixture();
        try {
            final String index = fixture.serve("/index.json", "{\"formatVersion\":1,\"plugins\":["
                    + entry(fixture, "org.example.plain", false) + ","
                    + entry(fixture, "org.example.adult", true) + "]}");
            final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PluginFixture.enable(activity);
            PluginManager.addRepository(activity, index);
            // The preference keys are "available_", then the repository URL, "#" and the plugin
            // id.
            final String plain = "available_" + index + "#org.example.plain";
            final String adult = "available_" + index + "#org.example.adult";

            fragment.onAttach(activity);
            // The index is fetched off the main thread, so this polls, running main-looper work
            // each time, until the plain entry appears.
            PluginFixture.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return fragment.findPreference(plain) != null;
            });
            // NSFW entries are hidden while the switch is off.
            assertNull(fragment.findPreference(adult));

            toggle(R.string.plugins_show_nsfw_key, true);
            // The switch shows the entry at once, with no waiting.
            assertNotNull(fragment.findPreference(adult));
        } finally {
            // Stops the server even when an assertion fails.
            fixture.close();
        }
    }
}
