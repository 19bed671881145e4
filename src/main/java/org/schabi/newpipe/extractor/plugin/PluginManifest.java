/*
 * The manifest a plugin package carries as manifest.json: who the plugin is, which version, which
 * host API it was built for, the StreamingService class to start and the settings it declares
 * with their defaults.
 */
package org.schabi.newpipe.extractor.plugin;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class PluginManifest {
    /** The plugin API this build offers: plugins of the same major and a minor up to this run. */
    public static final int API_MAJOR = 1;
    public static final int API_MINOR = 0;

    /**
     * A reverse-domain id of at least two lowercase parts, such as org.example.plugin; the id also
     * names files, so nothing else is allowed.
     */
    private static final Pattern PLUGIN_ID = Pattern.compile("^[a-z][a-z0-9_]*(\\.[a-z][a-z0-9_]*)+$");

    private final String pluginId;
    private final String name;
    private final int versionCode;
    private final String versionName;
    private final String author;
    private final int apiMajor;
    private final int apiMinor;
    private final String serviceClass;
    private final int legacyServiceId;
    private final String icon;
    private final Map<String, String> settings;

    private PluginManifest(final String pluginId, final String name, final int versionCode,
                           final String versionName, final String author, final int apiMajor,
                           final int apiMinor, final String serviceClass,
                           final int legacyServiceId, final String icon,
                           final Map<String, String> settings) {
        this.pluginId = pluginId;
        this.name = name;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.author = author;
        this.apiMajor = apiMajor;
        this.apiMinor = apiMinor;
        this.serviceClass = serviceClass;
        this.legacyServiceId = legacyServiceId;
        this.icon = icon;
        this.settings = settings;
    }

    public static boolean isValidPluginId(final String pluginId) {
        return pluginId != null && pluginId.length() <= 128
                && PLUGIN_ID.matcher(pluginId).matches();
    }

    public static boolean isApiCompatible(final int major, final int minor) {
        return major == API_MAJOR && minor >= 0 && minor <= API_MINOR;
    }

    /**
     * Reads a manifest. pluginId, name, versionCode, apiVersion and serviceClass are required;
     * versionName falls back to the version code, author to an empty string, legacyServiceId to
     * -1 (none) and settings to none.
     */
    public static PluginManifest parse(final String json) throws PluginException {
        final JsonObject object;
        try {
            object = JsonParser.object().from(json);
        } catch (final JsonParserException e) {
            throw new PluginException("Invalid plugin manifest", e);
        }
        final String pluginId = object.getString("pluginId", null);
        final String name = object.getString("name", null);
        final String apiVersion = object.getString("apiVersion", null);
        final String serviceClass = object.getString("serviceClass", null);
        if (!isValidPluginId(pluginId) || name == null || apiVersion == null
                || serviceClass == null || !(object.get("versionCode") instanceof Number)) {
            throw new PluginException("Incomplete plugin manifest");
        }
        final String[] apiParts = apiVersion.split("\\.");
        if (apiParts.length == 0) {
            throw new PluginException("Invalid API version " + apiVersion);
        }
        final int apiMajor;
        final int apiMinor;
        try {
            apiMajor = Integer.parseInt(apiParts[0]);
            apiMinor = apiParts.length > 1 ? Integer.parseInt(apiParts[1]) : 0;
        } catch (final NumberFormatException e) {
            throw new PluginException("Invalid API version " + apiVersion, e);
        }
        final Map<String, String> settings = new LinkedHashMap<>();
        final JsonObject declared = object.getObject("settings", new JsonObject());
        for (final String key : declared.keySet()) {
            // A number or boolean default is kept as its text; only null becomes ""
            final Object value = declared.get(key);
            settings.put(key, value == null ? "" : String.valueOf(value));
        }
        final int versionCode = object.getInt("versionCode");
        return new PluginManifest(pluginId, name, versionCode,
                object.getString("versionName", String.valueOf(versionCode)),
                object.getString("author", ""), apiMajor, apiMinor, serviceClass,
                object.getInt("legacyServiceId", -1), object.getString("icon", null),
                Collections.unmodifiableMap(settings));
    }

    public boolean isApiCompatible() {
        return isApiCompatible(apiMajor, apiMinor);
    }

    public String getApiVersion() {
        return apiMajor + "." + apiMinor;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAuthor() {
        return author;
    }

    /** The fully qualified name of the plugin's StreamingService class. */
    public String getServiceClass() {
        return serviceClass;
    }

    /** The fixed service id the plugin asks to keep, or -1. */
    public int getLegacyServiceId() {
        return legacyServiceId;
    }

    /** The path of the icon inside the package, or null. */
    public String getIcon() {
        return icon;
    }

    /** The plugin's setting keys with their default values. */
    public Map<String, String> getSettings() {
        return settings;
    }
}
