package com.syrerio.snmp.metadata;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Internal class which describes a MibTrap.
 */
public class MibTrap
{
    static private final String COPYRIGHT =
        "\nLicensed Materials - Property of Example Corp.\n\n" +
        "5698-TKS\n\n" +
        "Copyright Example Corp. 1999, 2001 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /** Name of the Trap */
    private String name;

    /** Name of Enterprise on which trap is defined */
    private String enterprise;

    /** Oid of Enterprise on which trap is defined */
    private String enterpriseOid;

    /** Description of the trap */
    private String description;

    /** Specific Id for this trap */
    private int specificId;

    /** Generic Id for this trap */
    private int genericId = 6;

    /** Vector of the variables of the trap */
    private Vector variableList = null;

    /** System dependent newline character */
    private final String newline = System.getProperty("line.separator");

    /** Quote character */
    static private char QUOTE = '\"';

    /**
     * MibTrap constructor
     *
     * @param nm Name of the trap
     * @param ent Enterprise on which the trap is defined
     * @param specId The specific ID of the Trap; -1 if it is not a number
     */
    public MibTrap(String nm, String ent, String specId)
    {
        name = nm;
        enterprise = ent;
        try {
        // A non-numeric specId such as a symbolic name becomes -1 instead of throwing, so callers
        // must treat -1 as "not numeric".
        specificId = Integer.parseInt(specId);
        } catch (NumberFormatException exc) {
            specificId = -1;
        }

        return;
    }

   /**
    * addVariable
    *
    * Add a variable to the variable list
    *
    * @param obj The object to add
    */
    public void addVariable(Object obj)
    {
        // The list is created on first use, so it stays null for a trap with no variables and
        // getVariableList can return null.
        if (variableList==null)
            variableList = new Vector();
        variableList.addElement(obj);
        return;
    }

    /**
     * getDescription
     *
     * Allows the description to be retrieved.
     *
     * @return A String containing the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * getEnterpriseName
     *
     * Allows the enterprise name to be retrieved.
     *
     * @return A String representation of the Enterprise
     */
    public String getEnterpriseName()
    {
        return enterprise;
    }

    /**
     * getEnterpriseOid
     *
     * Allows the enterprise OID to be retrieved.
     *
     * @return A String representation of the Enterprise OID
     */
    public String getEnterpriseOid()
    {
        return enterpriseOid;
    }

     /**
     * getGenericId
     *
     * Allows the generic Id to be retrieved.
     *
     * @return The Generic ID of the trap
     */
    public int getGenericId()
    {
        return genericId;
    }

  /**
   * getName
   *
   * Returns the name of this Trap
   *
   * @return A String representation of the Name
   */
  public String getName()
  {
	  return name;
  }

  /**
   * getSpecificId
   *
   * Allows the specific Id to be retrieved.
   *
   * @return The specific ID
   */
    public int getSpecificId()
    {
        return specificId;
    }

   /**
    * getVariableList
    *
    * Allows the variable list to be retrieved.
    *
    * @return A Vector of the variables
    */
    public Vector getVariableList()
    {
        // Returns the live Vector and not a copy, so callers that change it change this trap.
        return variableList;
    }

   /**
    * setDescription
    *
    * Allows definition of the description.
    *
    * @param descr String containing the description of the Trap
    */
    public void setDescription(String descr)
    {
        // A null argument is ignored and leaves any earlier description in place.
        if(descr!=null) {
          if(descr.length() > 0) {
              // Strips exactly one pair of surrounding double quotes, so "\"Link down\"" is stored
              // as "Link down". Inner quotes are kept.
              if(descr.charAt(0) == QUOTE && descr.charAt(descr.length()-1) == QUOTE) {
                description = descr.substring(1,descr.length()-1);
              } else {
                  description = descr;
              }
          } else {
              // An empty string is stored unchanged.
              description = descr;
          }
        }
    }

    /**
     * setEnterpriseOid
     *
     * Allows definition of the enterprise OID.
     *
     * @param oid String containing the enterprise OID
     */
    public void setEnterpriseOid(String oid)
    {
        enterpriseOid = oid;
    }

   /**
    * setVariableList
    *
    * Allows definition of the variable list.
    *
    * @param v Vector of the variables of the trap
    */
    public void setVariableList(Vector v)
    {
        // Stores the given Vector as is, and null is accepted, which toString treats as "no
        // variables".
        variableList = v;
    }

  /**
   * toString
   *
   * Returns a String representation of the Trap, suitable for display on
   * a terminal.
   *
   * @return A String representation of the Trap
   */
  public String toString()
  {
	  StringBuffer buffer = new StringBuffer("Trap:  ");
      Object obj;
      Enumeration e1;
      MibObject mibobj;

	  // Any exception while building the text is printed, and the partial buffer is still returned
	  // with a closing newline.
	  try {

	  buffer.append(name);

	  buffer.append(", enterprise= ");
	  buffer.append(enterprise);
	  buffer.append(" (");
	  // Null fields such as an unset enterprise OID are appended as the text "null".
	  buffer.append(enterpriseOid);
	  buffer.append(")");

	  buffer.append(", specificID= ");
	  buffer.append(specificId);
	  buffer.append(newline);

	  buffer.append(description);
	  buffer.append(newline);

	  if (variableList != null && !variableList.isEmpty()) {
		  buffer.append("  Variables:  ");
		  for (e1 = variableList.elements(); e1.hasMoreElements();) {
              obj = e1.nextElement();

              // MibObject entries show their name and OID. Any other element falls back to its own
              // toString.
              if (obj instanceof MibObject) {
                mibobj = (MibObject)obj;

                buffer.append(mibobj.name);
                buffer.append(" (");
                buffer.append(mibobj.id.getValue());
                buffer.append(")");
              } else {
                buffer.append(obj.toString());
              }

			  buffer.append(newline);

			  // Fourteen spaces match the width of "  Variables:  " (2 + 10 + 2), so later
			  // variables line up under the first one.
			  if (e1.hasMoreElements())
				  buffer.append("              ");
		  }
	  }

	  } catch (Exception exc) {
			exc.printStackTrace();
	  }

	  buffer.append(newline);

	  return buffer.toString();
    }
}
