/*
 * Checks that a shared MultiLocaleBundle is cached per name and answers a key in each locale,
 * falling back for a language with no bundle of its own. The default locale is pinned to US and
 * restored afterwards.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;

public class MultiLocaleBundleTest {
    private static final String BUNDLE = "com.syrerio.twg.libs.TestNLS";

    @Test
    public void bundleAnswersInEachLocale() {
        Locale saved = Locale.getDefault();
        // Pinning the default to US makes the fallback case independent of the machine's locale.
        Locale.setDefault(Locale.US);
        try {
            MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(BUNDLE);
            // getSharedBundle returns the same instance for the same name.
            assertSame(bundle, MultiLocaleBundle.getSharedBundle(BUNDLE));
            assertEquals("Logical drive", bundle.getString(Locale.US, "logdrv.name"));
            assertEquals("Logisches Laufwerk", bundle.getString(Locale.GERMANY, "logdrv.name"));
            // a language without a bundle of its own gets US English
            assertEquals("Logical drive", bundle.getString(Locale.FRANCE, "logdrv.name"));
            assertEquals("RAID", bundle.GetBundleForLocale(Locale.GERMANY).getString("raid.name"));
            // The three-argument getString returns its last argument when the key is missing.
            assertEquals("none", bundle.getString(Locale.GERMANY, "no.such.key", "none"));
        } finally {
            // Removing the cached bundle means a later getSharedBundle builds a new one.
            MultiLocaleBundle.removeSharedBundle(BUNDLE);
            Locale.setDefault(saved);
        }
    }
}
