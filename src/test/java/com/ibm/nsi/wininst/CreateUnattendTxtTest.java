package com.ibm.nsi.wininst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The answer file of the Windows installation, from the choices of the wizard. */
public class CreateUnattendTxtTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(WinInstData data) throws Exception {
        File file = new File(tmp.getRoot(), "unattend.txt");
        // The constructor writes the file.
        new CreateUnattendTxt(data, file.getPath());
        // ISO-8859-1 maps each byte to one char, so the CRLF line ends are compared exactly.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void windows2000InAWorkgroupWithOwnTcpipSettings() throws Exception {
        WinInstData data = new WinInstData();
        data.setWindowsVersion(WinInstDefs.WI_WINDOWS_2000_SERVER);
        data.setFullName("Pat Doe");
        data.setProductID("AAAAA", "BBBBB", "CCCCC", "DDDDD", "EEEEE");
        data.setWorkgroup("LAB");
        // Not per server, so the file must say PerSeat.
        data.setPerServer(false);
        data.setTimeZone(12);
        data.setLanguageIndex(35);
        data.setLanguageGroups("16");
        Vector components = new Vector();
        components.add("On");
        components.add("Off");
        data.setComponents(components);
        // Without the network defaults, the adapter section is written with the values set below.
        data.setUseNetworkDefaults(false);
        data.networkAdapters.setUseDHCP(false);
        data.networkAdapters.setIPAddress("192.0.2.10");
        // the IP window makes the DNS servers specified with a static address; both fields are optional
        data.networkAdapters.setUseDHCPForDNS(false);

        String txt = write(data);
        assertTrue(txt, txt.startsWith("[Unattended]\r\nUnattendMode = FullUnattended\r\n"));
        assertTrue(txt.contains("TargetPath = \\WINNT\r\n"));
        assertTrue(txt.contains("AdminPassword = *\r\n"));
        assertTrue(txt.contains("TimeZone = 035\r\n"));
        assertTrue(txt.contains("FullName = \"Pat Doe\"\r\n"));
        assertTrue(txt.contains("ProductID = AAAAA-BBBBB-CCCCC-DDDDD-EEEEE\r\n"));
        assertTrue(txt.contains("AutoMode = PerSeat\r\n"));
        assertFalse("the default display is left to Windows", txt.contains("[Display]"));
        assertTrue(txt.contains("LanguageGroup = 1\r\nLanguage = 00000409\r\n"));
        assertTrue(txt.contains("[Identification]\r\nJoinWorkgroup = LAB\r\n"));
        assertTrue(txt.contains("[params.MS_TCPIP.Adapter01]\r\nSpecificTo = Adapter01\r\nDHCP = No\r\nIPAddress = 192.0.2.10\r\n"));
        assertFalse("no DNS server was given", txt.contains("DNSServerSearchOrder"));
        // The component values are matched by position: the first is accessopt and the second is
        // calc.
        assertTrue(txt.contains("[Components]\r\naccessopt = On\r\ncalc = Off\r\n"));
        // Windows 2000 gets a ProductID line and no ProductKey line.
        assertEquals(-1, txt.indexOf("ProductKey"));
    }

    @Test
    public void noLanguageGroupChosenLeavesTheLanguageGroupOut() throws Exception {
        WinInstData data = new WinInstData();
        data.setWindowsVersion(WinInstDefs.WI_WINDOWS_2000_SERVER);
        data.setLanguageIndex(35);
        String txt = write(data);
        // With no language group set, Language follows the section header directly.
        assertTrue(txt, txt.contains("[RegionalSettings]\r\nLanguage = 00000409\r\n"));
    }
}
