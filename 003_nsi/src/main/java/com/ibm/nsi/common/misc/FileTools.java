package com.ibm.nsi.common.misc;

import com.ibm.nsi.common.ostools.OSTools;

/**
 * wrapper on common file operations
 */
public final class FileTools {

	private FileTools()
	{
	}

	/**
	 * copies a tree of files from fromDir directory to toDir directory
	 * 
	 * @param fromDir   the directory or the wild-carded files to be copied
	 *                  wild-card example: d:\fromDirectory\*.bmp  means all files with bmp extension
	 * @param toDir     the destination directory
	 * @param overwriteFiles passed on to OSTools.copyFiles
	 * @param containedFilesOnly  passed on to OSTools.copyFiles
	 * @param oscall  if true then the files will be copied with an os command
	 *                rather than using java code
	 * @return the result of OSTools.copyFiles
	 */
	public static boolean copyFiles(String fromDir, String toDir, boolean overwriteFiles, boolean containedFilesOnly, boolean oscall)
	{
		// Every overload below funnels into OSTools, and each one fills omitted flags with false.
		return OSTools.copyFiles(fromDir, toDir, overwriteFiles, containedFilesOnly, oscall);
	}
	
	/**
	 * copyFiles without  os call
	 */
	public static boolean copyFiles(String fromDir, String toDir, boolean overwriteFiles, boolean containedFilesOnly)
	{
		// Same as the five-argument form with oscall false.
		return OSTools.copyFiles(fromDir, toDir, overwriteFiles, containedFilesOnly, false);
	}
	
	/**
	 * copyFiles without  os call. with containedFilesOnly set to false:
	 */
	public static boolean copyFiles(String fromDir, String toDir, boolean overwriteFiles)
	{
		// Both containedFilesOnly and oscall are false here.
		return OSTools.copyFiles(fromDir, toDir, overwriteFiles, false, false);
	}
	
	/**
	 * just wrapper on copyFiles
	 */
	public static boolean copyFiles(String fromDir, String toDir)
	{
		// Existing files are not overwritten and the copy runs in Java rather than through an OS
		// command.
		return OSTools.copyFiles(fromDir,toDir,false,false,false);
	}
	
	/**
	 * just wrapper on copyFilesToNonVisiblePartition
	 */
	public static boolean copyFilesToNonVisiblePartition(String fromDir, String toDir, boolean overwriteFiles, boolean containedFilesOnly)
	{
		// Unlike copyFiles, this family has no oscall parameter to pass on.
		return OSTools.copyFilesToNonVisiblePartition(fromDir, toDir, overwriteFiles, containedFilesOnly);
	}
	
	/**
	 * just wrapper on copyFilesToNonVisiblePartition
	 */
	public static boolean copyFilesToNonVisiblePartition(String fromDir, String toDir, boolean overwriteFiles)
	{
		// containedFilesOnly is false here.
		return OSTools.copyFilesToNonVisiblePartition(fromDir, toDir, overwriteFiles, false);
	}
	
	/**
	 * just wrapper on copyFilesToNonVisiblePartition
	 */
	public static boolean copyFilesToNonVisiblePartition(String fromDir, String toDir)
	{
		// Neither overwriting nor containedFilesOnly is requested.
		return OSTools.copyFilesToNonVisiblePartition(fromDir, toDir, false, false);
	}
	
	/**
	 * just wrapper on OSTools.deleteFiles
	 */
	public static boolean deleteFiles(String fileName, boolean recursive, boolean oscall)
	{
		return OSTools.deleteFiles(fileName, recursive, oscall);
	}
	
	/**
	 * wrapper on OSTools copySingleFile
	 * copies a single file.
	 */
	static public boolean copySingleFile(String srcFileName, String dstFileName, boolean overwriteFiles, boolean oscall)
	{
		// The return value is whatever OSTools reports for the copy.
		return OSTools.copySingleFile(srcFileName, dstFileName, overwriteFiles, oscall);
	}
	
	/**
	 * wrapper on OSTools copySingleFile without os call
	 * copies a single file.
	 */
	static public boolean copySingleFile(String srcFileName, String dstFileName, boolean overwriteFiles)
	{
		return OSTools.copySingleFile(srcFileName, dstFileName, overwriteFiles, false);
	}
	
	/**
	 * wrapper on OSTools copySingleFile without overwriting and without os call
	 * copies a single file.
	 */
	static public boolean copySingleFile(String srcFileName, String dstFileName)
	{
		// An existing destination is not overwritten and no OS command is used.
		return OSTools.copySingleFile(srcFileName, dstFileName, false, false);
	}
	
	/**
	 * wrapper on OSTools copySingleFileToNonVisiblePartition
	 * copies a file to the non visible partition
	 */
	static public boolean copySingleFileToNonVisiblePartition(String srcFileName, String dstFileName, boolean overwriteFiles)
	{
		return OSTools.copySingleFileToNonVisiblePartition(srcFileName, dstFileName, overwriteFiles);
	}
	
	/**
	 * wrapper on OSTools copySingleFileToNonVisiblePartition without overwriting
	 * copies a file to the non visible partition
	 */
	static public boolean copySingleFileToNonVisiblePartition(String srcFileName, String dstFileName)
	{
		// An existing destination is not overwritten.
		return OSTools.copySingleFileToNonVisiblePartition(srcFileName, dstFileName, false);
	}

	/**
	 * Runs against fixed paths on a d: drive, pairing each copy with a delete of the destination
	 * so the next step starts from an empty folder.
	 */
	public static void main(String[] args)
	{
		copyFiles("d:\\testcopies\\source","d:\\testcopies\\destination",false,false);
		deleteFiles("d:\\testcopies\\destination",false,false);
		copyFiles("d:\\testcopies\\source","d:\\testcopies\\destination",true,true);
		deleteFiles("d:\\testcopies\\destination",true,true);
		// The wild-card source "*.*" selects files by pattern, and the delete after it removes
		// only the .txt files.
		copyFiles("d:\\testcopies\\source\\*.*","d:\\testcopies\\destination",false,true);
		deleteFiles("d:\\testcopies\\destination\\*.txt",false,true);
	}
}
