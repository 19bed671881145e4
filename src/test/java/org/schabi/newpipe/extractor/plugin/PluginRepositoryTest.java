/*
 * Tests PluginRepository.parse, which takes an index JSON text and the URL it came from and
 * returns lists of plugin entries and revocations. Helpers generate a fresh P-256 public key and
 * build one entry's JSON, so each test can change one field and check which entries parsing keeps.
 * Bad entries and bad revocations are dropped one at a time while the rest keep their order.
 * Unreadable JSON or an unexpected format version makes parse throw PluginException.
 */
package org.schabi.newpipe.extractor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginRepositoryTest {
    /**
     * Returns a newly generated P-256 public key, Base64-encoded from its encoded form, which is
     * the shape the index expects in publicKey.
     */
    static String publicKey() throws Exception {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
    }

    /**
     * Builds one entry with a fixed name, versionCode 3, apiVersion 1.0 and a package path
     * relative to the index; only the id, checksum and key vary.
     */
    static String entry(final String id, final String sha256, final String key) {
        return "{\"pluginId\":\"" + id + "\",\"name\":\"N\",\"versionCode\":3,\"apiVersion\":\"1.0\","
                + "\"package\":\"p.ppp\",\"sha256\":\"" + sha256 + "\",\"signature\":\"c2ln\","
                + "\"publicKey\":\"" + key + "\"}";
    }

    @Test
    public void parseKeepsGoodEntryDropsBadSha256AndReadsRevocation() throws Exception {
        final String key = publicKey();
        // Sixty-four hex digits, the length of a SHA-256 digest in hex; the bad entry's "xyz" is
        // neither hex nor that long.
        final String good = "ab".repeat(32);
        final String index = "{\"formatVersion\":1,\"plugins\":["
                + entry("org.example.good", good, key) + ","
                + entry("org.example.bad", "xyz", key) + "],"
                + "\"revoked\":[{\"pluginId\":\"org.example.old\",\"reason\":\"leak\"}]}";

        final PluginRepository repository =
                PluginRepository.parse("https://repo.example/dir/index.json", index);

        assertEquals(1, repository.getPlugins().size());
        final PluginRepository.Entry entry = repository.getPlugins().get(0);
        assertEquals("org.example.good", entry.getPluginId());
        // The relative package name resolves against the index URL's directory, so /dir/index.json
        // gives /dir/p.ppp.
        assertEquals("https://repo.example/dir/p.ppp", entry.getPackageUrl());
        assertEquals(1, repository.getRevoked().size());
        final PluginRepository.Revocation revocation = repository.getRevoked().get(0);
        assertEquals("org.example.old", revocation.getPluginId());
        // A revocation without maxVersionCode covers every version, which reads back as
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, revocation.getMaxVersionCode());
        assertEquals("leak", revocation.getReason());
        // An entry with no author field reads back as null.
        assertNull(entry.getAuthor());
    }

    @Test
    public void parseDropsEachBadFieldKeepsOrderAndFallsBackToUrlName() throws Exception {
        final String key = publicKey();
        // The checksum here is upper-case hex, and the kept entry shows that it is accepted.
        final String good = entry("org.example.a", "AB".repeat(32), key);
        // Seven variants follow the good entry: an upper-case id, the same id with another key,
        // versionCode as a string, apiVersion 1.x, apiVersion .., an ftp package URL, and a second
        // id with an absolute https package URL. Of these, only the last is kept.
        final String index = "{\"formatVersion\":1,\"plugins\":[" + good + ","
                + entry("Org.Bad", "AB".repeat(32), key) + ","
                + entry("org.example.a", "AB".repeat(32), "a2V5") + ","
                + good.replace("\"versionCode\":3", "\"versionCode\":\"3\"") + ","
                + good.replace("1.0", "1.x") + "," + good.replace("1.0", "..") + ","
                + good.replace("p.ppp", "ftp://h/p") + ","
                + good.replace("org.example.a", "org.example.b").replace("p.ppp", "https://c/b")
                + "],\"revoked\":[{\"pluginId\":\"org.example.a\",\"maxVersionCode\":4},"
                + "{\"pluginId\":\"bad\"}]}";

        final PluginRepository repository = PluginRepository.parse("https://r/i.json", index);

        // Only the first and the last entries survive, in index order.
        assertEquals(List.of("org.example.a", "org.example.b"), repository.getPlugins().stream()
                .map(PluginRepository.Entry::getPluginId).collect(Collectors.toList()));
        assertEquals("https://c/b", repository.getPlugins().get(1).getPackageUrl());
        // An index with no name field is named by its URL.
        assertEquals("https://r/i.json", repository.getName());
        assertEquals(1, repository.getRevoked().size());
        // maxVersionCode is inclusive, so version 4 matches and version 5 does not; the second
        // revocation, with id "bad", was dropped.
        assertTrue(repository.getRevoked().get(0).matches("org.example.a", 4));
        assertFalse(repository.getRevoked().get(0).matches("org.example.a", 5));
    }

    @Test
    public void parseRejectsBadJsonAndOtherFormatVersion() {
        // Unreadable JSON, format version 2 and a missing formatVersion each make parse throw.
        for (final String index : new String[]{"{", "{\"formatVersion\":2}", "{}"}) {
            assertThrows(PluginException.class, () -> PluginRepository.parse("https://r", index));
        }
    }
}
