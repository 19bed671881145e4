/*
 * Manages downloadable extractor plugins. It reads repository and revocation lists from the
 * "plugins" shared preferences, downloads and verifies plugin packages into files/plugins, and
 * loads them at runtime through a DexClassLoader registered with ServiceList. install checks that
 * plugins are enabled, API compatibility, that the signing key matches any earlier install, and
 * revocations. It then writes the package to a temporary file, verifies it and moves it into place
 * before rewriting the installed list. load rechecks the package, picks a service id and records
 * the manifest, icon and class loader in shared concurrent collections that class lookups later
 * search.
 */
package org.schabi.newpipe.plugin

import InfinityLoop1309.NewPipeEnhanced.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.grack.nanojson.JsonArray
import com.grack.nanojson.JsonObject
import com.grack.nanojson.JsonParser
import com.grack.nanojson.JsonWriter
import dalvik.system.DexClassLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Request
import org.schabi.newpipe.App
import org.schabi.newpipe.DownloaderImpl
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.plugin.PluginException
import org.schabi.newpipe.extractor.plugin.PluginLoader
import org.schabi.newpipe.extractor.plugin.PluginManifest
import org.schabi.newpipe.extractor.plugin.PluginPackage
import org.schabi.newpipe.extractor.plugin.PluginRepository

object PluginManager {
    private const val TAG = "PluginManager"

    /**
     * Captures the class part of a stack-trace frame. For example, "  at a.b.C.run(" yields
     * "a.b.C"; (?m) lets ^ match at the start of every line.
     */
    val FRAME_CLASS = Regex("(?m)^\\s*at ([A-Za-z0-9_.\$]+)\\.[A-Za-z0-9_\$<>]+\\(")

    /**
     * Captures a qualified throwable class at the start of a line, optionally after "Caused by: "
     * or "Suppressed: ", followed by a colon or the end of the line. For example,
     * "java.io.IOException: x" yields "java.io.IOException"; a name without a dot never matches.
     */
    val THROWN_CLASS = Regex("(?m)^(?:Caused by: |Suppressed: )?([A-Za-z][A-Za-z0-9_.\$]*\\.[A-Za-z0-9_\$]+)(?::|\\s*\$)")

    /**
     * Plugin ids that may keep a fixed small service id. load uses the value only when the
     * manifest's legacyServiceId equals it.
     */
    val LEGACY_IDS: Map<String, Int> = mapOf(
        "org.pipepipe.plugin.soundcloud" to 1,
        "org.pipepipe.plugin.mediaccc" to 2,
        "org.pipepipe.plugin.peertube" to 3,
        "org.pipepipe.plugin.bandcamp" to 4)

    /**
     * Keyed by service id; load refuses a second plugin that resolves to an id already present
     * here.
     */
    @JvmField
    val loaded: MutableMap<Int, PluginManifest> = ConcurrentHashMap()

    /**
     * Gets an entry only when a plugin's icon decodes within the 512x512 bound.
     */
    @JvmField
    val icons: MutableMap<Int, Bitmap> = ConcurrentHashMap()

    /**
     * Kept in load order; CopyOnWriteArrayList lets findPluginClass iterate while another thread
     * is appending a loader.
     */
    val classLoaders = CopyOnWriteArrayList<Pair<PluginManifest, ClassLoader>>()

    @JvmField
    val loadErrors: MutableMap<Any?, Any?> = ConcurrentHashMap()

    // Resolves classes from the host first and falls back to the loaded plugins.
    val hostAndPluginsClassLoader = object : ClassLoader(PluginManager::class.java.getClassLoader()) {
        // ClassLoader.loadClass calls findClass only after the parent (the host loader) fails, so
        // plugin classes never shadow host classes.
        override fun findClass(name: String): Class<*> {
            return findPluginClass(name) ?: throw ClassNotFoundException(name)
        }
    }

    val GITHUB_HOSTS: MutableSet<String?> = HashSet<String?>(listOf<String?>(
            "github.com",
            "raw.githubusercontent.com"))

    private const val OFFICIAL_REPOSITORY = "https://github.com/example-maker/PipePipe-builtin-plugins/releases/download/repo/index.json"
    private const val AWESOME_REPOSITORY = "https://raw.githubusercontent.com/example-maker/awesome-pipepipe-plugins/main/index.json"
    val GLOBAL_REVOKERS: MutableList<String?> = mutableListOf<String?>(OFFICIAL_REPOSITORY, AWESOME_REPOSITORY)

