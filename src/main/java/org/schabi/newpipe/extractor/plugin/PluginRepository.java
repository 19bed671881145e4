/*
 * Turns a fetched plugin repository index, given as JSON text, into an immutable catalog of
 * installable plugin entries plus a revocation list. parse rejects the whole index when the JSON
 * is invalid or its format version differs from FORMAT_VERSION. It then passes each element of the
 * plugins and revoked arrays through the nested Entry.parse and Revocation.parse. Those return
 * null for anything incomplete or malformed, and parse skips such elements silently. Entries carry
 * what installation needs: the resolved package URL, the expected SHA-256, the signature and the
 * public key. A revocation marks a plugin id as withdrawn up to a given version code.
 */
package org.schabi.newpipe.extractor.plugin;

import androidx.annotation.Nullable;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A parsed plugin repository index ({@code formatVersion 1}).
 */
public final class PluginRepository {
    /** The index format version this code understands; anything else is rejected. */
    public static final int FORMAT_VERSION = 1;

    /**
     * Exactly 64 hex digits in either case, the length of a 32-byte SHA-256 digest; a shorter or
     * longer value, or one with other characters, makes the entry invalid.
     */
    private static final Pattern SHA256_HEX = Pattern.compile("^[0-9a-fA-F]{64}$");

    private final String url;
    private final String name;
    private final List<Entry> plugins;
    /**
     * Both lists are wrapped as unmodifiable in parse, so the getters can hand them out directly.
     */
    private final List<Revocation> revoked;

    private PluginRepository(final String url, final String name,
                             final List<Entry> plugins, final List<Revocation> revoked) {
        this.url = url;
        this.name = name;
        this.plugins = plugins;
        this.revoked = revoked;
    }

    /**
     * Parses a repository index.
     *
     * <p>A malformed <em>repository</em> (bad JSON, unknown format version) is rejected as a whole.
     * A malformed or nonconforming <em>plugin entry</em>, by contrast, is dropped rather than
     * failing the catalog.
     *
     * @param url         the URL the index was fetched from; relative {@code package} paths resolve
     *                    against it (a {@code package} value that is already an absolute URL is used
     *                    verbatim)
     * @param indexJson   the repository index
     * @throws PluginException if the repository itself cannot be parsed
     */
    public static PluginRepository parse(final String url, final String indexJson)
            throws PluginException {
        final JsonObject index;
        try {
            index = JsonParser.object().from(indexJson);
        } catch (final JsonParserException parserException) {
            // Unparseable JSON fails the whole repository, unlike a bad entry, which is only
            // dropped.
            throw new PluginException("Invalid repository index", parserException);
        }

        // A missing formatVersion reads as -1, which never equals FORMAT_VERSION, so an index
        // without a format version is rejected.
        final int formatVersion = index.getInt("formatVersion", -1);
        if (formatVersion != FORMAT_VERSION) {
            throw new PluginException(
                    "Unsupported repository format: " + formatVersion);
        }

        // nanojson's getArray gives null for a missing key; an index without plugins or without
        // revocations has none of them.
        final List<Entry> plugins = new ArrayList<>();
        final JsonArray entries = index.getArray("plugins", new JsonArray());
        for (int i = 0; i < entries.size(); i++) {
            // An entry that fails validation comes back null and is skipped, so one bad entry does
            // not fail the catalog; valid entries keep their index order.
            final Entry entry = Entry.parse(url, entries.getObject(i));
            if (entry != null) {
                plugins.add(entry);
            }
        }

        final List<Revocation> revoked = new ArrayList<>();
        final JsonArray revocations = index.getArray("revoked", new JsonArray());
        for (int i = 0; i < revocations.size(); i++) {
            // Revocations are filtered the same way, so one without a valid plugin id is dropped.
            final Revocation revocation = Revocation.parse(revocations.getObject(i));
            if (revocation != null) {
                revoked.add(revocation);
            }
        }

        // Without a name in the index, the fetch URL serves as the label.
        return new PluginRepository(url, index.getString("name", url),
                Collections.unmodifiableList(plugins), Collections.unmodifiableList(revoked));
    }

