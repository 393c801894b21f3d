package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Help search engine class.
 */
public class JCRMHelpSearchEngine {

    File                result_directory, searchingFile;
    File[]              help_directories = new File[1]; 
    String              fileURL = "";
    static int          counter = 0; 
    String              lastResultFilename; 
    static Collator     collator = Collator.getInstance();
    
    static {
        collator.setStrength(Collator.PRIMARY);
    }

    /**
     * FilenameFilter used by search results delete operation
     * 
     * @see #cleanUpResultFiles()
     */
    class SearchResultsFilter implements FilenameFilter {

        public boolean accept(File dir, String str) {
            String filename = str.toUpperCase();
            return filename.startsWith( "FOUND" ) && filename.endsWith( ".HTM" );
        }
    }

    /**
     * Filename filter for the search operation. Returns all .htm files whose
     * names do not start with (case-insensitive):
     * <UL>
     *      <LI>TBS_
     *      <LI>TOC (the table of contents)
     *      <LI>INDEX (the index)
     *      <LI>FOUND (the result of a search)
     * </UL>
     * 
     * @see #doSearch(String)
     */
    class HTMLFilter implements FilenameFilter {

        public boolean accept(File dir, String str) {
            str = str.toUpperCase();
            return str.endsWith( ".HTM" ) && 
                  !str.startsWith( "TBS_" ) &&
                  !str.startsWith( "TOC" ) &&
                  !str.startsWith( "INDEX" )&&
                  !str.startsWith( "FOUND" );                 
        }
    }

    /**
     * FilenameTitlePair class used to associate HTML files with their titles.
     * This object affords the ability to keep sort keys of the the html titles. 
     */
    class FilenameTitlePair implements Comparable {

        String        filename;
        String        title;
        CollationKey  key;

        FilenameTitlePair(String name, String ttl) {

            filename = name;
            title = ttl;
            key = collator.getCollationKey(title);
        }

        public int compareTo(Object object) {

            FilenameTitlePair comparedObject = (FilenameTitlePair) object;
            return key.compareTo(comparedObject.key);
        }
    }

    /**
     * Default constructor for the JCRMHelpSearchEngine class. Cleans up search
     * and result files and, outside applet mode, writes the searching page.
     */
    public JCRMHelpSearchEngine() {
        help_directories[0] = HelpSystem.getLocalizedHelpDirectory();

        if (HelpSystem.isInCDMode()) {
            result_directory = new File(JCRMUtil.getSavePath() + "/help");
            result_directory.mkdir();            
            if (JCRMOS.getOS() == '\u0006') {
            	fileURL = "file://" + HelpSystem.getHelpDirectoryFullPath() + "/";         
            }
            else fileURL = "file:" + HelpSystem.getCDDriveURL() +  HelpSystem.getHelpDirectoryPath() + "/help/";
        } else { 
            if (HelpSystem.isCoyoteEnvironment()) {
                result_directory = HelpSystem.getLocalizedHelpDirectory();
                if (!result_directory.isDirectory())
                   result_directory.mkdir();
            } else {
                result_directory = HelpSystem.getLocalizedHelpDirectory();   
            }        
        }
                    
        searchingFile = new File(result_directory, "Search.htm");
        cleanUpResultFiles();
        if (JCRMUtil.isAppletMode())
            return;
        searching();
    }

    /**
     * Remove all the search results files from the result directory. Always
     * remove the searching indicator file Search.htm.
     */
    public void cleanUpResultFiles() {
        if (JCRMUtil.isAppletMode())
            return;
            
        // Always delete searching indicator.    
        if( searchingFile.exists() )
           searchingFile.delete();
        
        // Delete previous search results.
        if (result_directory != null) {
            // Get list of search result files:
            String[] results_list = result_directory.list(new SearchResultsFilter());
            // Delete the results:
            for (int i = 0; i < results_list.length; i++) {
                (new File(result_directory, results_list[i])).delete();
            }
        }
    }
    
    /**
     * 
     * Method used to return the name of the search result file 
     * @return the name of the search results file.
     */
    public String getLastResultFilename() {
    	
        return lastResultFilename;
    }
    
