package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.dataproc.MasterDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIConfigParser;

import java.lang.reflect.Method;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

/** The data procs and XML parsers call methods by name; the arguments pick the overload. */
public class MethodLocatorTest {

    /**
     * The method name is the failure message, so a mismatch shows which lookup went wrong.
     */
    private static void assertFinds(Class cls, String name, Object[] args, Class[] expected) throws Exception {
        Method m = new MethodLocator(cls).findMethod(name, args);
        assertArrayEquals(name, expected, m.getParameterTypes());
    }

    @Test
    public void argumentsPickTheOverload() throws Exception {
        // no arguments (null), a boxed int for an int, an object for its class, null for an object
        assertFinds(MasterDataProc.class, "getConfig", null, new Class[0]);
        assertFinds(MasterDataProc.class, "getConfig", new Object[] { Integer.valueOf(1) }, new Class[] { int.class });
        assertFinds(MasterDataProc.class, "checkProgress", new Object[] { Integer.valueOf(0) }, new Class[] { int.class });
        assertFinds(MasterDataProc.class, "checkProgress", new Object[] { new ArrayParms(0, 0) },
            new Class[] { ArrayParms.class });
        // A null argument fits only an object parameter, so the ArrayParms overload wins over the
        // int one.
        assertFinds(MasterDataProc.class, "checkProgress", new Object[] { null }, new Class[] { ArrayParms.class });
        // a SAX Attributes implementation for the Attributes parameter of a tag callback
        assertFinds(LSIConfigParser.class, "harddrive", new Object[] { new AttributesImpl() },
            new Class[] { org.xml.sax.Attributes.class });
    }

    @Test
    public void nameCountAndTypesMustFit() throws Exception {
        // Each call must fail: the name is case-sensitive, the String "1" is not converted to int,
        // and two arguments match no getConfig overload.
        Object[][] calls = { { "getconfig", null }, { "getConfig", new Object[] { "1" } },
            { "getConfig", new Object[] { Integer.valueOf(1), Integer.valueOf(2) } } };
        for (int i = 0; i < calls.length; i++) {
            try {
                new MethodLocator(MasterDataProc.class).findMethod((String) calls[i][0], (Object[]) calls[i][1]);
                fail("found " + calls[i][0]);
            } catch (NoSuchMethodException expected) {
            }
        }
    }
}
