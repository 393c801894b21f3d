/*
 * Integer MIB type that can carry a range subtype or a set of named numbers, and uses those named
 * numbers to classify itself as Boolean, Enumerated or plain Integer. addNamedNumber creates
 * allowedValues when first needed and fills it. isBoolean, isEnumerated and toString then read it,
 * and toString checks Boolean first.
 */
package com.syrerio.snmp.metadata;

public class MibInteger extends MibType {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind Labs\n\n5698-TKS\n\nCopyright Northwind Labs 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n";

  public MibInteger(MibModule module) {
    super(module);
  }

  public MibInteger(MibModule module, String name ) {
    super(module, name);
  }

  public MibInteger(MibModule module, String name, MibRangeSubtype rangeSubtype) {
    super(module, name);
    addRangeSubtype(rangeSubtype);
  }

    /**
     * The value set is created only on first use, so a type with no named numbers keeps
     * allowedValues null and counts as a plain Integer.
     */
    public void addNamedNumber(String id, int value) {
        if (allowedValues == null )
            allowedValues = new MibValueSubtype();
        allowedValues.addValue(id, new Integer(value));
    }

    public MibType getActualType() {
        return (MibType) this;
    }

    /**
     * Requires allowedValues to exist, so call addNamedNumber first; with no named numbers this
     * dereference throws NullPointerException.
     */
    public int getNamedNumber(String id) {
        return ((Integer) allowedValues.getValue(id)).intValue();
    }

    public int getTypeEnum() {
        return 3;
    }

    /**
     * With no named numbers, any identifier is accepted.
     */
    public boolean isAllowedValue(String id) {
        if (allowedValues == null)
            return true;
        else
            return allowedValues.isValue(id);
    }

    /**
     * True only for exactly two entries named true/false or yes/no, with the values 1 and 2. For
     * example {true(1), false(2)} passes, while {true(1), false(0)} fails and counts as
     * Enumerated.
     */
    public boolean isBoolean() {
        boolean answer = false;

        if ((allowedValues != null) && (allowedValues.size() == 2)) {
            if (allowedValues.isValue("true") && allowedValues.isValue("false")) {
                Integer trueValue = (Integer)allowedValues.getValue("true");
                Integer falseValue = (Integer) allowedValues.getValue("false");

                if ((trueValue.intValue() == 1 ) && (falseValue.intValue() == 2))
                    answer = true;

            }
    
            if (allowedValues.isValue("yes") && allowedValues.isValue("no")) {
                Integer trueValue = (Integer) allowedValues.getValue("yes");
                Integer falseValue = (Integer) allowedValues.getValue("no");

                if ((trueValue.intValue() == 1 ) && (falseValue.intValue() == 2))
                    answer = true;

            }
        }

        return answer;
    }

    /**
     * Any set of named numbers that is not Boolean counts as Enumerated, even one with a single
     * entry.
     */
    public boolean isEnumerated() {
        if ((allowedValues != null) && (!isBoolean()))
                return true;
        else
            return false;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();

        if (isBoolean()) {
            buffer.append("Boolean");
        } else if (isEnumerated()) {
            buffer.append("Enumerated");
            if (allowedValues != null)
                buffer.append(allowedValues.toString());
        } else {
            buffer.append("Integer");
            if (range != null)
                buffer.append(range.toString());
        }
        return buffer.toString();
    }
}
