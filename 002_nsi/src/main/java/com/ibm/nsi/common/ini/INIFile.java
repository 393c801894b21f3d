package com.ibm.nsi.common.ini;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The INIFile class provides a mechanism for reading, parsing and adding data to a .ini file.
 * Data is stored by section; all global (section-less) keys are put in a section
 * called the emptySection.
 * <br><br>
 * ';' starts a comment, a trailing '^' continues a line onto the next one, and a
 * literal \n in a line is turned into a newline.
 * Legal ini files follow a set of rules:
 * <br><br> 
 * 1) All data must be supplied in key-value pairs, each key followed by an '='
 * character and then the value. White space around key and value is ignored.
 * For example: "data=5".
 * <br><br>
 * 2) A new section is defined by a left bracket "[" 
 * followed by the new section name and a right bracket "]".
 * For Example: "[TEST1]".  All key value pairs following will be stored as part of this new data section.
 * <br><br>
 * 3) Global scope data that is not part of a labeled section is allowed.  This data can only
 * be at the top of the file before any data from a labeled section.
 * <br><br>
 * 
*/

public class INIFile
{
   
    // A constant that declares what we are going to store the unnamed section
    // as (the key in the top level Hashtable).

    private static final Object emptySection = new Integer(1);

    // Maps each section name to a String[][] of its key-value pairs.

     private Hashtable theDataTable;
     /**
      * The placeholder key written into a file created when none is found; both writers skip it,
      * so it never comes out in saved files.
      */
     String  fillerKey  = "nkwwnlep";
     String  fillerVal  = "123";
     String  fillerLine;
     
    private String theFileName;

   /**
    * Since a .ini file might have key-value pairs without a section (thus global scope for these keys),
    * the getString(String key) interface allows the use of global section.
    * @param key	key to global section of .ini file
    * @return		value of key from global section of .ini file
    * @exception	SectionNotFoundException if global section not found
    * @exception        KeywordNotFoundException if the key is not in the global section
    */
    public String getString(String key)
	throws SectionNotFoundException,KeywordNotFoundException
	{
	    // Global keys are stored under emptySection, so a missing section here means the file has
	    // no global keys at all.
	    try{
		// normalize function calls to handle NULL sections.
		return getString(emptySection,key);
	    }
	    catch( SectionNotFoundException snfe){
		// The original exception is replaced so callers get a message rather than the Integer
		// key's text.
		throw new SectionNotFoundException("All keywords are in sections");
	    }



	}


   /**
    * Parses the specified file into a Hashtable variable.
    * @param  filename	path to the file you wish to read
    * @exception	FileNotFoundException	If the specified file is missing 
    * @exception	FileFormatException		If the file is not properly formatted
    * @exception	IOException				If underlying reader class has problems reading the file
    */
    public INIFile(String filename)
	throws FileNotFoundException,IOException,FileFormatException
	{

           // Strict mode: a non-blank, non-comment line without '=' makes parsing fail.
           parseFile(filename, false);

	}


   /**
    * Parses the specified file into a Hashtable variable.
    * @param  filename	path to the file you wish to read
    * @param  lenient   if false, throw a FileFormatException for lines without '='.
    *                   if true, such lines will simply be ignored.
    * @exception	FileNotFoundException	If the specified file is missing 
    * @exception	FileFormatException		If the file is not properly formatted
    * @exception	IOException				If underlying reader class has problems reading the file
    */
    public INIFile(String filename, boolean lenient)
	throws FileNotFoundException,IOException,FileFormatException
	{
           parseFile(filename,lenient);
	}



