/*
 * Maps the parser's token kinds to fixed int codes and gives each code a printable image for
 * messages. Each named constant from EOF to BADVALUE is also an index into tokenImage, so
 * tokenImage[SIZE] is the quoted text "SIZE". A class that implements this interface can use these
 * names without qualifying them.
 */
package com.syrerio.snmp.metadata;

/**
 * This interface contains constant values and data structures used by
 * <CODE>MibParser</CODE>.
 */
public interface MibParserConstants {
	/**
	 * Kinds 1 through 5 have no named constant; tokenImage lists them as a space, a tab, a
	 * newline, a carriage return and an unlabeled kind 5.
	 */
	int EOF = 0;
	int DEF = 6;
	int OF = 7;
	int END = 8;
	int FROM = 9;
	int SIZE = 10;
	int INDEX = 11;
	int OCTET = 12;
	int BEGIN = 13;
	int GAUGE = 14;
	int SYNTAX = 15;
	int OBJECT = 16;
	int ACCESS = 17;
	int STATUS = 18;
	int DEFVAL = 19;
	int STRING = 20;
	int OPAQUE = 21;
	int IMPORTS = 22;
	int EXPORTS = 23;
	int INTEGER = 24;
	int COUNTER = 25;
	int SEQUENCE = 26;
	int VARIABLES = 27;
	/**
	 * Some names differ from the text they stand for: TRAPTYPE's image is "TRAP-TYPE", READONLY's
	 * is "read-only" and GAUGE's is "Gauge".
	 */
	int TRAPTYPE = 28;
	int REFERENCE = 29;
	int READONLY = 30;
	int IPADDRESS = 31;
	int TIMETICKS = 32;
	int IDENTIFIER = 33;
	int ENTERPRISE = 34;
	int WRITEONLY = 35;
	int READWRITE = 36;
	int DESCRIPTION = 37;
	int OBJECTTYPE = 38;
	int NETWORKADDRESS = 39;
	int NOTACCESSIBLE = 40;
	int MAX = 41;
	int AGENTCAPABILITIES = 42;
	int AUGMENTS = 43;
	int BIT = 44;
	int BITS = 45;
	int CONTACTINFO = 46;
	int COUNTER32 = 47;
	int COUNTER64 = 48;
	int CREATIONREQUIRES = 49;
	int DISPLAYHINT = 50;
	int GAUGE32 = 51;
	int GROUP = 52;
	int IMPLIED = 53;
	int INCLUDES = 54;
	int INTEGER32 = 55;
	int LASTUPDATED = 56;
	int MANDATORYGROUPS = 57;
	int MAXACCESS = 58;
	int MINACCESS = 59;
	int MODULE = 60;
	int MODULECOMPLIANCE = 61;
	int MODULEIDENTITY = 62;
	int NOTIFICATIONTYPE = 63;
	int NSAPADDRESS = 64;
	int OBJECTGROUP = 65;
	int OBJECTIDENTITY = 66;
	int OBJECTS = 67;
	int ORGANIZATION = 68;
	int PRODUCTRELEASE = 69;
	int REVISION = 70;
	int SUPPORTS = 71;
	int TEXTUALCONVENTION = 72;
	int NOTIFICATIONGROUP = 73;
	int NOTIFICATIONS = 74;
	int UNSIGNED32 = 75;
	int UINTEGER32 = 76;
	int UNITS = 77;
	int VARIATION = 78;
	int WRITESYNTAX = 79;
	int READCREATE = 80;
	int FORNOTIFY = 81;
	int NOTIMPLEMENTED = 82;
	int TYPE = 83;
	int VALUE = 84;
	int LBRACE = 85;
	int RBRACE = 86;
	int LPAREN = 87;
	int RPAREN = 88;
	int SEMI = 89;
	int COMMA = 90;
	/**
	 * COMMENT's image is the two hyphens "--", while HYPHEN is a single "-"; ELLIPSIS below is the
	 * ".." of a range such as 0..42.
	 */
	int COMMENT = 91;
	int HYPHEN = 92;
	int PERIOD = 93;
	int BAR = 94;
	int QUOTE = 95;
	int ELLIPSIS = 96;
	int ASSIGN = 97;
	/**
	 * NUM through BADVALUE have bracketed images such as <NUM>, which name a class of input text
	 * rather than one fixed word.
	 */
	int NUM = 98;
	int HINT = 99;
	int CHRVAL = 100;
	int HEXVAL = 101;
	int BITVAL = 102;
	int BADVALUE = 103;

