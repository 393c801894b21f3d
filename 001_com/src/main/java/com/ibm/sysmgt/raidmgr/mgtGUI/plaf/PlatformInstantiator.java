/*
 * Registers UIDefaults entries keyed by class name. Each value is an instance of this class, which
 * UIDefaults asks through createValue for the named Class object, or null if the class can't be
 * loaded.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf;

import javax.swing.UIDefaults;

public class PlatformInstantiator implements UIDefaults.LazyValue {
    private String _className;

    /**
     * This takes a UIDefaults and a list of classnames to install as properties in the UIDefaults.
     */
    public static void putInstantiators(UIDefaults defaults, String[] classes) {
        int length = classes.length;
        // putDefaults takes alternating key and value slots, so n names need 2n entries: two names
        // fill slots 0 to 3.
        Object[] objects = new Object[2 * length];
        for (int i = 0; i < length; i++) {
            String className = classes[i];
            objects[2 * i] = className;
            objects[2 * i + 1] = new PlatformInstantiator(className);
        }
        defaults.putDefaults(objects);
    }

    public PlatformInstantiator(String className) {
        _className = className;
    }

    public Object createValue(UIDefaults table) {
        try {
            Class c = Class.forName(_className);
            return c;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