   /**
    * Retrieves the value associated with the specified key and section. Notice
    * that the section name and key are case sensitive.
    * @param		key	name of the key you are looking for (since they're 
    * 					associated with sections, the returned value may be different
    * 					depending on the current section)
    * @param		sectionName	the section within the INIfile that you are interested in getting
    * 							data associated with
    * @return		The data associated with the key and section
    * @exception	SectionNotFoundException	If the specified section isn't found
    * @exception	KeywordNotFoundException	If the keyword isn't found
    */
    public String getString(Object sectionName,String key) 
	throws SectionNotFoundException,KeywordNotFoundException
	{
	    // Lookup is exact and case sensitive; with duplicate keys the first one in file order
	    // wins.
	    if (theDataTable.containsKey(sectionName)) {

		String[][] listForThisSection = (String[][]) theDataTable.get(sectionName);

		for (int i = 0; i < listForThisSection.length; i++) { 
		    if (listForThisSection[i][0].equals(key) ) {
			return (listForThisSection[i][1]);
		    }
		}

		throw new KeywordNotFoundException(key);

	    }

	    // An absent section throws even when the key exists in some other section.
	    throw new SectionNotFoundException(sectionName.toString());
	}



    /**
     * Put the specified keyword in the global scope of the INIFile Hashtable variable.
     * If the keyword is already defined, its value is replaced.
     * @param    key         The keyword to put into the global INIFile Hashtable variable
     * @param    value       The value associated with the specified keyword
     */
    public void putString(String key, String value) 
	{
	    putString(emptySection, key, value);
	}



    /**
     * Put the specified key and value in the INIFile Hashtable variable. 
     * If the key is already defined within the section, its value is replaced.
     * @param    section  	The section into which you want to put the key/value pair
     * @param    key      	The key to put into the IniFile Hashtable variable
     * @param    value    	The value associated with the specified key
     */
    public void putString(Object section,
                          String key, 
                          String value) 
	{
	    // Each section is a String[][] of {key, value} rows; appending copies the rows into an
	    // array one row longer (e.g. 3 rows become 4), so the table entry is replaced.
	    if (theDataTable.containsKey(section)) {
		boolean addKeyVal = true;

		String[][] newListForThisSection;
		String[][] listForThisSection = (String[][]) theDataTable.get(section);
		//
		// check to see if the key already exists.
		// if it exists, replace the value, if not put it in the list
		//
		for (int i = 0; i < listForThisSection.length; i++) { 
		    if (listForThisSection[i][0].equals(key) ) {
			// Existing rows are changed in place, so the table keeps the same array.
			listForThisSection[i][1] = value;
			addKeyVal = false;
			// Forcing i to the length ends the loop after the first match, so only the first
			// duplicate key is updated.
			i = listForThisSection.length;	// exit the loop	
		    }
		}

		if (addKeyVal) {
		    newListForThisSection = new String[listForThisSection.length+1][2];
		    System.arraycopy(listForThisSection,0,newListForThisSection,0,listForThisSection.length);

		    newListForThisSection[listForThisSection.length][0] = key;
		    newListForThisSection[listForThisSection.length][1] = value;


		    theDataTable.put(section,newListForThisSection);
		}
	    }
	    else {
		String[][] newListForThisSection = new String[1][2];

		newListForThisSection[0][0] = key;
		newListForThisSection[0][1] = value;

		theDataTable.put(section,newListForThisSection);
	    }

	}




   /**
    * Writes a INIFile object to the file specified.
    * @param		fio	file output stream for writing the data
    * @exception	IOException	if underlying writer class is incapable of writing the data out
    */
    public void writeINIFile(FileOutputStream fio)
	throws IOException
	{

	    // Global pairs are written first with no header; a file read back from this output keeps
	    // them in the global section.
	    PrintStream out = new PrintStream(fio);

	    Enumeration keys = theDataTable.keys();

	    Object nextKey = null;

	    //
	    // print out all key/val pairs in the global scope section.
	    //

	    String[][] listForThisSection = (String[][]) theDataTable.get(emptySection);
	    // A missing global section is allowed because the parser only stores it when it has at
	    // least one key.
	    if (listForThisSection != null) {
		for (int i = 0; i < listForThisSection.length; i++) { 
		    // The filler pair is never written, but other keys are written with their values even
		    // if they are empty.
		    if (listForThisSection[i][0].equals(fillerKey) == false) {
			out.print (new String("\r\n" + listForThisSection[i][0] + 
					      " = " + listForThisSection[i][1]) );
		    }
		}
	    }

	    //
	    // print out the remaining sections.
	    //

	    while (keys.hasMoreElements()) {
		nextKey = keys.nextElement();

		// Identity comparison works because emptySection is the single shared Integer instance
		// used as the key.
		if (nextKey != emptySection) {
		    // Section order follows Hashtable enumeration, not the order of the file being read.
		    out.print (new String("\r\n\r\n[" + nextKey + "]") );

		    listForThisSection = (String[][]) theDataTable.get(nextKey);

		    for (int i = 0; i < listForThisSection.length; i++) { 
			if (listForThisSection[i][0].equals(fillerKey) == false) {
			    out.print (new String("\r\n" + listForThisSection[i][0] + 
						  " = " + listForThisSection[i][1]) );
			}
		    }
		}
	    }
	    // Closing the PrintStream also closes the caller's stream. PrintStream hides write errors,
	    // so this IOException is only declared.
	    out.close();
	}




