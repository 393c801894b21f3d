package com.ibm.nsi.wininst;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Vector;

/**
 * In-memory copy of an ini file kept as a list of raw lines. Reads and writes work on that list,
 * and the file is rewritten only by writeIniFile or a flushing write. Section and key names match
 * case-insensitively, and lines starting with ';' are ignored.
 */
public class IniFile
{

    /**
     * Missing or unreadable files are only reported on standard error, not thrown, and the line
     * list stays empty.
     */
    public IniFile(String s)
        throws IniFileNotFoundException, IniFileIOException
    {
        initialize(s, false, false);
    }

    /**
     * flag turns on exceptions for missing sections, items and file errors.
     */
    public IniFile(String s, boolean flag)
        throws IniFileNotFoundException, IniFileIOException
    {
        initialize(s, flag, false);
    }

    /**
     * flag1 ends written lines with CR LF instead of LF alone.
     */
    public IniFile(String s, boolean flag, boolean flag1)
        throws IniFileNotFoundException, IniFileIOException
    {
        initialize(s, flag, flag1);
    }

    public boolean exists()
    {
        return (new File(m_sIniFileName)).exists();
    }

    /**
     * Clears the lines as well, so a later writeIniFile recreates the file from whatever is
     * written afterwards.
     */
    public void delete()
    {
        File file;
        file = new File(m_sIniFileName);
        if(file.exists())
            file.delete();
        m_vIniLines.clear();
        return;
    }

    public String readString(String s, String s1)
        throws SectionNotFoundException, ItemNotFoundException
    {
        return readString(s, s1, "");
    }

    /**
     * Returns the text after the first '=', trimmed; "Port = 80" gives "80". Without exceptions
     * enabled, a missing section or item yields s2.
     */
    public String readString(String s, String s1, String s2)
        throws SectionNotFoundException, ItemNotFoundException
    {
        String s3;
        try
        {
            s3 = findItem(s, s1);
            if(s3.indexOf('=') > -1)
                s3 = s3.substring(s3.indexOf('=') + 1).trim();
        }
        catch(SectionNotFoundException sectionnotfoundexception)
        {
            s3 = s2;
            // The default is still assigned first, but it is discarded when the exception is
            // rethrown.
            if(m_bThrowExceptions)
                throw new SectionNotFoundException();
        }
        catch(ItemNotFoundException itemnotfoundexception)
        {
            s3 = s2;
            if(m_bThrowExceptions)
                throw new ItemNotFoundException();
        }
        return s3;
    }

    public int readInteger(String s, String s1)
        throws SectionNotFoundException, ItemNotFoundException
    {
        // A value that is not a whole number makes the Integer constructor throw
        // NumberFormatException.
        String s2 = readString(s, s1, (new Integer(0)).toString());
        return (new Integer(s2)).intValue();
    }

    public int readInteger(String s, String s1, int i)
        throws SectionNotFoundException, ItemNotFoundException
    {
        String s2 = readString(s, s1, (new Integer(i)).toString());
        return (new Integer(s2)).intValue();
    }

    public boolean writeString(String s, String s1, String s2)
    {
        return writeString(s, s1, s2, false);
    }

