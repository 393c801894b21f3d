/*
 * Holds data for one package: its name, an optional lowercased title, a Vector of diskettes, and
 * an installable flag that starts as true.
 */
package com.ibm.nsi.dfactory2;

import java.util.Vector;

public class DFPackage
{
        public String name;
        public String lowerCaseTitle;
        public Vector disketteList;
        public boolean installable = true;

        public DFPackage(String name_in)
        {
                name = name_in;
                lowerCaseTitle = null;
                disketteList = new Vector();
        }

        public DFPackage(String name_in, String title_in)
        {
                name = name_in;
                lowerCaseTitle = title_in.toLowerCase();
                disketteList = new Vector();
        }
}