	/**
	 * DEFAULT is not one of the token kinds listed in tokenImage; its value 0 equals EOF, so a
	 * bare 0 does not say which of the two was meant.
	 */
	int DEFAULT = 0;

	/**
	 * Indexed by token kind, so the order of entries must match the constants above exactly;
	 * adding a kind means adding a constant and an entry at the same position, or every later
	 * lookup shifts by one. Literal entries keep their surrounding double quotes.
	 */
	String[] tokenImage = {
		"<EOF>",
		"\" \"",
		"\"\\t\"",
		"\"\\n\"",
		"\"\\r\"",
		"<token of kind 5>",
		"\"DEFINITIONS\"",
		"\"OF\"",
		"\"END\"",
		"\"FROM\"",
		"\"SIZE\"",
		"\"INDEX\"",
		"\"OCTET\"",
		"\"BEGIN\"",
		"\"Gauge\"",
		"\"SYNTAX\"",
		"\"OBJECT\"",
		"\"ACCESS\"",
		"\"STATUS\"",
		"\"DEFVAL\"",
		"\"STRING\"",
		"\"Opaque\"",
		"\"IMPORTS\"",
		"\"EXPORTS\"",
		"\"INTEGER\"",
		"\"Counter\"",
		"\"SEQUENCE\"",
		"\"VARIABLES\"",
		"\"TRAP-TYPE\"",
		"\"REFERENCE\"",
		"\"read-only\"",
		"\"IpAddress\"",
		"\"TimeTicks\"",
		"\"IDENTIFIER\"",
		"\"ENTERPRISE\"",
		"\"write-only\"",
		"\"read-write\"",
		"\"DESCRIPTION\"",
		"\"OBJECT-TYPE\"",
		"\"NetworkAddress\"",
		"\"not-accessible\"",
		"\"MAX\"",
		"\"AGENT-CAPABILITIES\"",
		"\"AUGMENTS\"",
		"\"BIT\"",
		"\"BITS\"",
		"\"CONTACT-INFO\"",
		"\"Counter32\"",
		"\"Counter64\"",
		"\"CREATION-REQUIRES\"",
		"\"DISPLAY-HINT\"",
		"\"Gauge32\"",
		"\"GROUP\"",
		"\"IMPLIED\"",
		"\"INCLUDES\"",
		"\"Integer32\"",
		"\"LAST-UPDATED\"",
		"\"MANDATORY-GROUPS\"",
		"\"MAX-ACCESS\"",
		"\"MIN-ACCESS\"",
		"\"MODULE\"",
		"\"MODULE-COMPLIANCE\"",
		"\"MODULE-IDENTITY\"",
		"\"NOTIFICATION-TYPE\"",
		"\"NsapAddress\"",
		"\"OBJECT-GROUP\"",
		"\"OBJECT-IDENTITY\"",
		"\"OBJECTS\"",
		"\"ORGANIZATION\"",
		"\"PRODUCT-RELEASE\"",
		"\"REVISION\"",
		"\"SUPPORTS\"",
		"\"TEXTUAL-CONVENTION\"",
		"\"NOTIFICATION-GROUP\"",
		"\"NOTIFICATIONS\"",
		"\"Unsigned32\"",
		"\"UInteger32\"",
		"\"UNITS\"",
		"\"VARIATION\"",
		"\"WRITE-SYNTAX\"",
		"\"read-create\"",
		"\"accessible-for-notify\"",
		"\"NOTIMPLEMENTED\"",
		"<TYPE>",
		"<VALUE>",
		"\"{\"",
		"\"}\"",
		"\"(\"",
		"\")\"",
		"\";\"",
		"\",\"",
		"\"--\"",
		"\"-\"",
		"\".\"",
		"\"|\"",
		"\"\\\"\"",
		"\"..\"",
		"\"::=\"",
		"<NUM>",
		"<HINT>",
		"<CHRVAL>",
		"<HEXVAL>",
		"<BITVAL>",
		"<BADVALUE>"
	};
}
