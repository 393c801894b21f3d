package com.ibm.nsi.common.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Utility for extracting files from a zip archive
 */
public class ZipStuff{

	/**
	 * Shared statics: only one unzip with progress can run at a time, and stop() affects whichever
	 * one is running.
	 */
	static volatile boolean stopThisThread = false;
	/**
	 * Read by the Swing runnables on the event thread, so it is volatile; the bar may show a later
	 * value than the one at posting time.
	 */
	static volatile int percent = 0;
	static volatile int percent_increment = 0;
	static volatile int num_files = 0;
	static JProgressBar progressBar = null;

	/**
	 * Unzip a zip file.
	 * @param zipPath 	the absolute path to the zip file
	 * @param destination 	the directory to place all the unzipped data
	 */
	public static int UnZip(String zipPath, String destination) {
	int success = 0;

		ZipEntry ze;
		try{

			// First get the operating system file separator correct
			zipPath = fixSlashes(zipPath);
			destination = fixSlashes(destination);

			ZipFile zf = new ZipFile(zipPath);

			// Get an enumeration of the entries in the zip file
			for (Enumeration e = zf.entries(); e.hasMoreElements();){

				ze = (ZipEntry) e.nextElement();

				int temp_count = 0;
				byte[] buffer = new byte[10000];
				InputStream in = null;
				FileOutputStream out = null;

				if (ze == null)
					throw new Exception("Error using ZipEntry");

				String name = ze.getName();

				if (!name.endsWith("/")) { //not a directory

					// Checked before any directory or file is created, so an entry escaping
					// destination aborts the whole extraction with code 1.
					File target = entryFile(destination, name);

					//make any necessary dirs
					DirStuff.MkDir(fixSlashes(destination + "/" + ze.getName()), System.getProperty("file.separator"));

					//extract the file
					in = zf.getInputStream(ze);
					out = new FileOutputStream(target);

					//read up to 10,000 bytes at a time and write to disk
					temp_count = in.read(buffer);
					while( temp_count != -1){
						out.write(buffer,0,temp_count);
						temp_count = in.read(buffer);
					}
					// The input stream is never closed and streams stay open if a write throws;
					// the catch blocks only set the return code.
					out.close();
				}
			}
			zf.close();
		}catch(IOException e){
			success = 1;
			System.err.println(e);
		}catch(Exception e){
			success = 2;
			System.err.println(e);
		}
		// 0 means success, 1 an I/O error, 2 any other exception; files already written are left
		// on disk.
		return success;
	}

	/**
	 * Unzip a zip file, update status of a progress bar.
	 * @param zipPath 	the absolute path to the zip file
	 * @param destination 	the directory to place all the unzipped data
	 * @param progressBar 	progress bar to update with unzip status
	 */
	public static int UnZipProgress(String zipPath, String destination, JProgressBar progressBar) {
		
		ZipStuff.progressBar = progressBar;
		int success = 0;

		ZipEntry ze;
		try{

			// First get the operating system file separator correct
			zipPath = fixSlashes(zipPath);
			destination = fixSlashes(destination);

			ZipFile zf = new ZipFile(zipPath);

			num_files = 0;
			// Starts at 2 so the bar shows some progress before the first entry completes.
			percent = 2;

			// Setup the progress bar for appropriate display
            if (ZipStuff.progressBar != null){
				SwingUtilities.invokeLater(new Runnable(){ 
					public void run(){ 
						ZipStuff.progressBar.setValue(ZipStuff.percent); 
					} 
				});
            }

			// Get the number of zip entries to unzip.
			for (Enumeration e = zf.entries(); e.hasMoreElements();){
				num_files++;
				ze = (ZipEntry) e.nextElement();
			}
			// An archive with no entries makes num_files 0 and this division throws
			// ArithmeticException, returning 2.
			percent_increment = 100/num_files;
			
			// More than 100 entries would give 0 per step, e.g. 250 entries: 100/250 = 0, so it is
			// raised to 1 and the bar caps at 100 below.
			if (percent_increment == 0)
				percent_increment = 1;

			// Extract all the zip entries
			for (Enumeration e = zf.entries(); stopThisThread == false && e.hasMoreElements();){

				ze = (ZipEntry) e.nextElement();

				int temp_count = 0;
				byte[] buffer = new byte[10000];
				InputStream in = null;
				FileOutputStream out = null;

				if (ze == null)
					throw new Exception("Error using ZipEntry");

				String name = ze.getName();

				if (!name.endsWith("/")) { //not a directory

					File target = entryFile(destination, name);

					//make any necessary dirs
					DirStuff.MkDir(fixSlashes(destination + "/" + ze.getName()), System.getProperty("file.separator"));

					//extract the file
					in = zf.getInputStream(ze);
					out = new FileOutputStream(target);

					//read up to 10,000 bytes at a time and write to disk
					temp_count = in.read(buffer);
					while( temp_count != -1){
						out.write(buffer,0,temp_count);
						temp_count = in.read(buffer);
					}
					out.close();
				}
				if (ZipStuff.progressBar != null){
					ZipStuff.percent = ZipStuff.percent + ZipStuff.percent_increment;
					if (ZipStuff.percent > 100)
						ZipStuff.percent = 100;

					SwingUtilities.invokeLater(new Runnable(){ 
						public void run(){ 
							ZipStuff.progressBar.setValue(ZipStuff.percent); 
						} 
					});
				}				
			}
			zf.close();
		}catch(IOException e){
			success = 1;
			System.err.println(e);
		}catch(Exception e){
			success = 2;
			System.err.println(e);
		}
		return success;
	}

	
	/**
   	* Set the stop flag for this thread
	*/
	public static void stop(){
		stopThisThread = true;
	}
	
	
	/**
   	* reset the stop flag for this thread
	*/
	public static void resetThread(){
		stopThisThread = false;
	}

	/**
	 * Resolve a zip entry name against the destination directory and
	 * make sure the result lies within that directory.
	 */
	private static File entryFile(String destination, String entryName) throws IOException {
		// The base is made canonical and given a trailing separator so that a sibling such as
		// "dest2" cannot pass the prefix test for "dest".
		File base = new File(fixSlashes(destination + "/")).getCanonicalFile();
		File target = new File(fixSlashes(destination + "/" + entryName));
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		// Canonical form resolves ".." and symbolic links, so entries like "../x" are rejected.
		if (!target.getCanonicalPath().startsWith(basePath))
			throw new IOException("Zip entry is outside the destination directory: " + entryName);
		return target;
	}

	/**
	 * Swap slashes to match the platform file separator
	 *
	 * @param  input string
	 * @return string with correct slashes
	 */
	private static String fixSlashes(String input)
	{
		int search = 0;
		int replace = 0;
		
		String os_name = System.getProperty("file.separator");
		String output = "";
		
		// On a backslash platform forward slashes become backslashes; elsewhere backslashes become
		// forward slashes.
		if(os_name.equals("\\")){
			search = 0x2f;
			replace = 0x5c;
		}
		else{
			search = 0x5c;
			replace = 0x2f;
		}
		output = input.replace((char)search,(char)replace);
		
		return(output);
	}
}
