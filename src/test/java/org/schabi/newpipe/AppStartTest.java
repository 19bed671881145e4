/*
 * Tests what App.onCreate does with stored plugin state. setUp waits on the app's start refresh
 * and opens a PluginFixture. It also copies and then empties PluginManager's global revoker list,
 * so each test starts with none; tearDown puts that list back, closes the fixture and resets
 * PluginFixture. One test installs a good and a broken plugin plus a revoker, starts the app
 * again, and checks what loaded, what failed and which revocation arrived; it then checks that a
 * start with plugins switched off loads nothing. The other test checks that a failing revocation
 * refresh is logged as an error.
 */
package org.schabi.newpipe;

import static org.junit.Assert.*;
import static org.schabi.newpipe.plugin.PluginFixture.REPO;

import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.schabi.newpipe.extractor.plugin.PluginManifest;
import org.schabi.newpipe.plugin.PluginFixture;
import org.schabi.newpipe.plugin.PluginManager;

/**
 * Robolectric creates App and runs onCreate before each test, with nothing installed; each test
 * stores state as PluginManager does, then runs that App's onCreate again: the start on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final PluginManager PM = PluginManager.INSTANCE;
    private App app;
    private PluginFixture fixture;
    private List<String> revokers;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        PluginFixture.awaitStartRefresh(app);
        fixture = new PluginFixture();
        // The copy is taken before clearing, so tearDown can restore exactly the revokers that
        // were there. Without this, the singleton's list would carry one test's revokers into the
        // next.
        revokers = new ArrayList<>(PM.getGLOBAL_REVOKERS());
        PM.getGLOBAL_REVOKERS().clear();
    }

    @After
    public void tearDown() {
        PM.getGLOBAL_REVOKERS().clear();
        PM.getGLOBAL_REVOKERS().addAll(revokers);
        fixture.close();
        PluginFixture.reset();
    }

    @Test
    public void startLoadsInstalledPluginsAndRefreshesRevocationsInBackground() throws Exception {
        PluginFixture.enable(app);
        PM.install(app, REPO, fixture.publish("org.example.good", 1, "/good.ppp"));
        PM.install(app, REPO, fixture.publish("org.example.broken", 1, "/broken.ppp"));
        // Deleting the installed package file of the broken plugin makes its load at start fail.
        // The test expects that failure with the message "Package file missing".
        new File(app.getFilesDir(), "plugins/org.example.broken-1.ppp").delete();
        // The revoker document revokes org.example.gone, which was never installed. The test
        // checks only that this revocation is fetched and stored under the string serve returned.
        final String revoker = fixture.serve("/revoker.json",
                "{\"formatVersion\":1,\"revoked\":[{\"pluginId\":\"org.example.gone\"}]}");
        PM.getGLOBAL_REVOKERS().add(revoker);

        // This start runs with plugins enabled, two plugins installed and one revoker registered.
        app.onCreate();

        PluginManager.loaded.forEach((serviceId, manifest) -> System.out.println(
                "App loaded plugin " + manifest.getPluginId() + " " + manifest.getVersionName()
                        + " as service " + serviceId));
        PluginManager.loadErrors.forEach((pluginId, error) -> System.out.println(
                "App could not load plugin " + pluginId + ": " + error));
        // loaded maps service ids to manifests, so mapping its values to plugin ids must give only
        // the good plugin.
        assertEquals(List.of("org.example.good"), PluginManager.loaded.values().stream()
                .map(PluginManifest::getPluginId).collect(Collectors.toList()));
        assertEquals("Package file missing",
                ((Exception) PluginManager.loadErrors.get("org.example.broken")).getMessage());
        // Revocations come from a background refresh, so the test polls until the revoker's entry
        // appears instead of reading it at once.
        PluginFixture.await(() -> PluginManager.getRevocations(app).containsKey(revoker));
        assertEquals("org.example.gone",
                PluginManager.getRevocations(app).get(revoker).get(0).getPluginId());

        // Switched off, the next start loads none of them
        PluginFixture.reset();
        // commit, unlike apply, writes the preference before it returns, so the following onCreate
        // sees plugins switched off.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("plugins_enabled", false).commit();
        app.onCreate();
        assertTrue(PluginManager.loaded.isEmpty());
        assertTrue(PluginManager.loadErrors.isEmpty());
    }

    @Test
    public void failedRevocationRefreshGoesToRevocationConsumer() throws Exception {
        // A stored repository that is not text reads back as null, under which the refresh
        // cannot store revocations; that failure goes to REVOCATION_CONSUMER.
        PluginFixture.store(app, "repositories", "[1]");

        app.onCreate();

        // The failure is logged off the test thread, so the test polls ShadowLog for an ERROR
        // entry under tag PluginManager with exactly this message.
        PluginFixture.await(() -> ShadowLog.getLogsForTag("PluginManager").stream().anyMatch(
                log -> log.type == Log.ERROR && log.msg.equals("Revocation check failed")));
    }
}