   /**
    * Same as the writeINIFile method using a DataStream.
    * @param		fio	file output stream for writing the data
    * @exception	IOException	if underlying writer class is incapable of writing the data out
    */
    public void writeINIFile2(FileOutputStream fio)
	throws IOException
	{
	    
	    // writeBytes keeps only the low byte of each char, so characters outside Latin-1 are not
	    // saved correctly; PrintStream uses the platform encoding instead.
	    DataOutputStream out = new DataOutputStream(fio);
	    Enumeration keys = theDataTable.keys();

	    Object nextKey = null;

	    //
	    // print out all key/val pairs in the global scope section.
	    //

	    String[][] listForThisSection = (String[][]) theDataTable.get(emptySection);
	    if (listForThisSection != null) {
		for (int i = 0; i < listForThisSection.length; i++) { 
		    if (listForThisSection[i][0].equals(fillerKey) == false) {
			out.writeBytes(new String("\r\n" + listForThisSection[i][0] + 
					      " = " + listForThisSection[i][1]) );
		    }
		}
	    }

	    //
	    // print out the remaining sections.
	    //

	    while (keys.hasMoreElements()) {
		nextKey = keys.nextElement();

		if (nextKey != emptySection) {
		    out.writeBytes (new String("\r\n\r\n[" + nextKey + "]") );

		    listForThisSection = (String[][]) theDataTable.get(nextKey);

		    for (int i = 0; i < listForThisSection.length; i++) { 
			if (listForThisSection[i][0].equals(fillerKey) == false) {
			    out.writeBytes (new String("\r\n" + listForThisSection[i][0] + 
						  " = " + listForThisSection[i][1]) );
			}
		    }
		}
	    }
	    out.close();
	}




   /**
    * List all the sections which currently exist in the INI file.
    * @return  a String containing the name of all the sections
    *          which exist in the INI file
    */
   public String listAllSections()
	{
	    Enumeration keys = theDataTable.keys();

	    StringWriter sw = new StringWriter();
	    PrintWriter output = new PrintWriter(sw);

	    Object currentKey = null;

	    while (keys.hasMoreElements()) {
		currentKey = keys.nextElement();

		// equals is safe here because section names are Strings and never equal the Integer key.
		if (currentKey.equals(emptySection) == false) {
		    output.println(currentKey);
		}
	    }

	    return (sw.toString());
	}




   /**
    * List all the keywords within the specified section.
    * @param	section	section from which you wish to list all the keywords
    *                   ("" for the global section)
    * @return   a String containing all of the keywords, one per line
    */
    public String listAllKeywords(Object section) 
        throws SectionNotFoundException
        {

	    // The string "" stands for the global section; a section really named "" can't be reached
	    // through this method.
	    if (section.equals("")) {
		section = emptySection;
	    }

	    if (theDataTable.containsKey(section)) {

		String[][] listForThisSection = (String[][]) theDataTable.get(section);

		StringWriter sw = new StringWriter();
		PrintWriter output = new PrintWriter(sw);

		for (int i = 0; i < listForThisSection.length; i++) { 
	           output.println(listForThisSection[i][0]);
		}

	        return (sw.toString());
	    }

	    throw new SectionNotFoundException(section.toString());
        }




