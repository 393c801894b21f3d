package com.syrerio.snmp.utils;

import java.util.Hashtable;

/**
 * Gives one shared instance of each named class, created on first request with its no-argument
 * constructor.
 */
public class SingleInstanceFactory {

  private static Hashtable instances = new Hashtable();

  public static synchronized Object getInstance(String className) {
    Object o = instances.get(className);
    if (o == null) {
      try {
        // Any failure, such as a missing class or no public no-argument constructor, becomes
        // IllegalArgumentException, and nothing is cached.
        o = Class.forName(className).newInstance();
      } catch (Exception e) {
        throw new IllegalArgumentException("Cannot create " + className + ": " + e);
      }
      instances.put(className, o);
    }
    return o;
  }
}
