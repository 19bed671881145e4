/*
 * Builds what the plugin tests need from one generated key pair: zip packages, their lowercase hex
 * SHA-256 and ECDSA signature, and repository entries parsed from matching index JSON. serve
 * stores bytes under a path in a shared map that the local HTTP handler reads on each request.
 * publish therefore packs, serves, hashes and signs the same bytes, giving an entry whose download
 * verifies. place writes a package straight into the app's plugins folder instead. The static
 * helpers set preferences, poll for background work and clear PluginManager's static records
 * between tests, and close stops the server.
 */
package org.schabi.newpipe.plugin;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.plugin.PluginRepository;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Test helper: a P-256 publisher key, signed plugin packages and a 127.0.0.1 server for them.
 * Robolectric cannot run dex code, so the manifests name TestService, which the test sources hold
 * and the plugin class loader finds through its parent.
 */
public final class PluginFixture {
    /**
     * Repository URL given as the source of every entry built by entry and every record built by
     * place.
     */
    public static final String REPO = "https://repo.example/index.json";

    private final KeyPair keys;
    /**
     * Base64 of the encoded public key, copied into each entry and placed record so that
     * signatures from sign verify against it.
     */
    public final String publicKey;
    private final HttpServer server;
    /**
     * Maps a request path to a response body; it is concurrent because the server's thread reads
     * it while tests write to it.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public PluginFixture() throws Exception {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keys = generator.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 takes the
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The lookup uses the path only, so query strings are ignored; an unknown path gets
            // 404 with no body (length -1).
            final byte[] body = files.get(exchange.getRequestURI().getPath());
            // Sent chunked, without a length, so only the client's read limits the size.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : 0);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * Full URL on the loopback server, usable only while the server runs.
     */
    public String url(final String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String serve(final String path, final String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A later call for the same path replaces the body; the method returns the URL of the path.
     */
    public String serve(final String path, final byte[] body) {
        files.put(path, body);
        return url(path);
    }

    public void close() {
        server.stop(0);
    }

    /**
     * The manifest names TestService as serviceClass, and more is pasted just before the closing
     * brace, so it must start with a comma, e.g. ,"icon":"icon.png".
     */
    public static String manifest(final String id, final int versionCode, final String more) {
        return "{\"pluginId\":\"" + id + "\",\"name\":\"Test\",\"versionCode\":" + versionCode
                + ",\"apiVersion\":\"1.0\",\"author\":\"Ann\",\"serviceClass\":\""
                + TestService.class.getName() + "\"" + more + "}";
    }

    /** manifest.json, a classes.dex placeholder and, when given, icon.png. */
    public static byte[] pack(final String manifest, final byte[] icon) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{'d', 'e', 'x', '\n'});
            // A null icon leaves icon.png out of the archive.
            if (icon != null) {
                zip.putNextEntry(new ZipEntry("icon.png"));
                zip.write(icon);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Returns a black square PNG of size by size pixels; the tests use 16 for an icon that is kept
     * and 600 for one that is ignored.
     */
    public static byte[] png(final int size) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }

    /**
     * Lowercase hex, 64 characters.
     */
    public static String sha256(final byte[] data) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
    }

    /**
     * SHA256withECDSA over the whole package bytes with the fixture's private key, Base64-encoded.
     */
    public String sign(final byte[] data) throws Exception {
        final Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keys.getPrivate());
        signer.update(data);
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    /**
     * Builds a one-entry index that points at path on this server and lets PluginRepository.parse
     * validate it, so a field that parse rejects makes get(0) throw instead of returning an entry.
     */
    public PluginRepository.Entry entry(final String id, final int versionCode, final String api,
                                        final String path, final String sha256,
                                        final String signature) throws Exception {
        return PluginRepository.parse(REPO, "{\"formatVersion\":1,\"plugins\":[{\"pluginId\":\""
                + id + "\",\"name\":\"Test\",\"versionCode\":" + versionCode + ",\"apiVersion\":\""
                + api + "\",\"package\":\"" + url(path) + "\",\"sha256\":\"" + sha256
                + "\",\"signature\":\"" + signature + "\",\"publicKey\":\"" + publicKey + "\"}]}")
                .getPlugins().get(0);
    }

    /** Serves a good package for id at path and returns its entry. */
    public PluginRepository.Entry publish(final String id, final int versionCode,
                                          final String path) throws Exception {
        // The same bytes are served, hashed and signed, so the download, checksum and signature
        // all agree at install.
        final byte[] data = pack(manifest(id, versionCode, ""), null);
        serve(path, data);
        return entry(id, versionCode, "1.0", path, sha256(data), sign(data));
    }

    /** Places a package in files/plugins and returns its record. */
    public PluginManager.InstalledPlugin place(final Context context, final String id,
                                               final String manifest, final byte[] icon)
            throws IOException {
        // The name id-1.ppp matches the versionCode 1 in the record built below.
        final File file = new File(context.getFilesDir(), "plugins/" + id + "-1.ppp");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pack(manifest, icon));
        // The record fields are: id, name Test, versionCode 1, versionName 1, this fixture's key,
        // REPO, the file name and author Ann.
        return new PluginManager.InstalledPlugin(id, "Test", 1, "1", publicKey, REPO,
                file.getName(), "Ann");
    }

    public static void enable(final Context context) {
        // commit, unlike apply, writes synchronously, so the next line already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("plugins_enabled", true).commit();
    }

    public static void store(final Context context, final String key, final String value) {
        // Writes a raw string into the "plugins" preferences file, letting tests plant chosen or
        // broken JSON; mode 0 is private.
        context.getSharedPreferences("plugins", 0).edit().putString(key, value).commit();
    }

    /** Waits at most five seconds for IO-thread work. */
    public static void await(final BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each 50 ms sleep and fails when it is still false after 100
        // sleeps, which is about 5 seconds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 100) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Waits for the revocation refresh of the App Robolectric started, which stores "revoked". */
    public static void awaitStartRefresh(final Context context) throws InterruptedException {
        await(() -> context.getSharedPreferences("plugins", 0).contains("revoked"));
    }

    /** Clears what load records in PluginManager, which outlives a test. */
    public static void reset() {
        // Without this, a service id taken in one test would make the next test's load refuse.
        PluginManager.loaded.clear();
        PluginManager.icons.clear();
        PluginManager.loadErrors.clear();
        PluginManager.INSTANCE.getClassLoaders().clear();
    }

    /** The plugin's service, named by its "name" setting. */
    public static class TestService extends StreamingService {
        /**
         * The name comes from the plugin's "name" setting, so a test can read what value the
         * settings function delivered.
         */
        public TestService(final int serviceId, final Function<String, String> settings) {
            super(serviceId, settings.apply("name"));
        }

        @Override
        public StreamInfo getStreamInfo(final String url) {
            return null;
        }
    }
}
