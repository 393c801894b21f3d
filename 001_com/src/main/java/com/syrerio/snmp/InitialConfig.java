/*
 * Reads two plain-text definition files from one directory into two Definitions collections, users
 * and systems. The constructor reads users.def first, then systems.def. Each line is split at '='
 * by parseLine, and resolveType maps its label to one of the int constants without regard to case.
 * In users.def a User line starts a new UserDef, and in systems.def an Address line starts a new
 * SystemDef; the lines that follow fill that entry until the next such line or the end of the file
 * adds it. Read and parse errors are printed to standard output, a missing file is passed over
 * silently, and nothing is thrown to the caller.
 */
package com.syrerio.snmp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class InitialConfig {
   
   /*
    * main class for config - will contain Users and Systems 
    * objects which contain all definitions read from 
    * the config files users.def and systems.def
    *
    */
   
   private static final String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";
   
   /**
    * USERS and SYSTEMS are the selectors loadConfigFile switches on; the constructor's loop runs
    * over 1 and 2, which are these two values.
    */
   private static final int USERS       = 1;
   private static final int SYSTEMS     = 2;
   private static final int LAST_CONFIG = 2;
   
   /**
    * Codes that resolveType stores in Line.type; UNKNOWN stands for any other label, and both
    * processors skip such lines.
    */
   public final static int USER_NAME = 1;
   public final static int PASSWORD = 2;
   public final static int KEY = 3;
   public final static int LOCAL_KEY = 4;
   public final static int ENGINE_ID = 5;
   public final static int AUTH_PROTOCOL = 6;
   public final static int PRIV_PROTOCOL = 7;
   public final static int ADDRESS = 8;
   public final static int PROTOCOL = 9;
   public final static int PORT = 10;
   public final static int UNKNOWN = 100;
   
   
   /**
    * One parsed "label = value" pair; type stays 0 until resolveType sets it.
    */
   class Line {
      String label;            // the label e.g. Password
      String value;            // the value e.g. xxx
      int type;                // integer equivalent of label
      
      protected Line() {
      }
   }
   
   
   /**
    * Entries are added only when their block ends, by the next starting line or by the end of the
    * file.
    */
   Definitions users = new Definitions();
   Definitions systems = new Definitions();
   
   /**
   * CONSTRUCTOR
   */
   public InitialConfig(String configDirectory) {
     // The directory is prefixed directly to the file name, so it needs a trailing separator:
     // "conf/" gives "conf/users.def", while "conf" gives "confusers.def".
     for(int i = 1; i <= 2; i++)
        loadConfigFile(i, configDirectory);
   }
   
   /**
    * A file that cannot be opened throws FileNotFoundException, which is swallowed here, so that
    * collection stays empty and no message is printed.
    */
   private void loadConfigFile(int type, String configDirectory) {
      try {
       switch (type) {
         case USERS:
           processUsers( configDirectory + "users.def");
           break;
         case SYSTEMS:
           processSystems( configDirectory + "systems.def");
           break;   
       
         }
     }
     catch(FileNotFoundException fnf) {}
   }
   
   
   
   
   /**
    * An empty directory makes both files resolve against the working directory, and the loaded
    * result is discarded.
    */
   public static void main(String[] args){
      new InitialConfig("");
      
   }
   /**
   *  parse the input as in
   *  Password       = Password#1
   *
   *
   */
   private Line parseLine(String input){
  
      // Tokens are split at '=' and the delimiters are not returned. "Password = Password#1" gives
      // "Password" and "Password#1" after trimming, while "Key = a=b" gives three tokens and
      // "Password=" gives one, so both of those are rejected and null is returned.
      StringTokenizer t = new StringTokenizer(input,"=",false);
      Line l     = null;
      if (t.countTokens() == 2 ) {
           l = new Line();
           l.label = t.nextToken().trim();
           l.value = t.nextToken().trim();
      }
      else {
          System.out.println("Snmp:InitialConfig: Bad input line - " + input);
      }
      
      
      return l;
   }
   
   /**
   *
   * process systems - read into Systems object
   *
   */
   private void processSystems(String filename) throws FileNotFoundException{
     SystemDef sys = null;
     
     BufferedReader dataBR = new BufferedReader(new FileReader(filename));
     
     String   inputLine =  new String();
     Line l = new Line();
     try {     
       // Reading stops at end of file or at the first empty line, so anything after a blank line
       // is ignored.
       while ( (inputLine = dataBR.readLine()) != null
             && inputLine.length() > 0) {
       
           
           l = parseLine(inputLine);
           if (l == null) {                          // skip lines that could not be parsed
               continue;
           }
           // Setters assume a current entry. A property line before the first Address finds sys
           // null, the exception goes to the generic catch, and reading of this file ends there.
           // Key lines are not handled in this file.
           resolveType(l);
           switch(l.type) {
              case USER_NAME:
                 sys.setName(l.value);
                 break;
              case PASSWORD:
                sys.setPassword(l.value);
                break;
             case LOCAL_KEY:
                sys.setLKey(l.value);
                break;
             case AUTH_PROTOCOL:
                 sys.setAuthProtocol(l.value);
                 break;
             case PRIV_PROTOCOL:
                 sys.setPrivProtocol(l.value);
                 break;
             case ADDRESS:
                // An Address line closes the previous block. For "Address=a", "Port=161",
                // "Address=b", the entry (a, 161) is added when b is read, and b is added after
                // the loop.
                if (sys != null) {                        // not 1st pass
                    systems.addEntry(sys);                // store current
                }
                
                   sys = new SystemDef();                // start a new one
                   sys.setAddress(l.value);
                break;
             case PROTOCOL:
                sys.setProtocol(l.value);
                break;
         
            case PORT:
                sys.setPort(l.value);
                break;
            case ENGINE_ID:
                sys.setEngineId(l.value);
                break;
            
             case UNKNOWN:
             default:
          
                break;
              }
        }
         // Adds the last block, since no later Address line closes it.
         if (sys != null) {                        
           systems.addEntry(sys);     
        }
     }
     catch(IOException e) {
        // inputLine still holds the last line that was read successfully when readLine fails.
        System.out.println("Parse error, last line processed : "+inputLine);
        e.printStackTrace();
     }
     catch(Exception e) {
        // Entries added before the failure stay in systems.
        System.out.println("Snmp:InitialConfig:" + e.toString());
        e.printStackTrace();
     }
    
    }
   
   
   /**
   *
   * process Users : read into Users structure
   *
   *
   */
   private void processUsers(String filename) throws FileNotFoundException{
     // Works like processSystems, except that blocks start at User lines and only Password, the
     // two protocols and Key are stored.
     UserDef u = null;
     
     BufferedReader dataBR = new BufferedReader(new FileReader(filename));
     
     String   inputLine =  new String();
     Line l = new Line();
     try {     
       while ( (inputLine = dataBR.readLine()) != null
             && inputLine.length() > 0) {
       
           
           l = parseLine(inputLine);
           if (l == null) {                          // skip lines that could not be parsed
               continue;
           }
           // A property line before the first User finds u null; the generic catch prints the
           // exception and stops reading users.def.
           resolveType(l);
           switch(l.type) {
              case USER_NAME:
                 if (u != null) {                        // not 1st pass
                    users.addEntry(u);                // store current
                }
                
                   u = new UserDef();                // start a new one
                   u.setName(l.value);
                break;
              case PASSWORD:
                u.setPassword(l.value);
                break;
              case AUTH_PROTOCOL:
                 u.setAuthProtocol(l.value);
                 break;
              case PRIV_PROTOCOL:
                  u.setPrivProtocol(l.value);
                  break;
              case KEY:
                  u.setKey(l.value);
                  break;
             case UNKNOWN:
             default:
          
                break;
              }
        }
        // Adds the final user, which no later User line closed.
        if (u != null) {                        
          users.addEntry(u);     
        }
     }
     catch(IOException e) {
        System.out.println("Parse error, last line processed : "+inputLine);
        e.printStackTrace();
     }
     catch(Exception e) {
        System.out.println("Snmp:InitialConfig:" + e.toString());
        e.printStackTrace();
     }
    
    }  
    
    void resolveType(Line l) {
        
       // Labels arrive already trimmed by parseLine, and the match ignores case, so "PORT" and
       // "port" both give PORT.
       if ("User".equalsIgnoreCase(l.label))
           l.type = USER_NAME;
       else if ("Password".equalsIgnoreCase(l.label))
           l.type = PASSWORD;
       else if ("Key".equalsIgnoreCase(l.label))
           l.type = KEY;
       else if ("LocalKey".equalsIgnoreCase(l.label))
           l.type = LOCAL_KEY;
       else if ("EngineId".equalsIgnoreCase(l.label))
          l.type = ENGINE_ID;
       else if ("privacyProtocol".equalsIgnoreCase(l.label))
           l.type  = PRIV_PROTOCOL;
       else if ("authenticationProtocol".equalsIgnoreCase(l.label))
           l.type = AUTH_PROTOCOL;
       else if ("address".equalsIgnoreCase(l.label))
           l.type = ADDRESS;
       else if ("protocol".equalsIgnoreCase(l.label))
           l.type = PROTOCOL;
        else if ("port".equalsIgnoreCase(l.label))
           l.type = PORT;
        else
           l.type = UNKNOWN;
      }
   
   
   
  
}