    /**
     * Search for all occurences of the search string in the help files
     * 
     * @param search_string
     *            Contains the string to search for
     */
    public boolean doSearch(String search_string) {

        if (JCRMUtil.isAppletMode())
            return false;

        lastResultFilename = "Found" + counter++ + ".htm";
        File resultsFile = new File(result_directory, lastResultFilename);

        int results_found = 0;
        File currentDirectory;
        Vector[] resultsVector = new Vector[help_directories.length];
        
        if (search_string == null) {
            return false;
        }

        // Convert search string to lowercase
        search_string = search_string.toLowerCase();

        // Tokenize the search string.
        Vector term_list = tokenizeSearchString(search_string);
        
        for (int directory = 0; directory < help_directories.length; directory++) {
            resultsVector[directory] = new Vector(100);
            // Point to current directory
            currentDirectory = help_directories[directory];
            // Get list of files in the current directory:
            String[] file_list = currentDirectory.list(new HTMLFilter());
            // Read through each file and issue search:
            for (int file_num = 0; file_num < file_list.length; file_num++) {
                // Read this file, check for search string
                try {
                    File currentFile = new File(currentDirectory, file_list[file_num]);
                    int fSize = (int)currentFile.length();
                    char[] fileName = new char[fSize];
                    FileInputStream fis = new FileInputStream(currentFile);
                    InputStreamReader isr = new InputStreamReader(fis, HelpSystem.getCharacterEncoding());
                    isr.read(fileName);
                    String fileStr = new String(fileName);
                    String file_lc = fileStr.toLowerCase();
                    String title_lc, title_value;
                    try {
                        title_lc = "<title>";
                        title_value = fileStr.substring( file_lc.indexOf( title_lc ) + title_lc.length(), 
                                                         file_lc.indexOf( "</title>" ) );
                        if( title_value.length() == 0 )
                            title_value = "No title";
                    } catch( StringIndexOutOfBoundsException e ) {
                        title_value = "No title";
                    }
                    boolean found = true;
                    Enumeration enuml = term_list.elements();
                    // The file matches only if every search term is found in it
                    while (enuml.hasMoreElements()) {
                        String currentTerm = (String)enuml.nextElement();
                        if (!htmlSearch(file_lc,currentTerm)) {
                            found = false;
                        }
                    }            
                    if (found) {
                        // Build the list of search results
                        resultsVector[directory].addElement(new FilenameTitlePair(file_list[file_num], title_value));
                        results_found++;
                    }
                    
                    // Clean up
                    isr.close();
                    fis.close();
                } catch (IOException e) {
                	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                } catch (Exception e) {
                	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                }
            }
        }
        if (results_found > 0) {
            String header_text = JCRMUtil.getNLSString("helpSearchHTMLHeader") + " ";
            Enumeration enuml = term_list.elements();
            while (enuml.hasMoreElements()) {
                header_text = header_text + "<u>" + (String)enuml.nextElement() + "</u>";
                if (enuml.hasMoreElements()) {
                    header_text = header_text + " ";
                }
            }

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(resultsFile);
                OutputStreamWriter osw = new OutputStreamWriter(fos, HelpSystem.getCharacterEncoding());
                // Write HTML header content
                osw.write("<html>\r\n");            
                osw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + HelpSystem.getInternetCharacterEncoding() +"\">\r\n");               
                osw.write("<meta http-equiv=\"Pragma\" content=\"no-cache\">\r\n");
                osw.write("<head>\r\n");
                osw.write("<title>" + JCRMUtil.getNLSString("helpSearchResultsTitle") + "</title>\r\n");
                osw.write("<link rel=\"stylesheet\" href=\"basicpg.css\">\r\n");
                osw.write("</head>\r\n");
                osw.write("<body>\n\r");
                osw.write("<center><h3>" + header_text + "</h3></center>\r\n");
                for (int directory = 0; directory < help_directories.length; directory++) {
                    if (!resultsVector[directory].isEmpty()){
                        // Create a list of all files that contained the search string
                         osw.write("<ol>\n\r");
                         Collections.sort(resultsVector[directory]);
                         Iterator iter = resultsVector[directory].iterator();
                         while (iter.hasNext()) {
                             FilenameTitlePair fileTitlePair = (FilenameTitlePair)iter.next();
                             String html_filename = fileTitlePair.filename;
                             String title_value = fileTitlePair.title; 
              osw.write("<li><a href=" + fileURL + html_filename + ">" + title_value + "</a></li>\r\n");
                }

             osw.write("</ol><p>\r\n");
             }
             }
                // Write out finishing HTML content
             osw.write("</body>\r\n");
             osw.close();
             fos.close();
             return true;
         } catch (UnsupportedEncodingException e1) {
         	JCRMUtil.ErrorLog(HelpSystem.getCharacterEncoding());
         	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e1));
         } catch (java.io.IOException e2) {
         	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e2));
         } catch (java.util.NoSuchElementException e3) {
         	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e3)); 
         } catch (Exception e4) {
         	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e4)); 
         }
         return true;
         }
         else {
             notFound(resultsFile, term_list);
             return false;            
        }
     }
    
    private void notFound(File resultsFile, Vector term_list) {

        // Write out search results file indicating no files were found.
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(resultsFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos, HelpSystem.getCharacterEncoding());
            // Write HTML header content
            osw.write("<html>\r\n");            
            osw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + HelpSystem.getInternetCharacterEncoding() +"\">\r\n");     
            osw.write("<meta http-equiv=\"Pragma\" content=\"no-cache\">\r\n");
            osw.write("<title>" + JCRMUtil.getNLSString("helpSearchResultsTitle") + "</title>\r\n");
            osw.write("<body>\r\n");
            osw.write("<center><h3>\r\n");
            osw.write( JCRMUtil.getNLSString("helpSearchHTMLHeaderFail") + " ");
            Enumeration enuml = term_list.elements();
            while (enuml.hasMoreElements()) {
                osw.write("<u>" + (String)enuml.nextElement() + "</u>");
                if (enuml.hasMoreElements()) {
                    osw.write(" ");
                }
            }
            osw.write("</h3></center>\r\n");
            // Write out finishing HTML content
            osw.write("</body>\r\n");
            
            osw.close();
            fos.close();
        } catch (java.io.IOException e) {
        	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }
    }
    
    /**
     * Writes the "searching" indicator page, unless it already exists.
     */
    private void searching(){
        try{
            if( searchingFile.exists() )
                return;
            
            FileOutputStream fos = new FileOutputStream(searchingFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos, HelpSystem.getCharacterEncoding());
            // Write HTML header content
            osw.write("<html>\r\n");            
            osw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + HelpSystem.getInternetCharacterEncoding() +"\">\r\n");     
            osw.write("<meta http-equiv=\"Pragma\" content=\"no-cache\">\r\n");
            osw.write("<title>" + JCRMUtil.getNLSString("helpSearchResultsTitle") + "</title>\r\n");
            osw.write("<body>\r\n");
            osw.write("<center><h3>\r\n");
            osw.write( JCRMUtil.getNLSString("helpSearchSearching"));
            osw.write("</h3></center>\r\n");
            // Write out finishing HTML content
            osw.write("</body>\r\n");        
            osw.close();
            fos.close();                           
        }catch(Exception x){
        	JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(x));
        	}
    }
    /**
     * Tokenize the search string and create and add each search term
     * to the search term vector
     */
    private Vector tokenizeSearchString(String the_search_string) {
        /* Search terms are separated by spaces. A term surrounded by
         * double quotes or apostrophes is taken as a whole, including
         * any spaces in it.
         */
        String delimiters = " \"'";
        StringTokenizer searchTokens = new StringTokenizer(the_search_string, delimiters, true);
        Vector search_term_vector = new Vector(8);
        try {
            while (searchTokens.hasMoreTokens()) {
                String currentToken = searchTokens.nextToken(delimiters);
                if (currentToken.equals("\"") || currentToken.equals("'")) {
                    /*
                     * Current token is an opening delimiter, next token is the search term 
                     */
                    String search_term = searchTokens.nextToken(currentToken);
                    if (!search_term.equals(currentToken)) {
                        search_term_vector.addElement(search_term);
                        // Get rid of the closing delimiter
                        searchTokens.nextToken();
                    }
                } else {
                    /*
                     * Don't count spaces as search terms
                     */ 
                    if (!currentToken.equals(" ")) {
                        search_term_vector.addElement(currentToken);
                    }
                }
            }            
        } catch (java.util.NoSuchElementException e) {  
            // There can be no more elements
        }
        return search_term_vector;
    }    
    
    /**
     * HTML engine search routine.
     */ 
    private boolean htmlSearch(String html, String search_term) {
        
        boolean html_tag = false;
        /*
         * Tokenize the file using '<' and '>' as delimiters
         * The objective is to look only at stuff that is not in
         * an HTML tag (otherwise a search for "gif" would find
         * every page with an image in it, because of the graphics
         * file names).  Also, a search for "red" could be
         * mislead by the font specification 'color="red"', even
         * if there isn't actually anything on the page that
         * is red.  But the matching string needs to be checked
         * to see if it is part of the HTML keywords list in a
         * meta tag. If the match is just in an HTML tag, keep
         * processing the file for another match.
         */
        StringTokenizer tokenList = new StringTokenizer(html, "<", true);
        while (tokenList.hasMoreTokens()) {
            String currentToken;
            if (html_tag) {
                currentToken = tokenList.nextToken(">");
            } else {
                currentToken = tokenList.nextToken("<");
            }
            if (currentToken.equals("<")) {
                // The next token will be inside an HTML tag
                html_tag = true;
            } else if (currentToken.equals(">")) {
                // The next token will be outside an HTML tag
                html_tag = false;
            } else if (!html_tag && currentToken.indexOf(search_term) >= 0) {
                /*
                 * The search string was found in a token outside
                 * an html tag, so this file needs to
                 * go in the list of results.
                 */
                return true;
            } else if (html_tag && currentToken.startsWith("meta") && htmlMetaSearch(currentToken, search_term)) {
                /*
                 * The search string was found in a keywords meta tag,
                 * so this file needs to go in the list of results.
                 */
                return true;
            }
        } // end while(tokenList)
        return false;
    }
    
    /**
     * META tag parser to detect the HTML keywords list in the Meta tag.
     */ 
    private boolean htmlMetaSearch(String the_tag, String search_term) {
        /*
         * This is called for strings in an html meta tag only.
         * if the match is in the keywords list,
         * return true.
         */
        if (the_tag.indexOf("name=\"keywords\"") > 0) {
            int contentLocation = the_tag.indexOf("content=\"");
            if (contentLocation > 0) {
                if (the_tag.substring(contentLocation + 9).indexOf(search_term) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
