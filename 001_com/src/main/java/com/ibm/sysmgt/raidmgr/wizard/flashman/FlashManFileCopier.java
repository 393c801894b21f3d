package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Frame;
import java.awt.GridLayout;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 *  FlashManFileCopier - This implements file copying functionality.  This is used by the wizard action classes, but it can also be used alone to perform file-copies 'on-the-fly'.
 * 
 */
public class FlashManFileCopier {
	
	/**
	 * Shared with the action subclasses, which read wizard properties and report progress through
	 * it.
	 */
	protected FlashManWizard wizard;
	private Vector files;
	private File sourceDir;
	private File destinationDir;
	private FilenameFilter filter;
	
	private JDialog dialog;
	
	/**
	 *  Constructor
	 *  @param wizard - a reference to the parent window
	 *  @param source - the source directory where the files are originally found.  
	 *  @param destination - the destination directory where the files to be copied to.
	 *  @param filter - the filter selecting the files to copy; 8.3 filenames if null.
	 */
	public FlashManFileCopier(FlashManWizard wizard, File source, File destination, FilenameFilter filter) {
		this.wizard = wizard;
		this.sourceDir = source;
		this.destinationDir = destination;
		// A null filter falls back to 8.3 names, so buildFileList never actually sees a null
		// filter from here.
		this.filter = (filter != null) ? filter : new EightDotThreeFilenameFilter();  //enforce 8.3 filenames by default
		
		// The dialog is built once and reused; it is modeless so copying runs on while it is
		// shown.
		dialog = new JDialog((Frame)null, JCRMUtil.getNLSString("flashManTitleAbbrev"), false);
		dialog.getContentPane().setLayout(new GridLayout(1,1));
		dialog.getContentPane().add(new JLabel(JCRMUtil.getNLSString("flashManCopyingFiles")));
	
		dialog.pack();
	}

	/**
	 *  A function to actually copy the files.
	 *  @param showDialog  true if the 'copying files' dialog should be shown, false if not.
	 *  @return true if the copy succeeded, false on failure
	 */
	public boolean copyFiles(boolean showDialog) {
		
		boolean succeeded = true;
		// The list is rebuilt on each call, so files from an earlier run are not copied twice.
		files = new Vector();
		
		// A plain file in the way of the destination fails the copy up front. The result of mkdirs
		// is not checked, so a failure there surfaces later as an IOException.
		if (destinationDir.exists() && !destinationDir.isDirectory())
			return false;
		else if (!destinationDir.exists())
			destinationDir.mkdirs();
		try {
			buildFileList(sourceDir, filter);	//get list of all files
			if ((showDialog) && (files.size() > 0)) {	//only if requested and there is something to copy
				dialog.setLocationRelativeTo(wizard);
				dialog.setVisible(true);
			}
			Enumeration e = files.elements();
			while (e.hasMoreElements())	//loop over each file and actually do the copying
				fileCopy((File)e.nextElement(), destinationDir);
			// The dialog is hidden even when it was never shown. On an exception this line is
			// skipped, so a shown dialog stays visible.
			dialog.setVisible(false);
			wizard.appendDebugText("\n\n");
		}
		catch (Exception e) {
			// The first failing file stops the loop, so files after it are not copied and earlier
			// copies are left in place.
			this.wizard.appendDebugText("Failed to copy all files\n" + e + "\n\n");
			succeeded = false;
		}
		return succeeded;
	}
	
	/**
	 *  Build a list of files in the given source directory.
	 *  @throws IOException
	*/
	private void buildFileList(File src, FilenameFilter filter) throws IOException {
		// File.list returns null when src is missing or not a directory; the loop then throws a
		// NullPointerException, which copyFiles reports as a failure.
		String[] foo = (filter != null) ? src.list(filter) : src.list();
		for (int j=0; j<foo.length; j++) {
			File file = new File(src, foo[j]);
			// Only files directly in src are taken; subdirectories are skipped, not walked.
			if (!file.isDirectory())
				files.addElement(file);
		}
	}
	
	
	/**
	 *  Copy one file.
	 */
	private void fileCopy(File src, File dest) throws IOException 
	{
	    byte[] buf = new byte[32768];
	    int i;

	    // The name is lowercased, so "BIOS.JAR" lands as "bios.jar" and an existing file with that
	    // name is overwritten.
	    File newfile = new File(dest, src.getName().toLowerCase());
	    
		this.wizard.appendDebugText("Copying file " + src.getAbsolutePath() + " to " + newfile.getAbsolutePath() + "\n");

	    BufferedInputStream source1 = new BufferedInputStream(new FileInputStream(src));
	    BufferedOutputStream dest1 = new BufferedOutputStream(new FileOutputStream(newfile));
	    while ((i = source1.read(buf)) > -1) {
	        dest1.write(buf, 0, i);
	    }
	    // The streams are closed only on success; an exception during read or write leaves both
	    // open.
	    source1.close();
	    dest1.close();
	}
	
	/**
	 * Filename filter that enforces 8.3 filename requirements
	 */
	class EightDotThreeFilenameFilter implements FilenameFilter {
		
		public boolean accept(File dir, String name) {
			// Examples: "flash.img" passes (index 5, len 3); "a.b.c" fails on two dots; ".cfg"
			// fails with index 0; "readme." fails with len 0.
			if (name.indexOf('.') >= 0)  { //filename has an extension
				if (name.indexOf('.') != name.lastIndexOf('.'))  //filename has more than one extension, illegal
					return false;
				int index = name.indexOf('.');
				int len = name.length() - index - 1;
				if ((index == 0) || (index > 8))	//filename size <1 characters or >8 characters --> illegal
					return false;
				else if ((len == 0) || (len > 3))  //extension >3 characters or 0 characters --> illegal
					return false;
			}
			else if (name.length() > 8)		//there is no dot = no extension, name can be only 8 characters long
				return false;	
			
			return true;
		}
	}
}