    /** A human-readable label for the repository. */
    public String getName() {
        return name;
    }

    /** Every valid entry in the repository. */
    public List<Entry> getPlugins() {
        // parse does not apply the revocation list to this list, so revoked versions still appear
        // here.
        return plugins;
    }

    /** The repository's revocation list. */
    public List<Revocation> getRevoked() {
        return revoked;
    }

    /** The URL the index was fetched from. */
    public String getUrl() {
        return url;
    }

    /**
     * An entry in the repository's revocation list, carrying a free-form human-readable reason.
     */
    public static final class Revocation {
        private final String pluginId;
        private final int maxVersionCode;
        private final String reason;

        public Revocation(final String pluginId, final int maxVersionCode, final String reason) {
            this.pluginId = pluginId;
            this.maxVersionCode = maxVersionCode;
            this.reason = reason;
        }

        @Nullable
        private static Revocation parse(@Nullable final JsonObject object) {
            if (object == null) {
                return null;
            }
            final String pluginId = object.getString("pluginId", null);
            // A revocation whose pluginId fails PluginManifest.isValidPluginId is dropped, so
            // every kept Revocation has an id for matches to compare against.
            if (!PluginManifest.isValidPluginId(pluginId)) {
                return null;
            }
            // An absent maxVersionCode means the whole plugin is revoked, not just some versions.
            final int maxVersionCode;
            // The instanceof check also treats a non-numeric maxVersionCode, such as a string, as
            // absent, which widens the revocation to every version.
            if (object.get("maxVersionCode") instanceof Number) {
                maxVersionCode = object.getInt("maxVersionCode");
            } else {
                maxVersionCode = Integer.MAX_VALUE;
            }
            return new Revocation(pluginId, maxVersionCode, object.getString("reason", null));
        }

        public int getMaxVersionCode() {
            return maxVersionCode;
        }

        public String getPluginId() {
            return pluginId;
        }

        /** Free text explaining the revocation. */
        @Nullable
        public String getReason() {
            return reason;
        }

        /** Whether this entry revokes the given plugin version. */
        public boolean matches(final String pluginId, final int plugVersionCode) {
            // The bound is inclusive: with maxVersionCode 5, version 5 is revoked and version 6 is
            // not; with the Integer.MAX_VALUE default, every version of that id matches.
            return this.pluginId.equals(pluginId) && plugVersionCode <= maxVersionCode;
        }
    }

    /** One published plugin version together with everything needed to install and verify it. */
    public static final class Entry {
        private final int apiMajor;
        private final int apiMinor;
        private final String author;
        private final String description;
        private final String name;
        private final String packageUrl;
        private final String pluginId;
        private final String publicKey;
        private final String sha256;
        private final String signature;
        private final String versionName;
        private final int versionCode;
        private final boolean nsfw;

        private Entry(final String pluginId, final String name, final int versionCode,
                      final String versionName, final int apiMajor, final int apiMinor,
                      final String author, final String packageUrl, final String sha256,
                      final String signature, final String publicKey,
                      final String description, final boolean nsfw) {
            this.pluginId = pluginId;
            this.name = name;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.apiMajor = apiMajor;
            this.apiMinor = apiMinor;
            this.author = author;
            this.packageUrl = packageUrl;
            this.sha256 = sha256;
            this.signature = signature;
            this.publicKey = publicKey;
            this.description = description;
            this.nsfw = nsfw;
        }

