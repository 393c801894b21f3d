/*
 * Holds data for one diskette image: its name, a lowercased title, a Vector of packages, and a
 * matched flag that starts as false.
 */
package com.ibm.nsi.dfactory2;

import java.util.Vector;

public class Diskette
{
        public String imageName;
        public String lowerCaseTitle;
        public Vector packageList;
        public boolean matched;

        public Diskette(String imageName_in, String title_in)
        {
                imageName = imageName_in;
                lowerCaseTitle = title_in.toLowerCase();
                packageList = new Vector();
                matched = false;
        }
}
