package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Subclasses supply defaults and the field mapping; the file lives in the PPS directory under
 * propertiesFilename.
 */
public abstract class JCRMParameters {
	
	protected String propertiesFilename;
	protected String propertiesFileHeader;
	protected Properties properties = null;
	
	public JCRMParameters(String newPropertiesFilename, String newPropertiesFileHeader) {
		propertiesFilename = newPropertiesFilename;
		propertiesFileHeader = newPropertiesFileHeader;
	}
	
    /**
     * load Parameters from a properties file
     */

    protected void loadParameters() {
        // Defaults sit behind the loaded properties, so any key missing from the file falls back
        // to its default value.
        Properties defaultProps = new Properties();
		FileInputStream in = null;

        // first set up the defaults
        setDefaults(defaultProps);

        //then try to load the properties file
        properties = new Properties(defaultProps);
        // A missing file is normal; any other read failure is ignored too, leaving the defaults
        // plus whatever was loaded before the failure.
        try {
            in = new FileInputStream(new File(JCRMUtil.getPPSDirectory(), propertiesFilename));
            properties.load(in);
        } catch (FileNotFoundException e) {
            // just use defaults, no error need be reported
            in = null;
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {}
                in = null;
            }
       }

		// Runs even when loading failed, so fields always get at least the default values.
		updateFieldsFromProperties();
    }

    /**
     * save the current parameters to a properties file
     */

    public void saveParameters() {
		// Fields are copied into properties before storing, so the file reflects current field
		// values; write failures are silently dropped.
		updatePropertiesFromFields();

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(new File(JCRMUtil.getPPSDirectory(), propertiesFilename));
            properties.store(out, propertiesFileHeader);
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
                out = null;
            }
        }
    }

	/**
	 * abstract method to set the default values for the params
	 *
     * @param defaultProps  The properties object.
	 */
    protected abstract void setDefaults(Properties defaultProps);

	/**
	 * Abstract method for updating the fields of the child class with
	 * values from properties.
	 */
	protected abstract void updateFieldsFromProperties();

	/**
	 * Abstract method for updating the properties object with the values of the
	 * child class' fields.
	 */
	protected abstract void updatePropertiesFromFields();

}
