/*
 * Checks FileHelper.zip on a folder that holds a.txt and sub/b.txt. The zip helper builds that
 * tree, zips it into out/logs.zip, checks that the second entry holds "second", and returns the
 * sorted entry names. The two naming tests differ only in the flag that puts the folder name in
 * front of each entry.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ith.disha.driver.rest.service.FileHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: zipping a folder. */
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Set<String> zip(boolean withFolderName) throws Exception {
        File logs = folder.newFolder("logs");
        new File(logs, "sub").mkdir();
        Files.writeString(new File(logs, "a.txt").toPath(), "first");
        Files.writeString(new File(logs, "sub/b.txt").toPath(), "second");
        File out = new File(folder.getRoot(), "out");
        // Only the source tree is created here; the test does not create the out folder.
        assertTrue(FileHelper.zip(logs.getPath(), out.getPath(), "logs.zip", withFolderName));
        Set<String> names = new TreeSet<>();
        try (ZipFile zip = new ZipFile(new File(out, "logs.zip"))) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
            // Names are sorted in a TreeSet, so index 1 is the sub/b.txt entry in both modes:
            // "logs/a.txt" sorts before "logs/sub/b.txt", and "/a.txt" sorts before "/sub/b.txt".
            assertEquals("second", new String(zip.getInputStream(zip.getEntry(names.toArray(new String[0])[1])).readAllBytes()));
        }
        return names;
    }

    @Test
    public void entriesStartWithTheFolderNameWhenAskedFor() throws Exception {
        assertEquals(new TreeSet<>(Set.of("logs/a.txt", "logs/sub/b.txt")), zip(true));
    }

    @Test
    public void entriesAreRelativeToTheFolderOtherwise() throws Exception {
        // Without the folder name, each entry keeps the leading slash of its path inside the
        // folder.
        assertEquals(new TreeSet<>(Set.of("/a.txt", "/sub/b.txt")), zip(false));
    }

    @Test
    public void aMissingSourceFolderGivesFalse() {
        File out = new File(folder.getRoot(), "out");
        // The source folder "none" does not exist, so zip returns false.
        assertFalse(FileHelper.zip(new File(folder.getRoot(), "none").getPath(), out.getPath(), "none.zip", true));
    }
}
