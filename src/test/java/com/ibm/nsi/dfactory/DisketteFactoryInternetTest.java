/*
 * Serves a fake FTP site on a free local port and runs the Newer script against it, so that a
 * newer RAID driver is fetched and written to the diskette. The dfinitial account reads /iddqd60,
 * whose lines carry the host, the dfupdate account, its password, the update directory and the
 * index name. The index gives the zip's name and size, and the zip and the image sit under
 * /update. Newer gets only the first account through system properties, clicks through the
 * screens, and waits until floppy.img matches newer.en byte for byte.
 */
package com.ibm.nsi.dfactory;

import static com.ibm.nsi.dfactory.DisketteFactoryBed.back;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.button;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.next;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.sameBytes;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.start;
import static com.ibm.nsi.dfactory.DisketteFactoryBed.waitFor;
import static org.junit.Assert.assertEquals;

import com.ibm.nsi.dfactory2.PackagesWindow;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The diskette tool's download of newer images from its Internet site, here an FTP server on
 * 127.0.0.1 (MockFtpServer), in a JVM of its own as in {@link DisketteFactoryJobsTest}.
 */
public class DisketteFactoryInternetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The catalogue on the Internet site holds a newer RAID driver: the three steps of the first
     * connection fetch it, the driver is then marked as coming from the Internet, and it is
     * downloaded and written to the diskette.
     */
    @Test
    public void usesANewerImageFromTheInternet() throws Exception {
        DisketteFactoryBed bed = new DisketteFactoryBed(tmp.getRoot());
        Path newer = bed.root.resolve("newer.en");
        // newer.en is built at FLOPPY_144 size with the text RAIDDD 4.90; the site serves it, and
        // Newer compares floppy.img with it at the end.
        DisketteFactoryBed.diskette(newer, DisketteFactoryBed.FLOPPY_144, "RAIDDD 4.90");
        Path update = bed.root.resolve("dfupd70.zip");
        // The update zip packs both stub catalogue folders, the CD one and the update one, into
        // the file the index names.
        DisketteFactoryBed.zip(update, Paths.get("stubs/df/catalogue/cd"), Paths.get("stubs/df/catalogue/update"));
        FakeFtpServer ftp = new FakeFtpServer();
        // Port 0 lets the server bind any free port, and getServerControlPort gives the real one
        // once start has run.
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("dfinitial", "initial-pw", "/"));
        ftp.addUserAccount(new UserAccount("dfupdate", "update-pw", "/"));
        UnixFakeFileSystem site = new UnixFakeFileSystem();
        ftp.setFileSystem(site);
        ftp.start();
        try {
            String host = "127.0.0.1:" + ftp.getServerControlPort();
            site.add(new FileEntry("/iddqd60", host + "\ndfupdate\nupdate-pw\nupdate\ndfupd.txt\n"));
            // The size is read from the zip itself, so the figure in the index always matches the
            // bytes served for it.
            site.add(new FileEntry("/update/dfupd.txt", "dfupd70.zip " + Files.size(update) + "\n"));
            // The zip and the image are binary, so their bytes are set through file rather than
            // passed as a String to the FileEntry constructor.
            site.add(file("/update/dfupd70.zip", update));
            site.add(file("/update/images/en/raiddd.en", newer));
            // The tool gets only the dfinitial credentials here; the dfupdate account and its
            // password reach it through /iddqd60 on the site.
            bed.run(Newer.class, "-Dfromcd=DFNA1", "-Dftphost=" + host, "-Dftphostuserid=dfinitial", "-Dftphostpw=initial-pw");
        } finally {
            // Stopping in finally releases the port even when the run or an assertion fails.
            ftp.stop();
        }
    }

    private static FileEntry file(String path, Path contents) throws Exception {
        FileEntry entry = new FileEntry(path);
        entry.setContents(Files.readAllBytes(contents));
        return entry;
    }

    public static class Newer {
        public static void main(String[] a) {
            DisketteFactoryBed.main(() -> {
                Path root = Paths.get(a[0]);
                DisketteFactoryWindow dfw = start();
                back(dfw);
                button(dfw, "Look on the Internet for newer images").setSelected(true);
                next(dfw);
                // The Categories header only appears after the catalogue has come over FTP, so the
                // script polls for it instead of going straight on.
                waitFor("the catalogue from the Internet", () -> "Categories".equals(DisketteFactoryBed.header));
                next(dfw);
                PackagesWindow pw = (PackagesWindow) DisketteFactoryBed.current;
                button(pw, "RAID controller drivers and configuration").setSelected(true);
                next(pw);
                // The action command's prefix tells the entries apart: i for the driver the site
                // holds a newer image of, c for the utility.
                assertEquals("i RAIDDD", button(pw, "RAID controller device driver").getActionCommand());
                assertEquals("c RAIDCFG", button(pw, "RAID configuration utility").getActionCommand());
                button(pw, "RAID controller device driver").setSelected(true);
                // The first next reaches the Insert a Diskette prompt, and the second starts the
                // write.
                next(pw);
                next(pw);
                waitFor("the newer driver on the diskette", () -> sameBytes(root.resolve("floppy.img"), root.resolve("newer.en")));
                // downloadedFiles is a static list, so it is read straight off the class once the
                // diskette has been written.
                assertEquals(4, PackagesWindow.downloadedFiles.size());
            });
        }
    }
}