    /**
     * Sets or adds s1 = s2 in section s. An empty s targets the lines before the first section
     * header, and null arguments count as empty. When both key and value are empty, nothing is
     * added. flag writes the file at once.
     */
    public boolean writeString(String s, String s1, String s2, boolean flag)
    {
        boolean flag1 = false;
        boolean flag2 = false;
        byte state = 1;
        if(s == null)
            s = "";
        if(s1 == null)
            s1 = "";
        if(s2 == null)
            s2 = "";
        // With no section name the search starts directly in item state, and flag1 marks the
        // section as found.
        if(s.equals(""))
        {
            flag1 = true;
            state = 2;
        }
        for(int i = 0; i < m_vIniLines.size(); i++)
        {
            String s7 = (String)m_vIniLines.get(i);
            s7 = s7.trim();
            // Comment lines are skipped in every state, so they never end a section or match a
            // key.
            if(s7.startsWith(";"))
                continue;
            /**
             * State machine: find the section first, then the item inside it
             */
            switch(state)
            {
            case 1: // '\001'
                if(!s7.startsWith("[") || !s.equalsIgnoreCase(s7.substring(1, s7.indexOf(']'))))
                    break;
                flag1 = true;
                state = 2;
                break;

            case 2: // '\002'
                // Reaching the next header means the key is absent from the section. The new line
                // goes before the blank lines that separate the sections, e.g. ["[A]","x =
                // 1","","[B]"] plus y=2 gives "y = 2" at index 2.
                if(s7.startsWith("["))
                {
                    String s6 = s1.equals("") ? "" : s1 + " = ";
					/**
					* Item not found in the section: insert it at the end of the section
					**/
                    String s8 = s6 + s2;
                    if(!s8.equals(""))
                    {
                        // Lowering i moves the loop back, but state 3 makes the remaining
                        // iterations do nothing.
                        for(; i > 0 && ((String)m_vIniLines.get(i - 1)).equals(""); i--);
                        m_vIniLines.insertElementAt(s8, i);
                    }
                    state = 3;
                } else
                if(s7.indexOf('=') > -1 && s1.equalsIgnoreCase(s7.substring(0, s7.indexOf('=')).trim()))
                {
                    String s9 = s1 + " = " + s2;
                    s9.trim();
                    m_vIniLines.setElementAt(s9, i);
                    state = 3;
                }
                break;

            default:
                boolean flag3 = true;
                break;
            }
        }

        // When the section is absent, it is appended, with its item, before any trailing blank
        // lines of the file.
        if(!flag1)
        {
            int j;
            for(j = m_vIniLines.size(); j > 0 && ((String)m_vIniLines.get(j - 1)).equals(""); j--);
			/** Append at the end of the file */
            if(j == m_vIniLines.size())
            {
                if(!s.equals(""))
                {
                    String s3 = '[' + s + ']';
                    // A blank separator line goes before the new header unless the file is empty.
                    if(m_vIniLines.size() != 0)
                        m_vIniLines.add("");
                    m_vIniLines.add(s3);
                }
				/** add the key at the end of the file */
                String s4 = s1.equals("") ? "" : s1 + " = ";
				/** add the value at the end of a line */
                String s5 = s4 + s2;
                if(!s5.equals(""))
                    m_vIniLines.add(s5);
			/** Insert before the trailing blank lines of the file */
            } else
            {
                if(!s.equals(""))
                {
                    String s1q = '[' + s + ']';
                    m_vIniLines.insertElementAt(s1q, j);
                    j++;
                }
				/** add the key after the section */
                String s2q = s1.equals("") ? "" : s1 + " = ";
				/** add the value after the key */
                String s3q = s2q + s2;
                if(!s3q.equals(""))
                    m_vIniLines.insertElementAt(s3q, j);
            }
		/**
		* The section was found but the item was not written (the section is the last one):
		* add the item before the trailing blank lines of the file
		**/
        } else
        if(state != 3)
        {
            String s3 = s1.equals("") ? "" : s1 + " = ";
            String s4 = s3 + s2;
            if(!s4.equals(""))
            {
                int k;
                for(k = m_vIniLines.size(); k > 0 && ((String)m_vIniLines.get(k - 1)).equals(""); k--);
                if(k == m_vIniLines.size())
                    m_vIniLines.add(s4);
                else
                    m_vIniLines.insertElementAt(s4, k);
            }
        }
        // Any call marks the list dirty, even when no line changed.
        if(!m_bDirty)
            m_bDirty = true;
        // Without flushing the result is always true; with flushing it is true once the lines are
        // written.
        if(flag)
            return flush();
        else
            return m_bDirty;
    }

    public boolean writeInteger(String s, String s1, int i)
    {
        return writeInteger(s, s1, i, false);
    }

    public boolean writeInteger(String s, String s1, int i, boolean flag)
    {
        return writeString(s, s1, (new Integer(i)).toString(), flag);
    }

    public void writeIniFile()
        throws IniFileNotFoundException, IniFileIOException
    {
        try
        {
            // The whole file is overwritten from the line list, and every line, the last included,
            // gets a terminator.
            FileOutputStream fileoutputstream = new FileOutputStream(m_sIniFileName);
            PrintWriter printwriter = new PrintWriter(new OutputStreamWriter(fileoutputstream, Charset.forName("ISO8859_1")));
            String s = "";
            if(m_bForceCRLF)
                s = s + '\r';
            s = s + '\n';
            Enumeration enumeration = m_vIniLines.elements();
            do
            {
                if(!enumeration.hasMoreElements())
                    break;
                String s1 = (String)enumeration.nextElement();
                printwriter.print(s1);
                printwriter.print(s);
            } while(true);
            printwriter.close();
            m_bDirty = false;
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            if(m_bThrowExceptions)
                throw new IniFileNotFoundException(filenotfoundexception.toString());
        }
        catch(IniFileIOException iniioexception)
        {
            if(m_bThrowExceptions)
                throw new IniFileIOException(iniioexception.toString());
        }
        catch(SecurityException securityexception)
        {
            if(m_bThrowExceptions)
                throw new IniFileIOException(securityexception.toString());
        }
        return;
    }

    public String getString(String s, String s1)
        throws SectionNotFoundException, ItemNotFoundException
    {
        return readString(s, s1);
    }

