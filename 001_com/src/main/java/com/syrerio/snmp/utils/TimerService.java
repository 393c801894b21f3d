package com.syrerio.snmp.utils;

import java.util.Vector;

/**
 * Schedules wake-ups of Wakeable objects. One thread keeps the timers in order of expiry and,
 * when one expires, wakes its target on a CallbackThread of its own.
 */
public class TimerService extends Thread {

  private static TimerService service = null;

  /**
   * Pending timers, soonest first.
   */
  private Vector timers = new Vector();
  private boolean running = true;

  private TimerService() {
    super("TimerService");
  }

  /**
   * Starts the timer thread unless it is already running.
   */
  public static synchronized void initialize() {
    if (service == null) {
      service = new TimerService();
      service.start();
    }
  }

  public static synchronized boolean isReady() {
    return service != null;
  }

  /**
   * Stops the timer thread; pending timers never fire.
   */
  public static synchronized void terminate() {
    if (service != null) {
      // Locks the service so that run sees running false at once and leaves its wait.
      synchronized (service) {
        service.running = false;
        service.notifyAll();
      }
      service = null;
    }
  }

  /**
   * Wakes target with a null user data after msec milliseconds.
   */
  public static Timer scheduleWakeUp(int msec, Wakeable target) {
    return scheduleWakeUp(msec, target, null);
  }

  /**
   * Wakes target with userData after msec milliseconds. Timers run only while the service is
   * initialized.
   */
  public static Timer scheduleWakeUp(int msec, Wakeable target, Object userData) {
    Timer t = new Timer(System.currentTimeMillis() + msec, target, userData);
    TimerService s = service;
    // Without a running service, the timer is returned but never fires.
    if (s == null)
      return t;
    synchronized (s) {
      int i = 0;
      // Using <= places a new timer after others with the same expiry, so they fire in scheduling
      // order.
      while (i < s.timers.size() && ((Timer) s.timers.elementAt(i)).expires <= t.expires)
        i++;
      s.timers.insertElementAt(t, i);
      // Wakes run so it recomputes its wait when the new timer is now first.
      s.notifyAll();
    }
    return t;
  }

  /**
   * Cancels a timer that has not yet expired; a null or expired timer is ignored.
   */
  public static void cancelWakeUp(Timer t) {
    TimerService s = service;
    if (s != null && t != null) {
      synchronized (s) {
        // An expired timer has already left the vector, so removing it does nothing.
        s.timers.removeElement(t);
      }
    }
  }

  public void run() {
    while (true) {
      Timer due = null;
      synchronized (this) {
        if (!running)
          return;
        if (timers.isEmpty()) {
          try { wait(); } catch (InterruptedException e) { }
          continue;
        }
        Timer first = (Timer) timers.firstElement();
        long delay = first.expires - System.currentTimeMillis();
        if (delay > 0) {
          try { wait(delay); } catch (InterruptedException e) { }
          continue;
        }
        timers.removeElementAt(0);
        due = first;
      }
      // Started outside the lock, so a slow target neither delays other timers nor blocks
      // scheduling.
      new CallbackThread(due).start();
    }
  }
}
