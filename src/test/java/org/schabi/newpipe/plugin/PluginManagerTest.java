package org.schabi.newpipe.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.schabi.newpipe.plugin.PluginFixture.REPO;
import static org.schabi.newpipe.plugin.PluginFixture.manifest;
import static org.schabi.newpipe.plugin.PluginFixture.store;

import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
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

    private void enable(final boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("plugins_enabled", enabled).commit();
    }

    private static String refusal(final ThrowingRunnable runnable) {
        return assertThrows(PluginException.class, runnable).getMessage();
    }

    private File pluginDirectory() {
        return new File(app.getFilesDir(), "plugins");
    }

    @Test
    public void userRepositoriesSkipOfficialAndDuplicates() {
        PluginManager.addRepository(app, "https://a.example/index.json");
        PluginManager.addRepository(app, "https://a.example/index.json");
        PluginManager.addRepository(app, PM.getGLOBAL_REVOKERS().get(0));
        assertEquals(List.of("https://a.example/index.json"), PM.getUserRepositories(app));
        store(app, "repositories", "[broken");
        assertEquals(List.of(), PM.getUserRepositories(app));
    }

    @Test
    public void enabledFollowsThePreference() {
        assertFalse(PluginManager.isEnabled(app));
        enable(true);
        assertTrue(PluginManager.isEnabled(app));
    }

    @Test
    public void installedListReadsRecordsAndUnreadableAsNone() {
        store(app, "installed", "[{\"pluginId\":\"" + ID + "\",\"name\":\"Test\",\"versionCode\":2,"
                + "\"versionName\":\"2\",\"publicKey\":\"k\",\"repositoryUrl\":\"" + REPO + "\","
                + "\"fileName\":\"f.ppp\",\"author\":\"Ann\"}]");
        final PluginManager.InstalledPlugin plugin = PM.getInstalled(app).get(0);
        assertEquals(ID + " 2 f.ppp " + REPO, plugin.getPluginId() + " " + plugin.getVersionCode()
                + " " + plugin.getFileName() + " " + plugin.getRepositoryUrl());
        store(app, "installed", "{}");
        assertEquals(List.of(), PM.getInstalled(app));
    }

    @Test
    public void fetchParsesIndexAndRefusesBodyOverTwoMebibytes() throws Exception {
        final String index = fixture.serve("/index.json",
                "{\"formatVersion\":1,\"name\":\"Local\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("Local", PM.fetchRepository(index).getName());
        final byte[] big = new byte[2 * 1024 * 1024 + 1];
        for (final String path : new String[]{"/big.json", "/chunked/big.json"}) {
            final String url = fixture.serve(path, big);
            assertEquals("Response too large",
                    assertThrows(IOException.class, () -> PM.fetchRepository(url)).getMessage());
        }
    }

    @Test
    public void revocationsAreReadAndRefreshedPerRepository() throws Exception {
        final String answering = fixture.serve("/a.json", ("{\"formatVersion\":1,\"revoked\":"
                + "[{\"pluginId\":\"" + ID + "\",\"maxVersionCode\":7}]}").getBytes("UTF-8"));
        final String failingStored = fixture.url("/stored.json");
        final String failingNew = fixture.url("/new.json");
        store(app, "revoked", "{\"" + failingStored + "\":[{\"pluginId\":\"" + ID
                + "\",\"maxVersionCode\":3,\"reason\":\"old\"}],\"" + answering + "\":[]}");
        assertEquals("old", PluginManager.getRevocations(app).get(failingStored).get(0).getReason());

        new SparseItemUtilLambda2(app, -1, List.of(answering, failingStored, failingNew)).run();

        final Map<String, List<PluginRepository.Revocation>> revoked =
                PluginManager.getRevocations(app);
        assertEquals(List.of(answering, failingStored, failingNew), List.copyOf(revoked.keySet()));
        assertEquals(7, revoked.get(answering).get(0).getMaxVersionCode());
        assertEquals(3, revoked.get(failingStored).get(0).getMaxVersionCode());
        assertEquals(List.of(), revoked.get(failingNew));
        store(app, "revoked", "[]");
        assertEquals(Map.of(), PluginManager.getRevocations(app));
    }

    @Test
    public void installPlacesVerifiedPackageReadOnlyAndReplacesOldVersion() throws Exception {
        enable(true);
        PM.install(app, REPO, fixture.publish(ID, 1, "/v1.ppp"));
        final File codeCache = new File(app.getCodeCacheDir(), "plugins/" + ID);
        codeCache.mkdirs();

        PM.install(app, REPO, fixture.publish(ID, 2, "/v2.ppp"));

        final File file = new File(pluginDirectory(), ID + "-2.ppp");
        assertArrayEquals(new String[]{file.getName()}, pluginDirectory().list());
        assertTrue(Files.getPosixFilePermissions(file.toPath()).stream()
                .noneMatch(p -> p.name().endsWith("_WRITE")));
        assertFalse(codeCache.exists());
        final List<PluginManager.InstalledPlugin> installed = PM.getInstalled(app);
        assertEquals(1, installed.size());
        assertEquals(Arrays.asList(2, file.getName(), REPO, fixture.publicKey, "Ann"),
                Arrays.asList(installed.get(0).getVersionCode(), installed.get(0).getFileName(),
                        installed.get(0).getRepositoryUrl(), installed.get(0).getPublicKey(),
                        installed.get(0).getAuthor()));
    }

    @Test
    public void installRefusesWhenDisabledIncompatibleKeyChangedOrRevoked() throws Exception {
        final PluginRepository.Entry entry = fixture.publish(ID, 1, "/p.ppp");
        assertEquals("Plugins are disabled", refusal(() -> PM.install(app, REPO, entry)));
        enable(true);
        final PluginRepository.Entry api2 = fixture.entry(ID, 1, "2.0", "/p.ppp",
                entry.getSha256(), entry.getSignature(), fixture.publicKey);
        assertEquals("Plugin requires API 2.0", refusal(() -> PM.install(app, REPO, api2)));

        store(app, "installed", "[{\"pluginId\":\"" + ID + "\",\"name\":\"Test\",\"versionCode\":1,"
                + "\"versionName\":\"1\",\"publicKey\":\"other\",\"repositoryUrl\":\"" + REPO
                + "\",\"fileName\":\"" + ID + "-1.ppp\"}]");
        assertEquals(app.getString(InfinityLoop1309.NewPipeEnhanced.R.string.plugin_key_changed),
                refusal(() -> PM.install(app, REPO, entry)));

        store(app, "installed", "[]");
        store(app, "revoked", "{\"" + REPO + "\":[{\"pluginId\":\"" + ID + "\",\"maxVersionCode\":1,"
                + "\"reason\":\"leaks data\"}]}");
        assertEquals("This plugin version has been revoked: leaks data",
                refusal(() -> PM.install(app, REPO, entry)));
        store(app, "revoked", "{\"" + REPO + "\":[{\"pluginId\":\"" + ID + "\",\"maxVersionCode\":1,"
                + "\"reason\":null}]}");
        assertEquals("This plugin version has been revoked",
                refusal(() -> PM.install(app, REPO, entry)));
        // Revocations count only from a global revoker or the plugin's own repository.
        PM.install(app, "https://other.example/index.json", entry);
        assertEquals(1, PM.getInstalled(app).size());
    }

    @Test
    public void installRefusesUnverifiedOrMismatchedPackageAndLeavesNoFile() throws Exception {
        enable(true);
        final byte[] data = PluginFixture.pack(manifest(ID, 1, ""), null);
        final byte[] other = PluginFixture.pack(manifest(ID, 9, ""), null);
        fixture.serve("/p.ppp", data);
        fixture.serve("/other.ppp", other);
        final String sha = PluginFixture.sha256(data);
        final String[][] cases = {
                {"/p.ppp", PluginFixture.sha256(other), fixture.sign(data),
                        "Package checksum does not match"},
                {"/p.ppp", sha, fixture.sign(other), "Package signature is not valid"},
                {"/other.ppp", PluginFixture.sha256(other), fixture.sign(other),
                        "Package does not match repository entry"}};
        for (final String[] c : cases) {
            final PluginRepository.Entry entry =
                    fixture.entry(ID, 1, "1.0", c[0], c[1], c[2], fixture.publicKey);
            assertEquals(c[3], refusal(() -> PM.install(app, REPO, entry)));
            assertArrayEquals(new String[0], pluginDirectory().list());
        }
        assertEquals(List.of(), PM.getInstalled(app));
    }

    @Test
    public void loadRegistersServiceUnderDerivedOrLegacyIdAndFindsItsClasses() throws Exception {
        PM.load(app, fixture.place(app, ID, manifest(ID, 1,
                ",\"icon\":\"icon.png\",\"settings\":{\"name\":\"Svc\"}"), PluginFixture.png(16)));
        // The SHA-256 of the plugin id, first four bytes, sign bit dropped, kept at >= 1000.
        final int hash = ByteBuffer.wrap(MessageDigest.getInstance("SHA-256")
                .digest(ID.getBytes(StandardCharsets.UTF_8))).getInt() & 0x7FFFFFFF;
        final int serviceId = 1000 + hash % (Integer.MAX_VALUE - 1000);
        assertEquals("Svc", ServiceList.getService(serviceId).getName());
        assertEquals(ID, PM.getLoadedManifest(serviceId).getPluginId());
        assertEquals(16, PluginManager.icons.get(serviceId).getWidth());
        // TestService is in the test sources, which the plugin loader reaches as its parent.
        final String name = TestService.class.getName();
        assertSame(TestService.class, PM.findPluginClass(name));
        assertSame(TestService.class, PM.getHostAndPluginsClassLoader().loadClass(name));
        assertNull(PM.findPluginClass("org.example.Missing"));

        final Map.Entry<String, Integer> legacy = PM.getLEGACY_IDS().entrySet().iterator().next();
        app.getSharedPreferences("plugin_" + legacy.getKey(), 0).edit()
                .putString("name", "Stored").commit();
        PM.load(app, fixture.place(app, legacy.getKey(), manifest(legacy.getKey(), 1,
                ",\"legacyServiceId\":" + legacy.getValue() + ",\"settings\":{\"name\":\"D\"}"),
                null));
        assertEquals("Stored", ServiceList.getService(legacy.getValue()).getName());
    }

    @Test
    public void loadRefusesMissingOtherRevokedOrTakenAndOnlyLogsBadIcon() throws Exception {
        final PluginManager.InstalledPlugin plugin = fixture.place(app, ID,
                manifest(ID, 1, ",\"icon\":\"icon.png\""), PluginFixture.png(600));
        PM.load(app, plugin);
        assertEquals(1, PluginManager.loaded.size());
        assertTrue(PluginManager.icons.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PluginManager").stream().anyMatch(log ->
                log.type == Log.WARN && log.msg.equals("Ignoring icon of " + ID)));

        assertTrue(refusal(() -> PM.load(app, plugin)).startsWith("Service id "));
        PluginFixture.reset();
        assertEquals("Package file missing", refusal(() -> PM.load(app,
                new PluginManager.InstalledPlugin(ID, "Test", 1, "1", "k", REPO, "none.ppp", ""))));
        assertEquals("Package does not match installed plugin", refusal(() -> PM.load(app,
                new PluginManager.InstalledPlugin("org.example.other", "Test", 1, "1", "k", REPO,
                        plugin.getFileName(), ""))));
        store(app, "revoked", "{\"" + REPO + "\":[{\"pluginId\":\"" + ID + "\","
                + "\"maxVersionCode\":2,\"reason\":null}]}");
        assertEquals("This plugin version has been revoked", refusal(() -> PM.load(app, plugin)));
        assertTrue(PluginManager.loaded.isEmpty());
    }
}
