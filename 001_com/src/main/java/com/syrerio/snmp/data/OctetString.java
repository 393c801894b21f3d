package com.syrerio.snmp.data;

import com.syrerio.snmp.Ebcdic;
import com.syrerio.snmp.Translate;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This is the class representing an SNMP OCTET STRING (byte array). This
 * class also supports conversion back and forth with strings in hex format.
 */
public class OctetString 
implements Serializable 
{
	// INSTANCE VARIABLES
	public byte[] value;


	// CLASS VARIABLES
	/* The convert array is used to convert a hex string into an array of bytes. */
	/* Character 0, (zero) has a value of 0, as does any invalid digit.  Upper  */
	/* and lower case hex digits convert to the same values.                    */
	private static byte[] convert = new byte[] {
		0,													/* NUL */	
		0,													/* SOH */	
		0,													/* STX */	
		0,													/* ETX */	
		0,													/* EOT */	
		0,													/* ENQ */	
		0,													/* ACK */	
		0,													/* BEL */	
		0,													/* BS */
		0,													/* HT */	
		0,													/* LF */	
		0,													/* VT */	
		0,													/* FF */	
		0,													/* CR */	
		0,													/* SO */	
		0,													/* SI */	
		0,													/* DLE */	
		0,													/* DC1 */	
		0,													/* DC2 */	
		0,													/* DC3 */	
		0,													/* DC4 */	
		0,													/* NAK */	
		0,													/* SYN */	
		0,													/* ETB */	
		0,													/* CAN */	
		0,													/* EM */	
		0,													/* SUB */	
		0,													/* ESC */	
		0,													/* FS */	
		0,													/* GS */	
		0,													/* RS */	
		0,													/* US */	
		0,													/* ' ' */	
		0,													/* ! */	
		0,													/* " */	
		0,													/* # */	
		0,													/* $ */	
		0,													/* % */	
		0,													/* & */	
		0,													/* ' */	
		0,													/* ( */	
		0,													/* ) */	
		0,													/* * */	
		0,													/* + */	
		0,													/* , */	
		0,													/* - */	
		0,													/* . */	
		0,													/* / */	
		0,													/* 0 */	
		1,													/* 1 */	
		2,													/* 2 */	
		3,													/* 3 */	
		4,													/* 4 */	
		5,													/* 5 */	
		6,													/* 6 */	
		7,													/* 7 */	
		8,													/* 8 */	
		9,													/* 9 */	
		0,													/* : */	
		0,													/* ; */	
		0,													/* < */	
		0,													/* = */	
		0,													/* > */	
		0,													/* ? */	
		0,													/* @ */	
		10,													/* A */	
		11,													/* B */	
		12,													/* C */	
		13,													/* D */	
		14,													/* E */	
		15,													/* F */	
		0,													/* G */	
		0,													/* H */	
		0,													/* I */	
		0,													/* J */	
		0,													/* K */	
		0,													/* L */	
		0,													/* M */	
		0,													/* N */	
		0,													/* O */	
		0,													/* P */	
		0,													/* Q */	
		0,													/* R */	
		0,													/* S */	
		0,													/* T */	
		0,													/* U */	
		0,													/* V */	
		0,													/* W */	
		0,													/* X */	
		0,													/* Y */	
		0,													/* Z */	
		0,													/* [ */	
		0,													/* \ */	
		0,													/* ] */	
		0,													/* ^ */	
		0,													/* _ */	
		0,													/* ` */	
		10,													/* a */	
		11,													/* b */	
		12,													/* c */	
		13,													/* d */	
		14,													/* e */	
		15,													/* f */	
		0,													/* g */	
		0,													/* h */	
		0,													/* i */	
		0,													/* j */	
		0,													/* k */	
		0,													/* l */	
		0,													/* m */	
		0,													/* n */	
		0,													/* o */	
		0,													/* p */	
		0,													/* q */	
		0,													/* r */	
		0,													/* s */	
		0,													/* t */	
		0,													/* u */	
		0,													/* v */	
		0,													/* w */	
		0,													/* x */	
		0,													/* y */	
		0,													/* z */	
		0,													/* { */	
		0,													/* | */	
		0,													/* } */	
		0,													/* ~ */	
		0,													/* DEL */	
		0,													/* 0x80 */	
		0,													/* 0x81 */	
		0,													/* 0x82 */	
		0,													/* 0x83 */	
		0,													/* 0x84 */	
		0,													/* 0x85 */	
		0,													/* 0x86 */	
		0,													/* 0x87 */	
		0,													/* 0x88 */	
		0,													/* 0x89 */	
		0,													/* 0x8a */	
		0,													/* 0x8b */	
		0,													/* 0x8c */	
		0,													/* 0x8d */	
		0,													/* 0x8e */	
		0,													/* 0x8f */	
		0,													/* 0x90 */	
		0,													/* 0x91 */	
		0,													/* 0x92 */	
		0,													/* 0x93 */	
		0,													/* 0x94 */	
		0,													/* 0x95 */	
		0,													/* 0x96 */	
		0,													/* 0x97 */	
		0,													/* 0x98 */	
		0,													/* 0x99 */	
		0,													/* 0x9a */	
		0,													/* 0x9b */	
		0,													/* 0x9c */	
		0,													/* 0x9d */	
		0,													/* 0x9e */	
		0,													/* 0x9f */	
		0,													/* 0xa0 */	
		0,													/* 0xa1 */	
		0,													/* 0xa2 */	
		0,													/* 0xa3 */	
		0,													/* 0xa4 */	
		0,													/* 0xa5 */	
		0,													/* 0xa6 */	
		0,													/* 0xa7 */	
		0,													/* 0xa8 */	
		0,													/* 0xa9 */	
		0,													/* 0xaa */	
		0,													/* 0xab */	
		0,													/* 0xac */	
		0,													/* 0xad */	
		0,													/* 0xae */
		0,													/* 0xaf */	
		0,													/* 0xb0 */	
		0,													/* 0xb1 */	
		0,													/* 0xb2 */	
		0,													/* 0xb3 */	
		0,													/* 0xb4 */	
		0,													/* 0xb5 */	
		0,													/* 0xb6 */	
		0,													/* 0xb7 */	
		0,													/* 0xb8 */	
		0,													/* 0xb9 */	
		0,													/* 0xba */	
		0,													/* 0xbb */	
		0,													/* 0xbc */	
		0,													/* 0xbd */	
		0,													/* 0xbe */	
		0,													/* 0xbf */	
		0,													/* 0xc0 */	
		0,													/* 0xc1 */	
		0,													/* 0xc2 */	
		0,													/* 0xc3 */	
		0,													/* 0xc4 */	
		0,													/* 0xc5 */	
		0,													/* 0xc6 */	
		0,													/* 0xc7 */	
		0,													/* 0xc8 */	
		0,													/* 0xc9 */	
		0,													/* 0xca */	
		0,													/* 0xcb */	
		0,													/* 0xcc */	
		0,													/* 0xcd */	
		0,													/* 0xce */	
		0,													/* 0xcf */	
		0,													/* 0xd0 */	
		0,													/* 0xd1 */	
		0,													/* 0xd2 */	
		0,													/* 0xd3 */	
		0,													/* 0xd4 */	
		0,													/* 0xd5 */	
		0,													/* 0xd6 */	
		0,													/* 0xd7 */	
		0,													/* 0xd8 */	
		0,													/* 0xd9 */	
		0,													/* 0xda */	
		0,													/* 0xdb */	
		0,													/* 0xdc */	
		0,													/* 0xdd */	
		0,													/* 0xde */	
		0,													/* 0xdf */	
		0,													/* 0xe0 */	
		0,													/* 0xe1 */	
		0,													/* 0xe2 */	
		0,													/* 0xe3 */	
		0,													/* 0xe4 */	
		0,													/* 0xe5 */	
		0,													/* 0xe6 */	
		0,													/* 0xe7 */	
		0,													/* 0xe8 */	
		0,													/* 0xe9 */	
		0,													/* 0xea */	
		0,													/* 0xeb */	
		0,													/* 0xec */	
		0,													/* 0xed */	
		0,													/* 0xee */	
		0,													/* 0xef */	
		0,													/* 0xf0 */	
		0,													/* 0xf1 */	
		0,													/* 0xf2 */	
		0,													/* 0xf3 */	
		0,													/* 0xf4 */	
		0,													/* 0xf5 */	
		0,													/* 0xf6 */	
		0,													/* 0xf7 */	
		0,													/* 0xf8 */	
		0,													/* 0xf9 */	
		0,													/* 0xfa */	
		0,													/* 0xfb */	
		0,													/* 0xfc */	
		0,													/* 0xfd */	
		0,													/* 0xfe */	
		0,													/* 0xff */	
	};


	// CONSTRUCTORS
    
	/**
	 * Constructor from a byte array.
	 * @param octetString Byte array to be treated as octet string.
	 */
	public OctetString (byte[] octetString)
	{
		// The array is kept by reference, not copied, so later changes to the caller's array show
		// through this object and the other way round.
		value = octetString;
	}


	/**
	 * Constructor from substring.
	 * @param octetString byte array to be treated as octet string.
         * @param offset substring offset
         * @param length substring length
	 */
	public OctetString (byte[] octetString, int offset, int length)
	{
		// Copies length bytes starting at offset into a new array that is independent of the
		// source. An offset or length running past the end of the source throws
		// ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
		value = new byte[length];
		for (int i=0;i<length;i++)
			value[i] = octetString[offset++];
	}

	/**
	 * Copy constructor for OctetString.
	 * @param that OctetString object to be copied.
	 */
	public OctetString (OctetString that)
	{
		// Deep copy: the new object shares no array with that, so changing one leaves the other
		// untouched.
		value = new byte[that.value.length];
		for (int i = 0; i < value.length; i++)
			value[i] = that.value[i];
	}


	/**
	 * Constructor from a string (non-display string)
	 * @param stringValue Hex string to be treated as an octet string value.
	 */
	public OctetString (String stringValue)
	{
		// A String given alone is always read as hex, never as display text.
		this (stringValue, false);
	}


	/**
	 * Constructor from a string.
	 * @param stringValue String to be treated as octet string content.  If isDisplay
	 * is <i>false</i> then the String is transformed into a hex binary string.
	 * @param isDisplay Create as a display string instead of hex string.
	 */
	public OctetString (String stringValue, boolean isDisplay)
	{
		int pos = 0;                        /* index into the value array      */

		// Display mode keeps the characters as bytes, while hex mode packs two hex digits into
		// each byte.
		if (isDisplay)
		{
			// Encodes with the platform default charset. On an EBCDIC platform each byte is then
			// passed through Translate.toAscii before being stored.
			value = stringValue.getBytes ();
			if (Ebcdic.useEBCDIC)
			{
				for (int i = 0; i < value.length; i++)
					value[i] = Translate.toAscii (value[i]);
			}
		}
		else
		{
			// A null hex string leaves value null rather than an empty array.
			if (stringValue != null) {
				String copy = stringValue;

				/* an odd-length hex string is padded with a trailing zero */
				if (stringValue.length()%2 != 0)
					copy = stringValue + "0";

				byte[] buffer;

				// The convert table is indexed by ASCII code, so on an EBCDIC platform the
				// characters are translated first so that the lookup finds the right digits.
				if (Ebcdic.useEBCDIC)
				{
					buffer = copy.getBytes();

					for (int i = 0; i < buffer.length; i++) {
						buffer[i] = Translate.toAscii(buffer[i]);
					}
				}
				else
				{
					buffer = copy.getBytes();
				}

				pos = 0;
				// Two characters make one byte. For example "abc" is padded to "abc0" and gives
				// two bytes, 0xAB and 0xC0.
				value = new byte[copy.length () / 2];

				// The high digit is shifted four bits left and ORed with the low digit, so "7f"
				// gives (7 << 4) | 15 = 0x7F. A character that is not a hex digit counts as 0
				// without any error, so "zz" gives 0x00.
				for (int i = 0; i < copy.length (); i += 2)
					value[pos++] = (byte) ((convert[buffer[i]] << 4) | convert[buffer[i + 1]]);
			}
		}
	}


	// INSTANCE METHODS
    
	/**
	 * Compares the byte contents of two octet strings.
	 */
	public boolean equals(Object object)
		{
			// Equality is by content: two objects holding the same bytes are equal even when their
			// arrays differ. Null or any other type gives false.
			if (object instanceof OctetString)
			{
				OctetString testObject = (OctetString) object;
				boolean retval = true;

				if (value.length == testObject.value.length)
				{
					// The loop stops at the first differing byte.
					for (int i = 0; retval && (i < value.length); i++)
						retval = value[i] == testObject.value[i];
				}
				else
					retval = false;

				return retval;
			}
			else
				return false;
		}


	/**
	 * Returns a hash code based on the byte contents, consistent with equals.
	 */
	public int hashCode()
	{
		return Arrays.hashCode(value);
	}


	/**
	 * Test whether this octet string consists only of letters, digits and
	 * a fixed set of printable punctuation and whitespace characters.
	 *
	 * @return <b>true</b> if the object value was found to be printable characters,
	 * <b>false</b> otherwise.
	 */
	public boolean isDisplayString()
	{
		// An empty value counts as a display string. Only the characters listed qualify. Carriage
		// return, quotes, colon, semicolon, brackets, braces, backslash, bar, backquote, tilde and
		// every byte above 0x7F, which is negative as a Java byte, make the result false.
		for (int i = 0; i < value.length; i++)
		{
			if (!((value[i] >= 'a' && value[i] <= 'z') ||
				  (value[i] >= 'A' && value[i] <= 'Z') ||
				  (value[i] >= '0' && value[i] <= '9') ||
				  (value[i] == '-') || (value[i] == '_') || (value[i] == '+') ||
				  (value[i] == '=') || (value[i] == ' ') || (value[i] == '\t') ||
				  (value[i] == '\n') || (value[i] == '<') || (value[i] == '>') ||
				  (value[i] == '/') || (value[i] == '?') || (value[i] == '.') ||
				  (value[i] == ',') || (value[i] == '!') || (value[i] == '@')||
				  (value[i] == '#') || (value[i] == '$') || (value[i] == '%') ||
				  (value[i] == '^') || (value[i] == '&') || (value[i] == '*') ||
				  (value[i] == '(') || (value[i] == ')')))
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * Function to return this octet string as a display string.
	 *
	 * @return the Octet String as a Java String, which differs from a hex binary
	 *         representation
	 */
	public String toDisplayString()
	{
		// The stored bytes are ASCII. On an EBCDIC platform they are mapped through
		// Translate.toEbcdic into a separate copy, so value itself is never changed, and the copy
		// is then decoded with the default charset.
		if (Ebcdic.useEBCDIC)
		{
			byte[] copy = new byte[value.length];

			for (int i = 0; i < value.length; i++)
				copy[i] = Translate.toEbcdic(value[i]);

			return new String(copy, 0, copy.length);
		}
		else
		{
			return new String (value, 0, value.length);
		}
	}

	/**
	 * Returns the value as a hex string.
	 */
	public String toString ()
	{
		// This gives hex, so a value built from display text does not come back as that text here.
		// toDisplayString gives the text.
		return Hex.toString (value);
	}

}
