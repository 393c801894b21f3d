/*
 * Thread group that reports any uncaught exception other than ThreadDeath. The stack trace goes to
 * one of three JCRMUtil error logs chosen by the log code, and a short summary goes to standard
 * error.
 */
package com.ibm.sysmgt.raidmgr.util;

public class JCRMThreadGroup extends ThreadGroup implements Constants {

  private int log;

  public JCRMThreadGroup(ThreadGroup parent, String name) {

    super(parent, name);

  }

  public JCRMThreadGroup(ThreadGroup parent, String name, int log) {

    super(parent, name);
    this.log = log;
  }

  public void uncaughtException(Thread t, Throwable e) {

    if (e instanceof ThreadDeath) return;

    String st = JCRMUtil.throwableStackTraceToString(e);
    String logFile = "";

    // Code 1 selects the agent log and 2 the server log; anything else, including 0 from the
    // two-argument constructor, uses the general log. logFile only labels the stderr summary.
    switch (log) {

      // agent
      case 1:

        logFile = "RaidErrA.log";
        JCRMUtil.AgentErrorLog(st);
        break;

      // server
      case 2:

        logFile = "RaidErrS.log";
        JCRMUtil.ServerErrorLog(st);
        break;

      default:

        logFile = "RaidErr.log";
        JCRMUtil.ErrorLog(st);
        break;
    }

    System.err.println("");
    System.err.println("*** Exception:   " + e);
    System.err.println("*** Thread:      " + t.getName());
    System.err.println("*** ThreadGroup: " + getName());
    System.err.println("*** Log file:    " + logFile);
    System.err.println("");
  }
}