    public boolean putString(String s, String s1, String s2)
    {
        return writeString(s, s1, s2, false);
    }

    /**
	* @function initialize sets the options and reads the ini file
    * @param s ini file name
	**/
    private void initialize(String s, boolean flag, boolean flag1)
        throws IniFileNotFoundException, IniFileIOException
    {
        // Options must be set before reading, because readIniFile checks m_bThrowExceptions.
        m_bDirty = false;
        m_bThrowExceptions = flag;
        m_bForceCRLF = flag1;
        m_sIniFileName = s;
        readIniFile(m_sIniFileName);
    }

    /** This method is called in the writeString method
	*
	* @function flush if the lines have changed, writes them to the ini file
	*/
    private boolean flush()
        throws IniFileNotFoundException, IniFileIOException
    {
        // writeIniFile clears the flag only once the lines are written, so a failed write leaves
        // the lines dirty.
        if(m_bDirty)
        {
            writeIniFile();
        }
        return !m_bDirty;
    }
	/**
	* @function findItem  this function retrieves the "key = value" line of the item in the section
	@param key the key of the item
	*/
    private String findItem(String section, String key)
        throws SectionNotFoundException, ItemNotFoundException
    {
        // Step 1 looks for the section, 2 for the key, and 3 means found; an empty section name
        // starts at step 2.
        byte step = 0;
		/** The current line string **/
        String line = "";
        if(!section.equals(""))
            step = 1;
        else
            step = 2;
        Enumeration enumeration = m_vIniLines.elements();
		/** Find the key = value line in the list of lines **/
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            line = (String)enumeration.nextElement();
			/** trim: get rid of starting and final spaces around the string */
            line = line.trim();
            if(line.equals("") || line.startsWith(";"))
                continue;
            if(step == 1)
            {
                if(line.startsWith("[") && section.equalsIgnoreCase(line.substring(1, line.indexOf(']'))))
                {
                    step = 2;
                }
                continue;
            }
            // A header reached in step 2 ends the section, so the search never reads keys from the
            // next section.
            if(step != 2 || line.startsWith("["))
                break;
            if(line.indexOf("=") > -1 && key.equalsIgnoreCase(line.substring(0, line.indexOf('=')).trim()))
            {
                step = 3;
				/** Once the key = value line is found we break the loop and line holds it */
                break;
            }
        } while(true);

        // The final step decides the outcome: 1 means no section matched, 2 means the section held
        // no such key.
        if(step == 1)
            throw new SectionNotFoundException();
        if(step == 2)
            throw new ItemNotFoundException();
		/** return the selected line ex key = value */
        else
            return line;
    }

	/**
	* @function readIniFile extracts each line from the file and adds it to the vector of strings which will be parsed by other methods
	@param s ini file name
	*/
    private boolean readIniFile(String s)
        throws IniFileNotFoundException, IniFileIOException
    {
        boolean flag = true;
        String s1 = null;
        BufferedReader bufferedreader = null;
        try
        {
            // Read as ISO-8859-1, one byte per character, so any byte sequence can be read. Lines
            // are added to the existing list, not put in place of it.
            bufferedreader = new BufferedReader( new InputStreamReader(new FileInputStream(s),"ISO8859_1"));
            do
            {
                String s2 = bufferedreader.readLine();
				System.out.println("INI Read: " + s2);
                if(s2 != null)
                    flag = m_vIniLines.add(s2);
                else
                    return flag;
            } while(true);
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            flag = false;
            filenotfoundexception.printStackTrace();
            if(m_bThrowExceptions)
                throw new IniFileNotFoundException(filenotfoundexception.toString());
        }
        catch(IOException ioexception)
        {
            flag = false;
            ioexception.printStackTrace();
            if(m_bThrowExceptions)
                throw new IniFileIOException(ioexception.toString());
        }
        catch(SecurityException securityexception)
        {
            flag = false;
            securityexception.printStackTrace();
            if(m_bThrowExceptions)
                throw new IniFileIOException(securityexception.toString());
        }
        finally
        {
            if(bufferedreader != null)
            {
                try
                {
                    bufferedreader.close();
                }
                catch(IOException closeexception)
                {
                }
            }
        }
        return flag;
    }

	/** Lines of the ini file **/
    Vector m_vIniLines = new Vector();
	/** Path of the ini file **/
    String m_sIniFileName;
    String m_sBuffer;
    boolean m_bDirty;
    boolean m_bThrowExceptions;
    boolean m_bForceCRLF;
	/** State: looking for the section **/
    static final int INI_SECTION = 1;
   /** State: looking for the item inside the section **/
    static final int INI_ITEM = 2;
	/** State: the item has been found or written **/
    static final int INI_FINISHED = 3;
}