   /**
    * Retrieves the value associated with the specified key and section. Notice
    * that the section name and key are case sensitive.
    * @param		key	name of the key you are looking for (since they're 
    * 					associated with sections, the returned value may be different
    * 					depending on the current section)
    * @param		sectionName	the section within the INIfile that you are interested in getting
    * 							data associated with
    * @return		The data associated with the key and section.
    * @exception	SectionNotFoundException	If the specified section isn't found
    * @exception	KeywordNotFoundException	If the keyword isn't found
    * @exception	NumberFormatException		If value is not a number
    */
    public long getValue(String sectionName,String key) 
		throws SectionNotFoundException,KeywordNotFoundException,NumberFormatException
	{
	    // Lines, e.g. "count = 42" gives 42; a blank or decimal value throws
	    // NumberFormatException.
	    return Long.parseLong(getString(sectionName,key));
	}


   /**
    * Get the filename for this INIFile object.
    * @return   a String containing the file name this INI File was read from.
    */
    public String getFileName()
	{
	    return theFileName;
	}


   /**
    * Replaces each literal \n sequence in the string with a newline.
    */
    private String fixSlashN(String inString) {

       // Example: the text a\nb (backslash and n) becomes "a", a real newline, then "b";
       // processing continues after each match.
       String fixedString = "";

       int slashn = 0;
       while( (slashn = inString.indexOf("\\n")) != -1) {
           fixedString = fixedString.concat(inString.substring(0,slashn)).concat("\n");
           inString    = inString.substring(slashn+2);
       }

       fixedString = fixedString.concat(inString);

       return (fixedString);
    }


