/*
 * Checks a packed resource archive against the generated R class by running aapt dump: every R
 * field's id and qualified name must appear in the resource table, and three ids must be
 * referenced by the manifest.
 */
package it.myteam.mylunaparkvr;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    static String aapt(String... args) throws Exception {
        ProcessBuilder b = new ProcessBuilder("aapt", "dump");
        b.command().addAll(java.util.List.of(args));
        // Stderr is merged into stdout, so aapt errors land in the returned text and show up in
        // failure messages.
        return new String(b.redirectErrorStream(true).start().getInputStream().readAllBytes());
    }

    @Test
    public void packedAppHoldsEveryIdOfR() throws Exception {
        String table = aapt("resources", "target/app.ap_");
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                String entry = String.format("0x%08x %s:%s/%s:", f.getInt(null),
                        R.class.getPackageName(), type.getSimpleName(), f.getName());
                assertTrue(entry, table.contains(entry));
            }
        }
        String manifest = aapt("xmltree", "target/app.ap_", "AndroidManifest.xml");
        for (int id : new int[] {R.string.app_name, R.drawable.app_icon, R.style.UnityThemeSelector}) {
            // The manifest dump shows resolved references as =@ followed by the zero-padded hex
            // id, so this matches each id exactly.
            assertTrue(manifest, manifest.contains(String.format("=@0x%08x", id)));
        }
    }
}
