/*
 * Parses two test MIB modules, one SMIv1 and one SMIv2, into shared metadata once for the class
 * and resolves their imports. The tests then check name and OID lookups both ways and the parsed
 * details of objects, tables, traps, display hints and ranges. They also check that a module that
 * fails to parse is not registered.
 */
package com.syrerio.snmp.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job: MibParser reads SMIv1 and SMIv2 modules, and names resolve to OIDs and back. */
public class MibParserTest {

    private static MibMetadata mib;

    @BeforeClass
    public static void parse() throws Exception {
        // The parser starts on an empty stream; the real input comes from each parseURLasURL call.
        MibParser parser = new MibParser(new EBCDICorASCII_CharStream(new ByteArrayInputStream(new byte[0]), 1, 1));
        parser.parseURLasURL(MibParserTest.class.getResource("TEST-V1-MIB.txt"));
        parser.parseURLasURL(MibParserTest.class.getResource("TEST-V2-MIB.txt"));
        mib = parser.getMetadata();
        // Imports are resolved only after both modules are loaded, so resolution sees both.
        mib.resolveImports();
    }

    @Test
    public void namesResolveToOidsAndBack() {
        // getValue gives the OID of a named object.
        assertEquals("1.3.6.1.4.1.9999.1.2.1.3", mib.getValue("testPackets").toString());
        assertEquals("testPackets", mib.findOI("1.3.6.1.4.1.9999.1.2.1.3").name);
        assertEquals("1.3.6.1.4.1.9998.1.3.1.2", mib.getValue("testV2Level").toString());
        // findOI maps an exact OID back to the name defined for it.
        assertEquals("testV2LevelChange", mib.findOI("1.3.6.1.4.1.9998.0.1").name);
        assertEquals("testV2MIB", mib.findOI("1.3.6.1.4.1.9998").name);
        // An OID under a defined node but with no definition of its own gives null.
        assertNull(mib.findOI("1.3.6.1.4.1.9998.7"));
    }

    @Test
    public void smiV1ModuleGivesObjectsTablesAndTraps() {
        MibModule m = mib.getModule("TEST-V1-MIB");
        MibObject state = m.getObject("testState");
        assertEquals(MibAccess.READONLY, state.access);
        assertTrue(state.isInTable());
        // Named numbers of an INTEGER type come back by name.
        assertEquals(2, ((MibInteger) state.type).getNamedNumber("down"));
        assertEquals("testIndex", m.getObject("testEntry").indexList.firstElement());
        // The range of testName is reached through its type reference.
        assertEquals(64, ((MibTypeRef) m.getObject("testName").type).getRangeSubtype().rangeMaximum());
        // getActualType follows the reference to the underlying type.
        assertTrue(m.getObject("testName").type.getActualType() instanceof MibDisplayString);
        assertTrue(m.getObject("testPackets").type instanceof MibCounter);

        MibTrap trap = m.getTrap("testPortDown");
        assertEquals(3, trap.getSpecificId());
        assertEquals("1.3.6.1.4.1.9999", trap.getEnterpriseOid());
        assertEquals(2, trap.getVariableList().size());
        assertEquals("A test port went down.", trap.getDescription());
    }

    @Test
    public void smiV2ModuleGivesConventionsHintsAndIndexes() {
        MibModule m = mib.getModule("TEST-V2-MIB");
        assertEquals("255a", m.getObject("testV2Label").type.getDisplayHint());
        assertEquals("octets", m.getObject("testV2Octets").units);
        MibObject entry = m.getObject("testV2Entry");
        assertEquals("testV2Name", entry.indexList.firstElement());
        // impliedList runs in step with indexList; TRUE marks the first index as IMPLIED.
        assertEquals(Boolean.TRUE, entry.impliedList.firstElement());
        MibObject level = m.getObject("testV2Level");
        assertEquals(MibAccess.READCREATE, level.access);
        assertEquals(MibStatus.CURRENT, level.status);
        // 100 lies inside the range of testV2Level and 11 outside it.
        assertTrue(level.type.getRangeSubtype().withinRange(100));
        assertFalse(level.type.getRangeSubtype().withinRange(11));
        // The DEFVAL is parsed as a numeric value, here -1.
        assertEquals(-1, ((MibNumericValue) level.defval).getValue());
        assertEquals(2, ((MibBitString) m.getObject("testV2Flags").type).getNamedBit("blue"));
    }

    @Test
    public void aBrokenModuleIsNotRegistered() throws Exception {
        File f = File.createTempFile("BROKEN", ".txt");
        FileWriter w = new FileWriter(f);
        // The object type has no ACCESS clause, so parsing this module is expected to fail.
        w.write("BROKEN-MIB DEFINITIONS ::= BEGIN\n brokenObject OBJECT-TYPE SYNTAX INTEGER ::= { 1 3 }\nEND\n");
        w.close();
        MibParser parser = new MibParser(new EBCDICorASCII_CharStream(new ByteArrayInputStream(new byte[0]), 1, 1));
        parser.processFile(f.getPath());
        // The temp file is deleted before the check, since the metadata no longer needs it.
        f.delete();
        // A failed module must leave no entry under its name.
        assertNull(parser.getMetadata().getModule("BROKEN-MIB"));
    }
}