    private void parseFile(String filename, boolean lenient) 
        throws FileNotFoundException, IOException, FileFormatException
        {

           int lineCount = 0;

           theFileName = filename;

           BufferedReader theFileReader;

	    // The classpath is tried first, and the file system only if no resource matches the name.
	    URL fileURL = ClassLoader.getSystemResource(filename);
	    if(fileURL == null)
	    {
	    	//Try and see if can read a filename on the file system
	    	File file = new File(filename);
	    	if(file.exists())
	    	{
	    		//file exists on the file system
	    		theFileReader = new BufferedReader(new FileReader(filename));
	    	}
	    	else
	    	{
	    		//If get this far  can't find file
	    		//Make one up and then read it.
	    		fillerLine  = new String(this.fillerKey + " = " + this.fillerVal);
	    		// A missing file is created holding only the filler pair, so parsing succeeds and
	    		// the empty-file check is not triggered.
	    		FileOutputStream fos = new FileOutputStream(filename);
	    		DataOutputStream out = new DataOutputStream(fos);
	    		out.writeBytes (fillerLine);
	    		out.close();
	    		theFileReader = new BufferedReader(new FileReader(filename));
	    	}
	
          }
			else 
				theFileReader = new BufferedReader(new InputStreamReader(fileURL.openStream()));
        
           
           

           String currentLine = null;
           int    sectionEnd  = 0;
           String sectionName = null;
           int    comment     = 0;
           int    breakPoint  = 0;
           Vector keyVector   = new Vector(5);
           Vector valVector   = new Vector(5);
           String[][] dataPairs = null;

           theDataTable = new Hashtable();

           // ready() can be false before the end of the stream, so lines may be lost early on some
           // streams; readLine returning null also stops the loop.
           while (theFileReader != null && theFileReader.ready()) {
        
              currentLine = theFileReader.readLine();

              if (currentLine == null) {
                 break;
              } 

       	      // the leading '^' is dropped on the first pass; a line that still
       	      //  ends with '^' is continued with the next line, and a literal \n
       	      //  in the text is turned into a newline.
       	      String newString   = "^";

       	      // The starting "^" is a sentinel that the first pass removes. Each later pass
       	      // removes the trailing '^' before adding the next trimmed line, so "a=1^" followed
       	      // by "2" becomes "a=12".
       	      do {
       	         newString = newString.substring(0, newString.length() - 1);
       		 newString = newString.concat(fixSlashN(currentLine.trim()));

                 lineCount++;

                 //
                 // look for ini file comment starting with ';'.
                 //
                 comment = newString.indexOf(";",0);
                 // A value of 0 is not cut here, so a line starting with ';' stays whole and is
                 // skipped as a comment further on.
                 if (comment > 0){
                    newString = newString.substring(0,comment).trim();
                 }

              } while (newString.endsWith("^")
                       && (currentLine = theFileReader.readLine()) != null);

              // Each logical line adds to lineCount once per physical line, so error messages give
              // the line where the continuation ends.
              currentLine = newString;

              // start of a new section
              if (currentLine.startsWith ("[")) {

                 // 
                 // if we have a different section, than we have finished the
                 // old section.  We now need to put the list of key-value pairs
                 // into the Hashtable and start on a new list of key-value pairs.
       	     //
                 dataPairs = new String[keyVector.size()][2];
                 for (int i = 0; i < keyVector.size(); i++) {
                    dataPairs[i][0] = (String) keyVector.elementAt(i);
                    dataPairs[i][1] = (String) valVector.elementAt(i);
                 }

                 // The global section is only stored if it has keys; a named section is stored
                 // even with no keys.
                 if (sectionName != null) {
                    // If a section header appears again, the later block replaces the earlier one
                    // entirely.
                    theDataTable.put(sectionName,dataPairs);
                 }
                 else {
                    if (keyVector.size() > 0) {
                       theDataTable.put(emptySection,dataPairs);
                    }
                 }

                 sectionName = "";
                 keyVector.removeAllElements();
                 valVector.removeAllElements();

                 // 
                 // finally, grab the current section. 
                 //

                 sectionEnd = currentLine.indexOf("]");
                 // A '[' line with no ']' always fails, even in lenient mode.
                 if(sectionEnd==-1){
                     throw new FileFormatException(this.theFileName.concat(" line ").concat(String.valueOf(lineCount)));
                 }else{
                     sectionName = currentLine.substring(1,sectionEnd);
                 }
              } // end startsWith([)
                // ignore comment lines
              else if (currentLine.startsWith(";")) {
			continue;
		      } // end startsWith(;)
              else {
                 // ignore any blank lines
                 if (currentLine.equals("")) {  
                    continue;
                 }

                 // a line without '=' is malformed
                 if (currentLine.indexOf("=") == -1) { 
                    // In lenient mode the line is skipped without warning.
                    if(!lenient) {
                        throw new FileFormatException(this.theFileName.concat(" line ").concat(String.valueOf(lineCount)));
                    }
                 }
                 else {
                    // Splits at the first '=', so the value may contain more '=' signs; an empty
                    // key is accepted.
                    breakPoint = currentLine.indexOf("=");

                    keyVector.addElement(currentLine.substring(0,breakPoint).trim());
		      valVector.addElement(currentLine.substring(breakPoint+1).trim());
                 }

              } // end else startsWith(;)
           } // end while

           // The reader is not closed if parsing throws before this line.
           theFileReader.close();
        
           // 
           // Set up a List of String arrays for a unique section within the file.
           //

           dataPairs = new String[keyVector.size()][2];
           for (int i = 0; i < keyVector.size(); i++) {
              dataPairs[i][0] = (String) keyVector.elementAt(i);
              dataPairs[i][1] = (String) valVector.elementAt(i);
           }

           if (sectionName != null) {
              theDataTable.put(sectionName,dataPairs);
           }
           else {
              // The final section is stored in the same way as at each section change.
              if (dataPairs.length > 0) {
                  theDataTable.put(emptySection,dataPairs);
              }
           }

	    // A file with only comments, blank lines, or lines skipped in lenient mode ends up empty
	    // and is rejected.
	    if (theDataTable.isEmpty())
       	    {
       	    	throw new FileFormatException("File Contains No INI Data");
       	    }

    }


}
