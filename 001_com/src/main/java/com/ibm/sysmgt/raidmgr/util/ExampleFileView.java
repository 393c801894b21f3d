package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * A file chooser view that shows its own icon for the files with a given extension.
 */
public class ExampleFileView extends FileView
{
    private Hashtable icons = new Hashtable();

    /**
     * @param extension the extension, with or without its leading dot
     */
    public void putIcon(String extension, Icon icon)
    {
        // Keys are lower case to match the lookup in getIcon.
        icons.put((extension.startsWith(".") ? extension.substring(1) : extension).toLowerCase(), icon);
    }

    public Icon getIcon(File f)
    {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // Null leaves the chooser's default icon, for folders and for names with no dot.
        if (f.isDirectory() || dot < 0)
            return null;
        // The text after the last dot, lower case: "a.tar.GZ" looks up "gz".
        return (Icon) icons.get(name.substring(dot + 1).toLowerCase());
    }
}
