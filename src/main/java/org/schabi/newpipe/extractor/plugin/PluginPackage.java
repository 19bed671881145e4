/*
 * Reads and verifies a plugin package: a zip file holding manifest.json, the plugin's code as
 * classes.dex and optionally an icon. Signature scheme: ECDSA on the NIST P-256 curve with SHA-256
 * ("SHA256withECDSA", which both the JDK and Android provide) over the whole package file. The
 * public key is the Base64 of its X.509 SubjectPublicKeyInfo encoding, the signature the Base64 of
 * its DER encoding.
 */
package org.schabi.newpipe.extractor.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PluginPackage {
    public static final String MANIFEST = "manifest.json";
    public static final String DEX = "classes.dex";

    private PluginPackage() {
    }

    /** Whether the text is a Base64 X.509 encoded P-256 public key. */
    public static boolean isValidPublicKey(final String publicKey) {
        try {
            return decodePublicKey(publicKey).getParams().getCurve().getField().getFieldSize()
                    == 256;
        } catch (final GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static ECPublicKey decodePublicKey(final String publicKey)
            throws GeneralSecurityException {
        final PublicKey key = KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        return (ECPublicKey) key;
    }

    /**
     * Checks the package against the SHA-256 and the signature its repository published.
     *
     * @throws PluginException if either does not match
     */
    public static void verify(final File file, final String sha256, final String signature,
                              final String publicKey) throws IOException, PluginException {
        final byte[] data = Files.readAllBytes(file.toPath());
        final byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(data);
        } catch (final GeneralSecurityException e) {
            throw new PluginException("SHA-256 is not available", e);
        }
        final StringBuilder hex = new StringBuilder();
        for (final byte b : digest) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        if (!hex.toString().equalsIgnoreCase(sha256)) {
            throw new PluginException("Package checksum does not match");
        }
        final boolean valid;
        try {
            final Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(decodePublicKey(publicKey));
            verifier.update(data);
            valid = verifier.verify(Base64.getDecoder().decode(signature));
        } catch (final GeneralSecurityException | IllegalArgumentException e) {
            throw new PluginException("Package signature cannot be checked", e);
        }
        if (!valid) {
            throw new PluginException("Package signature is not valid");
        }
    }

    public static PluginManifest readManifest(final File file) throws PluginException {
        final byte[] data = readEntry(file, MANIFEST);
        if (data == null) {
            throw new PluginException("Package has no manifest");
        }
        return PluginManifest.parse(new String(data, StandardCharsets.UTF_8));
    }

    public static boolean hasDex(final File file) throws PluginException {
        try (ZipFile zip = new ZipFile(file)) {
            return zip.getEntry(DEX) != null;
        } catch (final IOException e) {
            throw new PluginException("Cannot read plugin package", e);
        }
    }

    /** The icon the manifest names, or null when it names none. */
    public static byte[] readIcon(final File file, final PluginManifest manifest)
            throws PluginException {
        if (manifest.getIcon() == null) {
            return null;
        }
        final byte[] data = readEntry(file, manifest.getIcon());
        if (data == null) {
            throw new PluginException("Package has no icon " + manifest.getIcon());
        }
        return data;
    }

    private static byte[] readEntry(final File file, final String name) throws PluginException {
        try (ZipFile zip = new ZipFile(file)) {
            final ZipEntry entry = zip.getEntry(name);
            if (entry == null) {
                return null;
            }
            try (InputStream stream = zip.getInputStream(entry)) {
                return stream.readAllBytes();
            }
        } catch (final IOException e) {
            throw new PluginException("Cannot read plugin package", e);
        }
    }
}
