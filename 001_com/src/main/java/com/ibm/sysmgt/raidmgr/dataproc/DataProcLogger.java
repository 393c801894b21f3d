/*
 * Writes a plain-text record of each data-processing call. logMethodCall starts the record with
 * the method name, a timestamp and each argument. logMethodCallReturn finishes it with the result,
 * then either the thrown stack trace or the return time, and a dashed rule. Callers use them in
 * that order so each record reads call then return. Both methods append to RaidDP.log and echo the
 * text to standard error. Arguments are rendered recursively: Debuggable through toDebugString,
 * Vector and Hashtable element by element, anything else through toString. Multi-line text is
 * indented using the shared static indentLevel, and an Exception raised while formatting or
 * writing is printed instead of being passed to the caller.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Logs calls to the data processing routines
 */
public class DataProcLogger implements Constants
{
  /**
   * Shared by both log methods: a SHORT date with a LONG time in the default locale.
   */
  private static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);

  private static String sep = System.getProperty("line.separator");

  /**
   * Current nesting depth. It starts at 1, so indented lines and Vector elements at the top level
   * get eight spaces, and each nested Vector adds one level. Being static, it is shared by every
   * logging call.
   */
  private static int indentLevel = 1;

  /**
   * Outputs parameters for each call to the data processing routines
   *
   * @param methodName Used as part of output
   * @param methodArgs Used as part of output
   */
  public static void logMethodCall(String methodName, Object[] methodArgs)
  {
    try
    {
      StringBuffer output = new StringBuffer();

      // Method name
      output.append("Method: " + methodName + sep);

      // Time of call
      GregorianCalendar gc = new GregorianCalendar();
      Date currentTime = gc.getTime();
      String formattedTime = dateFormat.format(currentTime);
      output.append("Time:   " + formattedTime + sep);

      // Iterate over arguments
      if (methodArgs != null)
      {
        for (int i = 0; i < methodArgs.length; i++)
        {
          Object argument = methodArgs[i];
          output.append("Arg " + i);
          // Pads the label so that values line up: "Arg 9:  " and "Arg 10: " are both eight
          // characters long.
          if (i < 10)
            output.append(":  ");
          else
            output.append(": ");
          // Top-level arguments get no leading padding. A null element reaches argument.toString()
          // in formatArgument, and the outer catch handles the resulting NullPointerException, so
          // nothing is written for that call.
          formatArgument(false, output, argument);
        }
      }
      else
        output.append("Args:   null" + sep);

      // Write output to a file
      try
      {
        // The true flag opens the file for appending, so records from every call and run
        // accumulate in RaidDP.log in the working directory. Closing the writer first pushes its
        // buffered characters into the stream.
        FileOutputStream fos = new FileOutputStream("RaidDP.log", true);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        osw.write(output.toString());
        osw.close();
        fos.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }

      // Output to standard error
      System.err.println(output.toString());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Outputs return information for each call to the data processing
   * routines.
   *
   * @param result Used as part of output
   * @param exception Used as part of output
   */
  public static void logMethodCallReturn(Object result, Throwable exception)
  {
    try
    {
      StringBuffer output = new StringBuffer();

      // Method result
      output.append("Result: ");
      // A Debuggable result is shown through toDebugString and any other through toString; in both
      // cases every line after the first is indented.
      if (result != null)
      {
        if (result instanceof Debuggable)
          output.append(addPadding(false, ((Debuggable)result).toDebugString())).append(sep);
        else
          output.append(addPadding(false, result.toString())).append(sep);
      }
      else
        output.append("null" + sep);

      // Stack trace of exception or time of return
      if (exception != null)
      {
        // When an exception is passed, its full stack trace takes the place of the return time, so
        // a record shows one or the other, never both.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        output.append("Threw:  ").append(sw.toString()).append(sep);
        pw.close();
        sw.close();
      }
      else
      {
        GregorianCalendar gc = new GregorianCalendar();
        Date currentTime = gc.getTime();
        String formattedTime = dateFormat.format(currentTime);
        output.append("Time:   " + formattedTime + sep);
      }
      // The dashed rule closes the record that logMethodCall started for the same call.
      output.append(sep + "----------------------------------------------------------------------" + sep);

      // Write output to a file
      try
      {
        FileOutputStream fos = new FileOutputStream("RaidDP.log", true);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        osw.write(output.toString());
        osw.close();
        fos.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }

      // Output to standard error
      System.err.println(output.toString());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void formatArgument(boolean padding, StringBuffer output, Object argument)
  {
    // The checks run in this order, so a Debuggable that is also a Vector or Hashtable is shown
    // through toDebugString and is not expanded.
    if (argument instanceof Debuggable)
      output.append(addPadding(padding, ((Debuggable)argument).toDebugString())).append(sep);
    else if (argument instanceof Vector)
      formatVectorArguments(output, (Vector)argument);
    else if (argument instanceof Hashtable)
      formatHashtableArguments(output, (Hashtable)argument);
    else
      output.append(addPadding(padding, argument.toString())).append(sep);
  }

  private static void formatVectorArguments(StringBuffer output, Vector argument)
  {
    output.append("Vector start (" + argument.size() + " elements)").append(sep);
    // Elements are formatted one level deeper, and the level drops again before "Vector end", so
    // the end marker lines up with the outer level. For example, at level 1 the elements get 16
    // spaces and the end marker gets 8.
    indentLevel++;
    for (int i = 0; i < argument.size(); i++)
      formatArgument(true, output, argument.elementAt(i));
    indentLevel--;
    output.append(addPadding(true, "Vector end")).append(sep);
  }

  private static void formatHashtableArguments(StringBuffer output, Hashtable argument)
  {
    output.append("Hashtable start (" + argument.size() + " keys)").append(sep);
    // Keys come in the Hashtable's enumeration order. Unlike a Vector, a Hashtable does not raise
    // the level: each label is padded at the current level, then a line break and the same padding
    // come before the unpadded key or value.
    for (Enumeration e = argument.keys(); e.hasMoreElements(); )
    {
      Object key = e.nextElement();
      Object value = argument.get(key);
      output.append(addPadding(true, "Key:    ")).append(sep).append(getPadding());
      formatArgument(false, output, key);
      output.append(addPadding(true, "Value:  ")).append(sep).append(getPadding());
      formatArgument(false, output, value);
    }
    output.append(addPadding(true, "Hashtable end")).append(sep);
  }

  private static String addPadding(boolean padding, String source)
  {
    String paddingString = getPadding();
    StringBuffer sb = new StringBuffer();
    // StringTokenizer treats each character of sep as a delimiter. With a carriage return and line
    // feed, either character splits the text, and empty lines are dropped.
    StringTokenizer st = new StringTokenizer(source, sep);

    // Text with no tokens or only one line is returned as it is, with padding added in front only
    // when padding is true; a trailing separator in the source is kept.
    if (!st.hasMoreTokens() || st.countTokens() == 1)
      return padding ? new StringBuffer().append(paddingString).append(source).toString() : source;

    // For multi-line text the first line is never padded, even when padding is true, and every
    // later line gets the full padding. For example, at level 1 the lines a and b come back as a,
    // then eight spaces and b, each followed by sep; callers then append sep, which leaves a blank
    // line.
    sb.append(st.nextToken()).append(sep);

    while (st.hasMoreTokens())
      sb.append(paddingString).append(st.nextToken()).append(sep);

    return sb.toString();
  }

  private static String getPadding()
  {
    StringBuffer padding = new StringBuffer();
    // Adds eight spaces per level, so level 2 gives 16.
    for (int i = 0; i < indentLevel; i++)
      padding.append("        ");
    return padding.toString();
  }
}
