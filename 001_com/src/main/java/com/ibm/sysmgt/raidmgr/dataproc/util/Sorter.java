package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is a binary tree sorter. It sorts argument lists based on logical compares. If
 * two unlike objects are compared that method returns false which will cause the first object
 * to be value for the node and it means that the list is not going to be sorted. 
 */
public class Sorter {

    /**
     * the object we are holding for a node
     */
    private Comparable o = null;

    private Sorter left = null;

    private Sorter right = null;

    public void add(Comparable o) {
        // The first value stored becomes this node's value. A null argument leaves the node empty,
        // so the next add fills it and a null never reaches the results.
        if (this.o == null) {
            this.o = o;
        } else if (compare(this.o,o)) {
            this.addRight(o);
        } else {
            this.addLeft(o);
        }
    }

    public void addLeft(Comparable o) {
        if (left == null) {
            left = new Sorter();
        }
        left.add(o);
    }

    public void addRight(Comparable o) {
        if (right == null) {
            right = new Sorter();
        }
        right.add(o);
    }

    public boolean compare(Comparable a, Comparable b) {
        if ((a != null) && (b != null)) {
            try {
                // A ClassCastException from mixed types counts as "not smaller". In that case the
                // result order follows insertion, not value.
                return (a.compareTo(b) < 0) ? true : false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    public Vector getResults(Vector v) {
        if (left != null) {
            left.getResults(v);
        }
        if (o != null) {
            v.addElement(o);
        }
        if (right != null) {
            right.getResults(v);
        }
        return v;
    }

    public static Vector sort(Vector v) {
        Object o = null;
        Sorter sorter = new Sorter();

        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            o = e.nextElement();
            // Every element must implement Comparable, or this cast throws. The passed Vector is
            // not changed, and a new Vector is returned.
            sorter.add ((Comparable) o);
        }

        v = new Vector();
        sorter.getResults(v);
        return v;
    }
}