        @Nullable
        private static Entry parse(final String repositoryUrl,
                                   @Nullable final JsonObject object) {
            if (object == null) {
                return null;
            }
            final String pluginId = object.getString("pluginId", null);
            final String name = object.getString("name", null);
            final String apiVersion = object.getString("apiVersion", null);
            final String packagePath = object.getString("package", null);
            final String sha256 = object.getString("sha256", null);
            final String signature = object.getString("signature", null);
            final String publicKey = object.getString("publicKey", null);
            // The entry is dropped if a required field is missing, if sha256 is not 64 hex digits,
            // if PluginPackage rejects the public key, or if versionCode is absent or not a
            // number. author, description, versionName and nsfw are optional.
            if (!PluginManifest.isValidPluginId(pluginId)
                    || name == null || apiVersion == null || packagePath == null
                    || sha256 == null || !SHA256_HEX.matcher(sha256).matches()
                    || signature == null || publicKey == null
                    || !PluginPackage.isValidPublicKey(publicKey)
                    || !(object.get("versionCode") instanceof Number)) {
                return null;
            }

            // apiVersion is split on dots: 2.3 gives major 2 and minor 3, 2 gives minor 0, parts
            // after the second are ignored, and a non-numeric part such as 2.x, or only dots,
            // drops the entry.
            final String[] apiParts = apiVersion.split("\\.");
            if (apiParts.length == 0) {
                return null;
            }
            final int apiMajor;
            final int apiMinor;
            try {
                apiMajor = Integer.parseInt(apiParts[0]);
                apiMinor = apiParts.length > 1 ? Integer.parseInt(apiParts[1]) : 0;
            } catch (final NumberFormatException numberFormatException) {
                return null;
            }

            // A package path that cannot be resolved, or that does not end up with an http or
            // https scheme, drops the entry.
            final String packageUrl = resolve(repositoryUrl, packagePath);
            if (packageUrl == null) {
                return null;
            }

            // getInt needs no default here, because the validation above already required
            // versionCode to be a number.
            final int versionCode = object.getInt("versionCode");
            // versionName falls back to the version code as text, so versionCode 7 with no name
            // gives 7; nsfw defaults to false.
            return new Entry(pluginId, name, versionCode,
                    object.getString("versionName", String.valueOf(versionCode)),
                    apiMajor, apiMinor, object.getString("author", null),
                    packageUrl, sha256, signature, publicKey,
                    object.getString("description", null),
                    object.getBoolean("nsfw", Boolean.FALSE));
        }

        /** Resolves {@code packagePath} against the repository URL, allowing absolute and relative forms. */
        @Nullable
        private static String resolve(final String repositoryUrl, final String packagePath) {
            try {
                // URI.resolve keeps an absolute package URL unchanged and otherwise resolves a
                // relative path against the directory of the index URL, so a bare file name ends
                // up beside the index file.
                final URI resolved = new URI(repositoryUrl).resolve(packagePath);
                // Only http and https URLs are accepted; anything else is rejected.
                final String scheme = resolved.getScheme();
                // If the repository URL is itself relative, the resolved scheme is null here, so
                // the entry is rejected instead of getting an unusable location.
                if (!"https".equals(scheme) && !"http".equals(scheme)) {
                    return null;
                }
                return resolved.toString();
            } catch (final URISyntaxException | IllegalArgumentException ex) {
                // URISyntaxException comes from a malformed repository URL and
                // IllegalArgumentException from a malformed package path inside resolve; both drop
                // the entry.
                return null;
            }
        }

        /** The plugin's {@code major.minor} API version. */
        public String getApiVersion() {
            // The string is rebuilt from the parsed numbers, so an index value of 2 reads back as
            // 2.0.
            return apiMajor + "." + apiMinor;
        }

        /** The author attributed to the plugin; informational. */
        @Nullable
        public String getAuthor() {
            return author;
        }

        @Nullable
        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        /** Fully resolved URL of the package. */
        public String getPackageUrl() {
            return packageUrl;
        }

        public String getPluginId() {
            return pluginId;
        }

        /** The publisher's public key. */
        public String getPublicKey() {
            return publicKey;
        }

        /** Expected hex SHA-256 of the package. */
        public String getSha256() {
            return sha256;
        }

        /** The package signature. */
        public String getSignature() {
            return signature;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * Whether the plugin's API version is compatible with this build.
         */
        public boolean isApiCompatible() {
            // Only the parsed major and minor numbers reach PluginManifest, so any third part of
            // the original apiVersion plays no role in compatibility.
            return PluginManifest.isApiCompatible(apiMajor, apiMinor);
        }

        public boolean isNsfw() {
            return nsfw;
        }
    }
}
