/*
 * Exercises PluginManager against a local package server from PluginFixture. It covers repository
 * and revocation storage in shared preferences, index fetching, installing verified packages and
 * loading placed packages as streaming services. Each test starts only after the App's own
 * revocation refresh has written "revoked", so that refresh does not race the test's writes to
 * that key. Each test ends by stopping the server and clearing PluginManager's static records.
 * Refusals go through refusal, which asserts a PluginException and returns its message, so each
 * check pins the exact text of one refusal path.
 */
package org.schabi.newpipe.plugin;

import static org.junit.Assert.*;
import static org.schabi.newpipe.plugin.PluginFixture.REPO;
import static org.schabi.newpipe.plugin.PluginFixture.manifest;
import static org.schabi.newpipe.plugin.PluginFixture.store;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.schabi.newpipe.App;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.plugin.PluginException;
import org.schabi.newpipe.extractor.plugin.PluginRepository;
import org.schabi.newpipe.plugin.PluginFixture.TestService;
import org.schabi.newpipe.util.SparseItemUtilLambda2;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private static final String ID = "org.example.test";
    /**
     * The shared instance, whose class loaders and records outlive each test; tearDown clears
     * them.
     */
    private static final PluginManager PM = PluginManager.INSTANCE;

    private App app;
    private PluginFixture fixture;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        PluginFixture.awaitStartRefresh(app);
        fixture = new PluginFixture();
    }

    @After
    public void tearDown() {
        fixture.close();
        PluginFixture.reset();
    }

    private static String refusal(final ThrowingRunnable runnable) {
        return assertThrows(PluginException.class, runnable).getMessage();
    }

    /**
     * Builds an installed-list JSON with one record for ID under REPO at version 1; only the key
     * varies, so a different key triggers the key-change check.
     */
    private static String record(final String publicKey) {
        return "[{\"pluginId\":\"" + ID + "\",\"name\":\"Test\",\"versionCode\":1,\"versionName\":"
                + "\"1\",\"publicKey\":\"" + publicKey + "\",\"repositoryUrl\":\"" + REPO
                + "\",\"fileName\":\"f.ppp\"}]";
    }

    /**
     * Builds a revocations map keyed by REPO that covers ID up to version 1; reason is inserted as
     * raw JSON, so callers pass either a quoted string or null.
     */
    private static String revocation(final String reason) {
        return "{\"" + REPO + "\":[{\"pluginId\":\"" + ID + "\",\"maxVersionCode\":1,\"reason\":"
                + reason + "}]}";
    }

    /**
     * Returns the names in files/plugins, or null if that folder does not exist.
     */
    private String[] pluginFiles() {
        return new File(app.getFilesDir(), "plugins").list();
    }

    @Test
    public void userRepositoriesSkipOfficialAndDuplicates() {
        // After adding the same URL twice and the first global revoker once, only one user
        // repository is left.
        PluginManager.addRepository(app, "https://a.example/index.json");
        PluginManager.addRepository(app, "https://a.example/index.json");
        PluginManager.addRepository(app, PM.getGLOBAL_REVOKERS().get(0));
        assertEquals(List.of("https://a.example/index.json"), PM.getUserRepositories(app));
        // Unparsable stored JSON reads as an empty list instead of throwing.
        store(app, "repositories", "[broken");
        assertEquals(List.of(), PM.getUserRepositories(app));
    }

    @Test
    public void errorConsumersLogTheirMessageUnderTheirTag() {
        final Object[][] cases = {
                {MissingPluginConsumer.INSTALL_CONSUMER, "MissingPluginHelper",
                        "Installing plugins failed"},
                {MissingPluginConsumer.CHECK_CONSUMER, "MissingPluginHelper",
                        "Checking missing plugins failed"},
                {MissingPluginConsumer.LOOKUP_CONSUMER, "MissingPluginHelper",
                        "Looking up plugin failed"},
                {MissingPluginConsumer.REVOCATION_CONSUMER, "PluginManager",
                        "Revocation check failed"}};
        // Each consumer must log at ERROR under its tag, with its message and the very exception
        // it was given.
        for (final Object[] c : cases) {
            final IOException error = new IOException("x");
            ((MissingPluginConsumer) c[0]).accept(error);
            assertTrue(ShadowLog.getLogsForTag((String) c[1]).stream().anyMatch(log ->
                    log.type == Log.ERROR && log.msg.equals(c[2]) && log.throwable == error));
        }
    }

    @Test
    public void enabledFollowsThePreference() {
        // Plugins are off by default in a fresh app.
        assertFalse(PluginManager.isEnabled(app));
        PluginFixture.enable(app);
        assertTrue(PluginManager.isEnabled(app));
    }

    @Test
    public void installedListReadsUnreadableAsNone() {
        // A JSON object where a list is expected reads as no plugins.
        store(app, "installed", "{}");
        assertEquals(List.of(), PM.getInstalled(app));
    }

    @Test
    public void fetchParsesIndexAndRefusesBodyOverTwoMebibytes() throws Exception {
        // The name field of a fetched index becomes the repository name.
        assertEquals("Local", PM.fetchRepository(fixture.serve("/index.json",
                "{\"formatVersion\":1,\"name\":\"Local\"}")).getName());
        // 2 × 1024 × 1024 + 1 = 2,097,153 bytes, one byte over the limit.
        final String big = fixture.serve("/big.json", new byte[2 * 1024 * 1024 + 1]);
        assertEquals("Response too large",
                assertThrows(IOException.class, () -> PM.fetchRepository(big)).getMessage());
    }

    @Test
    public void revocationsAreReadAndRefreshedPerRepository() throws Exception {
        final String answering = fixture.serve("/a.json", "{\"formatVersion\":1,\"revoked\":"
                + "[{\"pluginId\":\"" + ID + "\",\"maxVersionCode\":7}]}");
        final String failing = fixture.url("/b.json");
        final String failingNew = fixture.url("/new.json");
        // failing, a path the server answers with 404, has a stored revocation with reason old;
        // answering starts with an empty list.
        store(app, "revoked", "{\"" + failing + "\":[{\"pluginId\":\"" + ID
                + "\",\"maxVersionCode\":3,\"reason\":\"old\"}],\"" + answering + "\":[]}");
        assertEquals("old", PluginManager.getRevocations(app).get(failing).get(0).getReason());

        // Refreshes the three URLs in this order: answering takes its fetched list, failing keeps
        // its stored list because its fetch fails, and failingNew, never stored, gets an empty
        // list.
        new SparseItemUtilLambda2(app, -1, List.of(answering, failing, failingNew)).run();

        final Map<String, List<PluginRepository.Revocation>> revoked =
                PluginManager.getRevocations(app);
        // The keys keep the order in which the refresh was given the URLs.
        assertEquals(List.of(answering, failing, failingNew), List.copyOf(revoked.keySet()));
        assertEquals(7, revoked.get(answering).get(0).getMaxVersionCode());
        assertEquals(3, revoked.get(failing).get(0).getMaxVersionCode());
        assertEquals(List.of(), revoked.get(failingNew));
        // A stored list instead of a map reads as no revocations.
        store(app, "revoked", "[]");
        assertEquals(Map.of(), PluginManager.getRevocations(app));
    }

    @Test
    public void installPlacesVerifiedPackageReadOnlyAndReplacesOldVersion() throws Exception {
        PluginFixture.enable(app);
        PM.install(app, REPO, fixture.publish(ID, 1, "/v1.ppp"));
        // A code cache folder for the plugin, made by hand here, must be removed by the upgrade.
        final File codeCache = new File(app.getCodeCacheDir(), "plugins/" + ID);
        codeCache.mkdirs();

        PM.install(app, REPO, fixture.publish(ID, 2, "/v2.ppp"));

        // Only the v2 package remains, so the v1 file was deleted.
        assertArrayEquals(new String[]{ID + "-2.ppp"}, pluginFiles());
        // No POSIX write bit is set for owner, group or others.
        assertTrue(Files.getPosixFilePermissions(new File(app.getFilesDir(), "plugins/" + ID
                + "-2.ppp").toPath()).stream().noneMatch(p -> p.name().endsWith("_WRITE")));
        assertFalse(codeCache.exists());
        final List<PluginManager.InstalledPlugin> installed = PM.getInstalled(app);
        // The record keeps the file name, the source repository and the author Ann taken from the
        // package manifest.
        assertEquals(List.of(ID + "-2.ppp", REPO, "Ann"), List.of(installed.get(0).getFileName(),
                installed.get(0).getRepositoryUrl(), installed.get(0).getAuthor()));
        assertEquals(1, installed.size());
    }

    @Test
    public void installRefusesWhenDisabledIncompatibleKeyChangedOrRevoked() throws Exception {
        final PluginRepository.Entry entry = fixture.publish(ID, 1, "/p.ppp");
        // The entry is otherwise valid, so it is refused only because plugins are off.
        assertEquals("Plugins are disabled", refusal(() -> PM.install(app, REPO, entry)));
        PluginFixture.enable(app);
        // The package and signature are the same, with only apiVersion 2.0, so the API check alone
        // fails.
        final PluginRepository.Entry api2 = fixture.entry(ID, 1, "2.0", "/p.ppp",
                entry.getSha256(), entry.getSignature());
        assertEquals("Plugin requires API 2.0", refusal(() -> PM.install(app, REPO, api2)));
        // An installed record for ID with a different key makes the update refused.
        store(app, "installed", record("other"));
        assertEquals("The plugin's signing key has changed",
                refusal(() -> PM.install(app, REPO, entry)));
        store(app, "installed", "[]");
        // A revocation from REPO covering version 1 refuses the install, and its reason follows a
        // colon in the message.
        store(app, "revoked", revocation("\"leaks data\""));
        assertEquals("This plugin version has been revoked: leaks data",
                refusal(() -> PM.install(app, REPO, entry)));
        // A null reason leaves the message without a suffix.
        store(app, "revoked", revocation("null"));
        assertEquals("This plugin version has been revoked",
                refusal(() -> PM.install(app, REPO, entry)));
        // Revocations count only from a global revoker or the plugin's own repository.
        PM.install(app, "https://other.example/index.json", entry);
        // The install from the other repository succeeds and is recorded once.
        assertEquals(1, PM.getInstalled(app).size());
    }

    @Test
    public void installRefusesUnverifiedOrMismatchedPackageAndLeavesNoFile() throws Exception {
        PluginFixture.enable(app);
        final byte[] data = PluginFixture.pack(manifest(ID, 1, ""), null);
        final byte[] other = PluginFixture.pack(manifest(ID, 9, ""), null);
        fixture.serve("/p.ppp", data);
        fixture.serve("/other.ppp", other);
        // Each case breaks one link: a checksum of other bytes, a signature over other bytes, or a
        // package whose manifest says versionCode 9 while the entry says 1, even though its hash
        // and signature fit.
        final String[][] cases = {
                {"/p.ppp", PluginFixture.sha256(other), fixture.sign(data),
                        "Package checksum does not match"},
                {"/p.ppp", PluginFixture.sha256(data), fixture.sign(other),
                        "Package signature is not valid"},
                {"/other.ppp", PluginFixture.sha256(other), fixture.sign(other),
                        "Package does not match repository entry"}};
        for (final String[] c : cases) {
            final PluginRepository.Entry entry = fixture.entry(ID, 1, "1.0", c[0], c[1], c[2]);
            assertEquals(c[3], refusal(() -> PM.install(app, REPO, entry)));
            // The folder must exist yet hold no file after each refusal; a null list would fail
            // this assertion.
            assertArrayEquals(new String[0], pluginFiles());
        }
    }

    @Test
    public void loadRegistersServiceUnderDerivedOrLegacyIdAndFindsItsClasses() throws Exception {
        PM.load(app, fixture.place(app, ID, manifest(ID, 1,
                ",\"icon\":\"icon.png\",\"settings\":{\"name\":10}"), PluginFixture.png(16)));
        // The SHA-256 of the plugin id, first four bytes, sign bit dropped, kept at >= 1000.
        final int hash = ByteBuffer.wrap(MessageDigest.getInstance("SHA-256")
                .digest(ID.getBytes(StandardCharsets.UTF_8))).getInt() & 0x7FFFFFFF;
        // hash lies in 0..2,147,483,647; taking it modulo 2,147,482,647 and adding 1000 gives
        // 1000..2,147,483,646, which always stays below Integer.MAX_VALUE.
        final int serviceId = 1000 + hash % (Integer.MAX_VALUE - 1000);
        // A number default reaches the plugin as its text
        assertEquals("10", ServiceList.getService(serviceId).getName());
        assertEquals(ID, PM.getLoadedManifest(serviceId).getPluginId());
        // The 16-pixel icon is kept, keyed by service id.
        assertEquals(16, PluginManager.icons.get(serviceId).getWidth());
        // TestService is in the test sources, which the plugin loader reaches as its parent.
        final String name = TestService.class.getName();
        assertSame(TestService.class, PM.findPluginClass(name));
        assertSame(TestService.class, PM.getHostAndPluginsClassLoader().loadClass(name));
        // An unknown class gives null rather than an exception.
        assertNull(PM.findPluginClass("org.example.Missing"));

        // Takes whichever legacy id pair the map yields first and loads a plugin with that id that
        // declares the matching legacyServiceId.
        final Map.Entry<String, Integer> legacy = PM.getLEGACY_IDS().entrySet().iterator().next();
        PM.load(app, fixture.place(app, legacy.getKey(), manifest(legacy.getKey(), 1,
                ",\"legacyServiceId\":" + legacy.getValue()), null));
        // The plugin registers under the legacy number, not the hashed id.
        assertEquals(legacy.getKey(), PM.getLoadedManifest(legacy.getValue()).getPluginId());
    }

    @Test
    public void loadRefusesMissingOtherRevokedOrTakenAndOnlyLogsBadIcon() throws Exception {
        final PluginManager.InstalledPlugin plugin = fixture.place(app, ID,
                manifest(ID, 1, ",\"icon\":\"icon.png\""), PluginFixture.png(600));
        // A 600-pixel icon is refused with a warning, but the plugin still loads.
        PM.load(app, plugin);
        assertEquals(1, PluginManager.loaded.size());
        assertTrue(PluginManager.icons.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PluginManager").stream().anyMatch(log ->
                log.type == Log.WARN && log.msg.equals("Ignoring icon of " + ID)));

        // Loading the same plugin again finds its service id taken.
        assertTrue(refusal(() -> PM.load(app, plugin)).startsWith("Service id "));
        // Clears the records so that the next refusals are not about the taken id.
        PluginFixture.reset();
        // Here the bad apiVersion .. sits in the package manifest, not in a repository entry.
        final String dots = manifest("org.example.api", 1, "").replace("\"1.0\"", "\"..\"");
        assertEquals("Invalid API version ..", refusal(() -> PM.load(app,
                fixture.place(app, "org.example.api", dots, null))));
        // The record names a file that does not exist in files/plugins.
        assertEquals("Package file missing", refusal(() -> PM.load(app,
                new PluginManager.InstalledPlugin(ID, "Test", 1, "1", "k", REPO, "none.ppp", ""))));
        // The record's id differs from the manifest id inside the existing file.
        assertEquals("Package does not match installed plugin", refusal(() -> PM.load(app,
                new PluginManager.InstalledPlugin("org.example.other", "Test", 1, "1", "k", REPO,
                        plugin.getFileName(), ""))));
        // After the reset no id is taken, so the revocation from REPO for version 1 is the only
        // cause of the refusal.
        store(app, "revoked", revocation("null"));
        assertEquals("This plugin version has been revoked", refusal(() -> PM.load(app, plugin)));
    }
}