    /**
     * Stored as a JSON array string under "repositories". A missing key and unparsable data both
     * yield an empty list.
     */
    fun getUserRepositories(context: Context): List<String> {
        val prefs = context
            .getSharedPreferences("plugins", Context.MODE_PRIVATE)
        val raw = prefs.getString("repositories", null)
        if (raw == null) return emptyList()
        try {
            val array = JsonParser.array().from(raw)
            return (0 until array.size)
                .map { index -> array.getString(index) }
        } catch (th: Throwable) {
            return emptyList()
        }
    }

    @JvmStatic
    fun addRepository(context: Context, url: String) {
        // The official repository is never stored and duplicates are skipped. The write uses the
        // default asynchronous apply.
        val repositories = ArrayList<String>(getUserRepositories(context))
        if ((OFFICIAL_REPOSITORY != url) && !repositories.contains(url)) {
            repositories.add(url)
            val prefs = context
                .getSharedPreferences("plugins", Context.MODE_PRIVATE)
            prefs.edit { putString("repositories", JsonWriter.string(JsonArray(repositories))) }
        }
    }

    @JvmStatic
    fun getRevocations(context: Context): Map<String, List<PluginRepository.Revocation>> {
        val prefs = context
            .getSharedPreferences("plugins", Context.MODE_PRIVATE)
        val raw = prefs.getString("revoked", null)
        if (raw == null) return emptyMap()
        try {
            val `object` = JsonParser.`object`().from(raw)
            val result: MutableMap<String, List<PluginRepository.Revocation>> = LinkedHashMap()
            for (url in `object`.keys) {
                val array = `object`.getArray(url)
                result.put(url, (0 until array.size)
                    .map { index ->
                        PluginRepository.Revocation(
                                array.getObject(index).getString("pluginId"),
                                array.getObject(index).getInt("maxVersionCode"),
                                array.getObject(index).getString("reason"))
                    })
            }
            return result
        } catch (th: Throwable) {
            return emptyMap()
        }
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(context.getString(R.string.plugins_enabled_key), false)
    }

