package com.ibm.nsi.common.misc;

import java.io.File;

public class DirStuff {

    /**
     Creates all of the necessary dir/folders to get to a certain level :
     
     If you were to call this with the following parameters example
     <code>DirStuff.MkDir("C:\\dir1\\dir2\\dir3\\dir4\\dir5\\", "\\");</code>
     But there was already a directory called 
     <code>C:\\dir1\\dir2\\dir3</code>
     Then it would simply create the 
     <code>C:\\dir1\\dir2\\dir3\\dir4\\dir5</code>
     dirs. Only the parts of the path that are followed by the separator
     are created.
     
     @param dirName Name of the directory to make including the parent 
     directories.
     @param separator System specific separator for directories.
     */
    public static void MkDir (String dirName, String separator){
	String tempDir = dirName;
	File tempFile;
	String tempName = "";
	String createdPath = "";
	int iter = -1;
	
	// Searching from index 1 lets a leading separator, as in "\\dir1\\", stay part of the first
	// segment instead of ending the loop at once.
	while((iter = tempDir.indexOf(separator, 1)) != -1)
	    {
		tempName = tempDir.substring(0, iter);
		tempFile = new File(createdPath + tempName);
		// The result of mkdir is ignored, so an existing directory or a failed creation does not
		// stop the later segments from being tried.
		tempFile.mkdir();
		// Each pass peels one segment off tempDir and appends it here, so "a\\b\\c\\" makes "a",
		// then "a\\b", then "a\\b\\c".
		createdPath += tempName + separator;
		// When the separator is the last character, tempDir becomes empty and the next indexOf
		// ends the loop.
		if ((iter + 1) < tempDir.length()) {
		    tempDir = tempDir.substring(iter+1);
		}
		else {
		    tempDir = "";
		}
	    }
    }//End of method MkDir
    
    
    /**
     Meant to remove a directory structure recursively.  This is not built
     yet and currently does nothing.
     
     @param dirName Name of the directory to remove including parents.
     @param separator System specific separator for directories.
     */
    public static void RmDir (String dirName, String separator){
    }//End of method RmDir

}
