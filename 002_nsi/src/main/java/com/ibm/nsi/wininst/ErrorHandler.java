/*
 * Formats an error message by category, prints it to standard output, shows it in a modal Swing
 * dialog, and then either returns or ends the JVM depending on a mode. Every overload leads into
 * the four-argument signal. Where a value is not given, the category defaults to GENERIC, the text
 * to empty and the exit status to 1. EXIT terminates through System.exit, ASK shows a yes/no
 * dialog and terminates only on No, and any other mode returns after the error dialog.
 */
package com.ibm.nsi.wininst;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Error signaling/handling.
 *
 * Prints the message with System.out.println()
 * and shows it in a dialog.
 */
public class ErrorHandler {
	/**
	 * These are the modes: EXIT ends the process after the dialog, ASK lets the user choose, and
	 * any other value only informs.
	 */
	public static final int EXIT   = 0;
	public static final int RETURN = 1;
    public static final int ASK = 2;

	/**
	 * Each error category selects the heading text; a code outside 1 to 10 hits the default case
	 * and yields an empty message.
	 */
	public static final int SYSTEM  = 1;
	public static final int PROGRAM = 2;
	public static final int GENERIC = 3;
	public static final int MALLOC  = 4;
	public static final int FOPEN   = 5;
	public static final int FREAD   = 6;
	public static final int FWRITE  = 7;
	public static final int FCLOSE  = 8;
	public static final int PARSE   = 9;
	public static final int TCPIP   = 10;

	/**
	 * signal and exit
	 */
	public static void signal() {
		// Error 0 matches no category, so the dialog is empty and the process exits with status 1.
		signal(EXIT, 0);
	}

	/**
	 * signal and exit
	 */
	public static void signal(Exception ex) {
		// ex.toString() supplies the exception class name followed by its message, if it has one.
		signal(EXIT, GENERIC, "Exception\n\n" + ex.toString());
	}

	/**
	 * signal and exit
	 */
	public static void signal(String s) {
		signal(EXIT, GENERIC, s);
	}

	/**
	 * signal and exit
	 */
	public static void signal(String s1, String s2) {
		signal(EXIT, GENERIC, s1 + "\n\n" + s2);
	}

	/**
	 * signal and exit
	 */
	public static void signal(String s, Exception ex) {
		signal(EXIT, GENERIC, s + "\n\n" + ex.toString());
	}

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, Exception ex) {
		signal(mode, GENERIC, ex.toString());
	}


	/**
	 * Same as signal(mode, GENERIC, s), with exit value 1.
	 */
	public static void signal(int mode, String s) {
		signal(mode, GENERIC, s, 1);
	}

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, String s, Exception ex) {
		signal(mode, GENERIC, s + "\n\n" + ex.toString());
	}

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, String s, String ex) {
		signal(mode, GENERIC, s + "\n\n" + ex);
	}

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, int error) {
		signal(mode, error, "");
	}

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, int error, int exitvalue) {
		signal(mode, error, "", exitvalue);
	}

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, int error, String s) {
        signal(mode, error, s, 1);
    }

	/**
	 * signal and use specified behavior
	 */
	public static void signal(int mode, int error, String s, int exitvalue) {
		StringBuffer sb = new StringBuffer("");
		// sb1 holds the dialog title, and sb collects the body.
		StringBuffer sb1 = new StringBuffer("Windows Installation");

        // A non-empty text gets a blank line after it, so fixed text added later, as in PARSE,
        // starts a new paragraph.
        if(!s.equals("")) {
            s += "\n\n";
        }

		// For example, signal("a", "b") arrives here as EXIT, GENERIC, "a\n\nb" and 1, builds
		// "\na\n\nb\n\n", shows it, and exits with status 1.
		switch (error) {
			case SYSTEM:
				sb.append("General System Error\n\n");
                sb.append(s);
				break;
			case PROGRAM:
				sb.append("General Program Error\n\n");
                sb.append(s);
				break;
			case GENERIC:
				sb.append("\n");
				sb.append(s);
				break;
			case MALLOC:
				sb.append("Memory Allocation Error\n\n");
				sb.append("Not enough memory is available for this application.\n\n");
				sb.append("Please close some programs to free up memory and try running\n");
				sb.append("this application again.\n\n");
				sb.append(s);
				break;
			case FOPEN:
				sb.append("File Open Error\n\n");
				sb.append("Unable to open file...\n\n");
				sb.append(s);
				break;
			case FREAD:
				sb.append("File Read Error\n\n");
				sb.append("Unable to read from file...\n\n");
				sb.append(s);
				break;
			case FWRITE:
				sb.append("File Write Error\n\n");
				sb.append("Unable to write to file...\n\n");
				sb.append(s);
				break;
			case FCLOSE:
				sb.append("File Close Error\n\n");
				sb.append("Unable to close file...\n\n");
				sb.append(s);
				break;
			case PARSE:
				sb.append("Parse Error\n\n");
				sb.append("Unable to parse data file...\n\n");
				if (!s.equals(""))
					sb.append(s);
				sb.append("The data file may not be in the correct format ");
				sb.append("or it may be corrupt.\n\n");
				break;
			case TCPIP:
				sb.append("TCP/IP Error\n\n");
				sb.append(s);
				break;
			default:
				break;
		}

		// The body is printed before "Continue?" is appended, so standard output never contains
		// the prompt.
		System.out.println(sb.toString());

		if (mode == ASK)
			sb.append("Continue?\n\n");

        // The text area wraps at word boundaries within these bounds; it is disabled so it can't
        // be edited, and black disabled text keeps it readable.
        Dimension minSize = new Dimension(300, 150);
        Dimension maxSize = new Dimension(600, 400);

        JTextArea jtaText = new JTextArea();

        jtaText.setLineWrap(true);
        jtaText.setWrapStyleWord(true);
        jtaText.setOpaque(false);
        jtaText.setFont(new Font("Dialog", Font.PLAIN, 12));

        jtaText.setMinimumSize(minSize);
        jtaText.setMaximumSize(maxSize);
        jtaText.setSize(maxSize);
        jtaText.setText(sb.toString());
        jtaText.setEnabled(false);
        jtaText.setDisabledTextColor(Color.black);

        if (mode == ASK) {
            int n = JOptionPane.showConfirmDialog(
                null,
                jtaText,
                sb1.toString(),
                JOptionPane.YES_NO_OPTION
            );
            // Only an explicit No turns ASK into EXIT; Yes, or closing the dialog, returns to the
            // caller.
            if (n == JOptionPane.NO_OPTION)
                mode = EXIT;
        } else
            JOptionPane.showMessageDialog(
                null,
                jtaText,
                sb1.toString(),
                JOptionPane.ERROR_MESSAGE
            );

		// exitvalue is 1 unless one of the overloads that take an explicit exit value supplied
		// another.
		if (mode == EXIT)
			System.exit(exitvalue);
	}
}
