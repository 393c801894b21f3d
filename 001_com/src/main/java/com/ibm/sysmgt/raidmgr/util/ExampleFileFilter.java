package com.ibm.sysmgt.raidmgr.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one extension.
 */
public class ExampleFileFilter extends FileFilter
{
    private String extension;
    private String description;

    /**
     * @param extension the extension, with or without its leading dot
     */
    public ExampleFileFilter(String extension, String description)
    {
        // A null extension throws NullPointerException here.
        this.extension = extension.startsWith(".") ? extension.substring(1) : extension;
        this.description = description;
    }

    public boolean accept(File f)
    {
        // Folders always pass so the chooser can open them; case is ignored, so with "txt" the
        // file "A.TXT" passes.
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription()
    {
        return description + " (*." + extension + ")";
    }
}