    @Throws(IOException::class)
    private fun download(maxSize: Long, url: String): ByteArray {
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", DownloaderImpl.USER_AGENT)
            .build()
        DownloaderImpl.getInstance().client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + url)
            if (response.body.contentLength() > maxSize) throw IOException("Response too large")
            val source = response.body.source()
            if (source.request(maxSize + 1)) throw IOException("Response too large")
            return source.readByteArray()
        }
    }

    @Throws(IOException::class, PluginException::class)
    fun fetchRepository(url: String): PluginRepository {
        // Index files are capped at 2 MiB and decoded as UTF-8.
        return PluginRepository.parse(url, String(download(2L * 1024 * 1024, url), Charsets.UTF_8))
    }

    @Synchronized
    fun getInstalled(context: Context): List<InstalledPlugin> {
        val prefs = context
            .getSharedPreferences("plugins", Context.MODE_PRIVATE)
        val raw = prefs.getString("installed", null)
        if (raw == null) return emptyList()
        try {
            val array = JsonParser.array().from(raw)
            return (0 until array.size)
                .map { i ->
                    InstalledPlugin(Objects.requireNonNull(array
                        .getObject(i).getString("pluginId")), Objects.requireNonNull(array
                        .getObject(i).getString("name")), array.getObject(i).getInt("versionCode"), Objects.requireNonNull(array
                        .getObject(i).getString("versionName")), Objects.requireNonNull(array
                        .getObject(i).getString("publicKey")), Objects.requireNonNull(array
                        .getObject(i).getString("repositoryUrl")), Objects.requireNonNull(array
                        .getObject(i).getString("fileName")), Objects.requireNonNull(
                        array.getObject(i).getString("author", "")))
                }
        } catch (th: Throwable) {
            Log.e(TAG, "Corrupted plugin state", th)
            return emptyList()
        }
    }

    @Synchronized
    private fun saveInstalled(context: Context, plugins: List<InstalledPlugin>) {
        val array = JsonArray()
        for (plugin in plugins) {
            val entry = JsonObject()
            entry.put("pluginId", plugin.pluginId)
            entry.put("name", plugin.name)
            entry.put("versionCode", plugin.versionCode)
            entry.put("versionName", plugin.versionName)
            entry.put("publicKey", plugin.publicKey)
            entry.put("repositoryUrl", plugin.repositoryUrl)
            entry.put("fileName", plugin.fileName)
            entry.put("author", plugin.author)
            array.add(entry)
        }
        val prefs = context
            .getSharedPreferences("plugins", Context.MODE_PRIVATE)
        // commit = true writes synchronously, so the new list is on disk before install deletes
        // the previous package file.
        prefs.edit(commit = true) { putString("installed", JsonWriter.string(array)) }
    }

    /**
     * Only revocations published by a global revoker or by the plugin's own repository count;
     * lists from other repositories are ignored. The first entry whose matches accepts the id and
     * version code is returned, in stored map order.
     */
    private fun revocationFor(context: Context, repositoryUrl: String?, pluginId: String, versionCode: Int): PluginRepository.Revocation? {
        val revocations = getRevocations(context)
        val perRepository: MutableMap<String, List<PluginRepository.Revocation>> = LinkedHashMap()
        for (url in revocations.keys) {
            if (GLOBAL_REVOKERS.contains(url) || (repositoryUrl == url)) {
                perRepository.put(url, revocations.getValue(url))
            }
        }
        return perRepository.values.flatten()
            .firstOrNull { revocation ->
                revocation.matches(pluginId,
                    versionCode)
            }
    }

    @Throws(IOException::class, PluginException::class)
    fun install(context: Context, repositoryUrl: String, entry: PluginRepository.Entry) {
        if (!isEnabled(context)) throw PluginException("Plugins are disabled")
        if (!entry.isApiCompatible()) throw PluginException("Plugin requires API " + entry.apiVersion)

        val previous = getInstalled(context)
            .firstOrNull { plugin ->
                plugin.pluginId == entry.pluginId
            }
        // An update must carry the same public key as the installed version; a first install
        // accepts any key.
        if ((previous != null) && previous.publicKey != entry.publicKey) {
            throw PluginException(context.getString(R.string.plugin_key_changed))
        }

        val revocation = revocationFor(context, repositoryUrl, entry.pluginId, entry.versionCode)
        if (revocation != null) {
            throw PluginException(
                if (revocation.reason != null) context.getString(R.string.plugin_revoked_reason,
                    revocation.reason) else context.getString(R.string.plugin_revoked))
        }

        // For example, plugin id "a.b" at version 5 is written to a.b.tmp and finally moved to
        // a.b-5.ppp.
        val directory = File(context.filesDir, "plugins")
        directory.mkdirs()
        val temporary = File(directory, entry.pluginId + ".tmp")
        val destination = File(directory,
            entry.pluginId + "-" + entry.versionCode + ".ppp")
        val author: String
        try {
            // Packages are capped at 32 MiB.
            val data = download(32L * 1024 * 1024, entry.packageUrl)
            FileOutputStream(temporary).use { stream -> stream.write(data) }
            PluginPackage.verify(temporary, entry.sha256, entry.signature, entry.publicKey)
            val manifest = PluginPackage.readManifest(temporary)
            // The signed manifest must agree with the repository entry; author is compared only
            // when the entry declares one.
            if (manifest.pluginId != entry.pluginId
                    || manifest.versionCode != entry.versionCode
                    || manifest.name != entry.name || ((entry.author != null) && manifest.author != entry.author)) {
                throw PluginException("Package does not match repository entry")
            }
            if (!manifest.isApiCompatible()) throw PluginException("Plugin requires API " + manifest.apiVersion)
            author = manifest.author
            if (!PluginPackage.hasDex(temporary)) throw PluginException("Package has no Android code")
            // Clears any file of the same name, such as from a reinstall of the same version, so
            // the rename does not depend on replacing an existing file.
            destination.delete()
            if (!temporary.renameTo(destination)) throw IOException("Cannot move plugin package")
            // Makes the stored package read-only for every user.
            destination.setWritable(false, false)
        } finally {
            // After a successful rename the temporary file no longer exists; after any failure
            // this removes the partial download.
            temporary.delete()
        }
        // Replaces the record for this plugin id and keeps all others.
        val result = getInstalled(context)
            .filter { plugin ->
                plugin.pluginId != entry.pluginId
            }
            .toMutableList()
        result.add(InstalledPlugin(entry.pluginId, entry.name, entry.versionCode,
            entry.versionName, entry.publicKey, repositoryUrl, destination.getName(), author))
        saveInstalled(context, result)
        // The old package is removed only after the new list is committed, and never when it has
        // the same file name.
        if ((previous != null) && previous.fileName != destination.getName()) {
            File(directory, previous.fileName).delete()
        }
        // Drops this plugin's optimized code cache so the next load builds from the new package.
        codeCacheDir(context, entry.pluginId).deleteRecursively()
    }

    private fun codeCacheDir(context: Context, pluginId: String): File {
        return File(context.getCodeCacheDir(), "plugins/" + pluginId)
    }

    fun getLoadedManifest(serviceId: Int): PluginManifest? {
        return loaded.get(serviceId)
    }

    /**
     * The first loader, in load order, that resolves the name wins. initialize = false keeps
     * static initializers from running, and null means no plugin has the class.
     */
    fun findPluginClass(name: String?): Class<*>? {
        for (loaderPair in classLoaders) {
            try {
                return Class.forName(name, false, loaderPair.second)
            } catch (ignored: ClassNotFoundException) {
            }
        }
        return null
    }

    @Throws(NoSuchAlgorithmException::class, PluginException::class)
    fun load(app: App, plugin: InstalledPlugin) {
        val file = File(File(app.filesDir, "plugins"), plugin.fileName)
        if (!file.isFile) throw PluginException("Package file missing")
        val manifest = PluginPackage.readManifest(file)
        if (manifest.pluginId != plugin.pluginId) throw PluginException("Package does not match installed plugin")
        val revocation = revocationFor(
            app, plugin.repositoryUrl, plugin.pluginId, manifest.versionCode
        )
        if (revocation != null) {
            throw PluginException(
                if (revocation.reason != null) app.getString(R.string.plugin_revoked_reason,
                    revocation.reason) else app.getString(R.string.plugin_revoked))
        }
        val localLegacyId = LEGACY_IDS.get(manifest.pluginId)
        val serviceId: Int
        if ((localLegacyId != null) && (localLegacyId == manifest.legacyServiceId)) {
            serviceId = localLegacyId
        } else {
            // Stable id derived from the plugin id, kept at or above 1000
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(manifest.pluginId.toByteArray(Charsets.UTF_8))
            // The top bit of the first byte is masked off, so the 32-bit value is non-negative,
            // and the result falls in 1000..Int.MAX_VALUE - 1 without overflow. For example, bytes
            // 80 01 02 03 (hex) give 0x00010203 = 66051, which stays 66051 after the modulo, so
            // the id is 67051. Two plugins hashing to the same id are caught by the check below.
            serviceId = (1000 + (((digest[0].toInt() and 0x7F) shl 24) or ((digest[1].toInt() and 0xFF) shl 16) or ((digest[2].toInt() and 0xFF) shl 8) or (digest[3].toInt() and 0xFF)) % (Int.MAX_VALUE - 1000))
        }
        val existing = loaded.get(serviceId)
        if (existing != null) throw PluginException("Service id " + serviceId + " is already used by " + existing.pluginId)

        val codeCacheDir = codeCacheDir(app, plugin.pluginId)
        codeCacheDir.mkdirs()
        // Each plugin gets its own optimized-code directory. The host loader is the parent, so
        // plugin code resolves host and extractor classes.
        val classLoader = DexClassLoader(file.getAbsolutePath(), codeCacheDir.getAbsolutePath(),
            null, PluginManager::class.java.getClassLoader())
        val service = PluginLoader.createService(classLoader, manifest, serviceId,
            PluginSettingsReader(manifest,
                AndroidPluginPreferences(app, manifest.pluginId, manifest.settings)))
        // The service is registered and recorded before the icon is handled, so an icon failure
        // cannot undo the load.
        ServiceList.register(service)
        loaded.put(serviceId, manifest)
        // A broken icon is logged and does not stop the plugin from loading.
        try {
            val iconData = PluginPackage.readIcon(file, manifest)
            if (iconData != null) {
                // A bounds-only decode reads the dimensions without allocating pixels. Data that
                // cannot be decoded leaves the sizes at -1, which fails the 1..512 check.
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(iconData, 0, iconData.size, bounds)
                if ((bounds.outWidth !in 1..512) || (bounds.outHeight !in 1..512)) {
                    throw PluginException("Icon must be at most 512x512")
                }
                val icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.size)
                    ?: throw PluginException("Icon cannot be decoded")
                icons.put(serviceId, icon)
            }
        } catch (th: Exception) {
            Log.w(TAG, "Ignoring icon of " + manifest.pluginId, th)
        }
        // Appended last, so findPluginClass sees this plugin's classes only after its service is
        // registered.
        classLoaders.add(
            Pair(manifest,
                classLoader))
        Log.i(TAG, "Loaded plugin " + manifest.pluginId + " "
                + manifest.versionName + " as " + serviceId)
    }

    /**
     * The record persisted per installed plugin. fileName is relative to files/plugins, and
     * repositoryUrl selects which revocation lists apply.
     */
    class InstalledPlugin(
    val pluginId: String,
    val name: String,
    val versionCode: Int,
    val versionName: String,
    val publicKey: String,
    val repositoryUrl: String?,
    val fileName: String,
    val author: String?
        )
}
