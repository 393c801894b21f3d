/*
 * Starts a Swing frame that hosts a skinned OutsideWindow showing either a packages window or the
 * diskette factory window, chosen by the "fromcd" system property. main redirects the error and
 * output streams to files, sets the look and feel, loads a version property, forces English and
 * builds the static outsideWindow before constructing DF. The constructor reads that field, so it
 * must run afterwards; it picks the inner component, title and tab, then adds the outside window
 * to this panel.
 */
package com.ibm.nsi.dfactory_main;

import com.ibm.nsi.common.ini.INIFile;
import com.ibm.nsi.dfactory.DisketteFactoryWindow;
import com.ibm.nsi.dfactory2.PackagesWindow;
import com.ibm.nsi.outsidewindow.OutsideWindow;
import com.ibm.nsi.outsidewindow.Skin256;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DF extends JPanel
{

	/**
	 * Shared frame: the constructor sets its title, and main sizes, centers and shows it.
	 */
	public static final JFrame frame = new JFrame();
	final static int INITIAL_WIDTH = 620;
	final static int INITIAL_HEIGHT = 465;

	/**
	 * Set once in main before new DF(); the constructor hands it to the inner window and adds it
	 * to this panel.
	 */
	static OutsideWindow outsideWindow = null;

	Component dfw = null;  

    ServerSocket sock = null;
    final int default_sock_port = 0x3E10;
    String socketNumberFile = "";
    boolean runningFromACD = false;

	public DF()
	{

		   // the "fromcd" property is set when running from a CD
	    String x = System.getProperty("fromcd");

		   // An empty property counts the same as an absent one here.
		   if (x == null || x.equals ("") ) {
                runningFromACD = false;
		   } else {
                runningFromACD = true;
	    }

		// check to make sure no other instance of DF is running
        if (!iAmOnlyInstanceOfThisRunning())
            this.destroy();

		setLayout( new BorderLayout() );


        // create instance of Inside Window
		String packages_str = null;
		int tab_index = 0;

		   // Looked up after main has set the default locale to English, so English strings are
		   // used.
		   ResourceBundle bundle = ResourceBundle.getBundle("com/ibm/nsi/outsidewindow/resources/LocaleSpecific/Strings", Locale.getDefault());

        // only display the packages window if the fromcd property is passed and is not DFNA1
        if( x != null && x.toUpperCase().equals("DFNA1") == false ) {
			// Reached for any non-null fromcd other than DFNA1 in any letter case, even an empty
			// value, giving the packages window on tab 3.
			packages_str = bundle.getString("MRI_OUTSIDE_WINDOW_TAB3_TITLE1") + " "
					   + bundle.getString("MRI_OUTSIDE_WINDOW_TAB3_TITLE2")
					   + " Applications";

			frame.setTitle(packages_str );
			tab_index = 3;

			dfw = new com.ibm.nsi.dfactory2.PackagesWindow(outsideWindow, packages_str );

        }
        else // show standard diskette factory
        {

			frame.setTitle(bundle.getString("MRI_OUTSIDE_WINDOW_TAB2_TITLE1") + " "
					   + bundle.getString("MRI_OUTSIDE_WINDOW_TAB2_TITLE2"));

			// Reached when fromcd is absent or equals DFNA1 ignoring case.
			tab_index = 2;
			dfw = new DisketteFactoryWindow(outsideWindow);

        }

        try
        {
			// Failures here are ignored, so the outside window is still added to the panel.
			outsideWindow.setYourComponentHere(dfw);
			// activate correct tab
				outsideWindow.setActiveLeftSideVerticalTab(tab_index);
        }
        catch(Exception e)
        {
        }
        // place the outside window in the center of this panel
        add( outsideWindow, BorderLayout.CENTER );

	}

	/**
	 * Creates a dfactory subdirectory under the directory named by temp or tmp, adding a separator
	 * only when one is not already at the end, e.g. "C:\TEMP" gives "C:\TEMP\dfactory"; with
	 * neither property set nothing is created, and mkdir's result is not checked.
	 */
	private boolean iAmOnlyInstanceOfThisRunning()
	{
	    String temp1 = System.getProperty ("temp");
	    String temp2 = System.getProperty ("tmp");

	    String temp_dir = "";

	    // prefer "temp" over "tmp"
	    if (temp1 != null && !temp1.equals(""))
	        temp_dir = temp1 ;
	    else if (temp2 != null && !temp2.equals(""))
	        temp_dir = temp2 ;

	    if (!temp_dir.equals(""))
	    {
			// create the dfactory subdirectory in the temp directory
			if( temp_dir.endsWith(System.getProperty("file.separator")) )
				temp_dir = temp_dir+"dfactory";
		    else
				temp_dir = temp_dir + System.getProperty("file.separator")+"dfactory";

			File tdirectory = new File(temp_dir);
			tdirectory.mkdir();
	    }

	    // always returns true
	    return( true );
	}

	/**
	 * Tears down the outside window when one exists, then ends the JVM with status 0.
	 */
	public void destroy()
	{

        // This completely kills the JVM.
     	if( outsideWindow != null ) {
     		outsideWindow.destroy();
     	}

		System.exit(0);

	}

	/**
	 * args[0] names the System.err file and optional args[1] the System.out file; an existing file
	 * is deleted before being opened with autoflush.
	 */
	public static void main( String[] args )
	{

        // redirect System.err (and System.out) to the files whose names are passed
        if (args.length != 0)
        {
            String d2uerr = null;
            String d2uout = null;

		    File filer = new File(args[0]);
            if( filer.exists() )
		    	filer.delete();

            d2uerr = args[0];

            if (args.length > 1)
            {
    		    filer = new File(args[1]);

                if( filer.exists() )
		    		filer.delete();

                d2uout = args[1];
            }

            String streamName = null;
            String fileName = null;

            try
            {
                // Tracks which stream is being redirected so the catch can name the one that
                // failed.
                streamName = "System.err";
                fileName = d2uerr.toString();
                PrintStream ps = new PrintStream( new FileOutputStream(new File(d2uerr)), true /* autoflush */ );

                System.setErr(ps);

                if( d2uout != null ){

                    streamName = "System.out";

                    fileName = d2uout.toString();
                	PrintStream psout = new PrintStream( new FileOutputStream(new File(d2uout)), true /* autoflush */ );

                    System.setOut( psout );
                }

            }
            catch (Exception e)
            {
			    System.err.println("Exception occurred redirecting " + streamName + " to \"" + fileName + "\": " + e);
            }
        }

		Dimension d  = Toolkit.getDefaultToolkit().getScreenSize();

		try {
		        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
	        catch (Exception e) {
		        System.err.println("Couldn't set the look and feel!");
		}

        // Read only when not already set; any failure reading version.ini leaves the property
        // unset.
        if (System.getProperty("sguide.version", "none").equals("none")) {
            try {
                INIFile vini = new INIFile(File.separator + "sguide" + File.separator + "ini" + File.separator + "version.ini");
                System.setProperty("sguide.version", vini.getString("Version", "Version"));
            }
            catch (Exception e) {
            }
        }

   		// Force the English locale regardless of what language is running.
   		java.util.Locale.setDefault(java.util.Locale.ENGLISH);

   		// create instance of Outside Window
		outsideWindow = new OutsideWindow( frame, new Skin256());

		frame.setSize( DF.INITIAL_WIDTH, DF.INITIAL_HEIGHT );
		// Centers the frame: on a 1024x768 screen, x = 512 - 310 = 202 and y = 384 - 232 = 152.
		frame.setLocation( d.width / 2 - INITIAL_WIDTH / 2, d.height / 2 - INITIAL_HEIGHT / 2 );

		frame.addWindowListener
		(
		    new WindowAdapter()
		        {
					// Closing only calls outsideWindow.destroy; DF.destroy and System.exit are not
					// called here.
					public void windowClosing( WindowEvent evt )
					{

						outsideWindow.destroy();
					}
				}
		);

        // Add the panel to the frame
		frame.getContentPane().add( "Center", new DF() );
		frame.setVisible(true);

	}

}
