/*
 * Checks FileTools' copy and delete calls on a temporary tree, each call reporting success as a
 * boolean.
 */
package com.ibm.nsi.common.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileTools copies and deletes through the OS tools (cp and rm on Linux). */
public class FileToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesAFileAndATreeAndDeletesThem() throws Exception {
        File src = tmp.newFolder("src");
        new File(src, "sub").mkdir();
        FileWriter w = new FileWriter(new File(src, "sub/b.txt"));
        w.write("two");
        w.close();
        // The trailing '/' lets every path below be built by plain concatenation.
        String root = tmp.getRoot().getPath() + "/";

        assertTrue(FileTools.copySingleFile(root + "src/sub/b.txt", root + "single.txt", true));
        assertTrue(FileTools.copyFiles(root + "src", root + "dst", true, false));
        // Three bytes is the length of "two", so the nested file arrived with its content.
        assertEquals(3, new File(root + "dst/sub/b.txt").length());
        // without recursion a folder is not copied
        assertFalse(FileTools.copyFiles(root + "src", root + "dst2"));

        assertTrue(FileTools.deleteFiles(root + "single.txt", false, false));
        assertTrue(FileTools.deleteFiles(root + "dst", true, false));
        assertFalse(new File(root + "single.txt").exists() || new File(root + "dst").exists());
        // Expects false for the non-empty src folder when the first flag is false, unlike the dst
        // call above with true.
        assertFalse(FileTools.deleteFiles(root + "src", false, false));
    }
}
