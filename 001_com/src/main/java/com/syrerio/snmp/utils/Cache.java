package com.syrerio.snmp.utils;

import java.util.Hashtable;

/**
 * This class provides a simple data cache that works in conjunction with the
 * TimerService. It relies on the timer service to schedule timers that will
 * remove objects from the cache. Objects put in the cache will "live" for a
 * number of seconds and then are removed.
 */
public class Cache implements Wakeable {
private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor Inc.\n\n5698-TKS\n\nCopyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";
  
  /**
   * Default lifespan of an object, in seconds.
   */
  int defaultLifespan = 0;
  /**
   * Hashtable for the data in the cache.
   */
  Hashtable elements;
  /**
   * Hashtable for the timers scheduled for the elements in the cache.
   */
  Hashtable timers;
  /**
   * Tracks the cache key that is currently being removed. Until the timer
   * is cancelled, the cache's wakeUp method could get called.
   */
  // current key being cancelled
  Object currentKey = null;
  
  /** 
   * Constructs a new Cache with an initial size of 100.
   */
  public Cache() {
    // Both hashtables start with room for 100 entries.
    this(100);
  }
  
  /**
   * Constructs a new Cache with the specified initial size.
   * @param initSize Initial size of the cache.
   */
  public Cache(int initSize) {
    // Elements and timers are kept in two tables with the same keys. A key has a timer entry only
    // when its lifespan was not zero.
    elements = new Hashtable(initSize);
    timers = new Hashtable(initSize);
  }

  /**
   * Retrieves an object from the cache.
   * @param key The key used to identify the object.
   * @return The object.
   */
  public synchronized Object get(Object key) {
    return(elements.get(key));
  }

  /**
   * Gets the default lifespan, in seconds, of an object in the cache. The 
   * default lifespan is the number of seconds between placing the object in the
   * cache and its subsequent removal.
   * @return The lifespan of an object, in seconds.
   */
  public synchronized int getDefaultLifespan() {
    return(defaultLifespan);
  }
  
  /**
   * Places an element in the cache with the given key. If an object with the
   * same key is already in the cache, the old object is replaced. The new object
   * will live (in the cache) for the default lifespan, in seconds.
   * @param key The key used to identify the object in the cache.
   * @param element The object to place in the cache.
   */
  public synchronized void put(Object key, Object element) {
    put(key, element, defaultLifespan);
  }
  
  /**
   * Places the given element in the cache with the given key. If an object
   * with the same key is already in the cache, the old object is replaced. The
   * new object will live for the number of seconds given.
   * @param key The key used to identify the object in the cache.
   * @param element The object to put in the cache.
   * @param lifespan The number of seconds the object should live in the cache.
   */
  public synchronized void put(Object key, Object element, int lifespan) {
    // remove the old entry if there is one
    remove(key);
    
    elements.put(key, element);
    
    // Only set a timeout if the lifespan is not zero. A zero lifespan means
    // the object "never" gets removed from the cache.
    if (lifespan != 0) {
      // The lifespan is given in seconds and the timer takes milliseconds, so a lifespan of 30
      // schedules a wake-up after 30000. The key is passed as user data so wakeUp knows which
      // entry to drop.
      Timer t = TimerService.scheduleWakeUp(lifespan*1000, this, key);
      
      timers.put(key, t);
    }
  }
  
  /**
   * Removes the given element from the cache. If the element doesn't exist,
   * this method does nothing.
   * @param key The key identifying the object to remove.
   */
  public synchronized void remove(Object key) {
    // Marks this key as in the middle of removal, so a wakeUp for the same key that fires before
    // the cancel takes effect returns at once instead of removing an entry that put is about to
    // replace.
    currentKey = key;
    
    // If there is an existing timer, cancel it and remove it from the cache.
    Timer t = (Timer)timers.get(key);

    if (t != null) {
      TimerService.cancelWakeUp(t);
      timers.remove(key);
    }
    // Removing a missing key does nothing, so put can always call remove first, even for a key
    // that is not yet in the cache.
    elements.remove(key);
    
    // Cleared again so that later wake-ups for this key are not skipped.
    currentKey = null;
  }
  
  /**
   * Sets the default lifespan of objects in the cache.
   * @param lifespan The lifespan of an object in the cache, in seconds.
   */
  public synchronized void setDefaultLifespan(int lifespan) {
    defaultLifespan = lifespan;
  }
  
  /**
   * Gets the number of elements currently in the cache.
   * @return The number of elements in the cache.
   */
  public synchronized int size() {
    return(elements.size());
  }
  
  /**
   * Called by the timer service to wake up and remove an element from the cache.
   * If the object corresponding to the key wasn't found in the cache, then
   * nothing happens.
   * @param userData The key identifying the object.
   */
  public void wakeUp(Object userData) {
    // This method is not synchronized because the lock is taken only if
    // userData != currentKey, i.e. the key is not currently being removed.
    if (userData == currentKey) return;
    
    // The lock is taken only here, so a timer thread that arrives while remove holds the lock
    // waits and then removes the key. If put has replaced the entry in the meantime, the new entry
    // is removed too.
    synchronized(this) {
      // remove the cache entry and timer
      timers.remove(userData);
      // Removing a key that was already removed does nothing, so a late wake-up after remove is
      // harmless.
      elements.remove(userData);
    }
  }
}
