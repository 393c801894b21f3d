/*
 * Builds two 256-entry byte lookup tables once, in the static initializer, and exposes two static
 * methods that each translate one byte by indexing into one of them. toEbcdic reads ascii2ebcdic
 * and toAscii reads ebcdic2ascii, in both cases at the unsigned value of the input byte, so each
 * of the 256 possible inputs has an entry. Class initialization completes before any static method
 * of the class runs, so both tables are filled before the first lookup. The two tables are
 * separate arrays filled from separate lists, so a change to one entry is not reflected in the
 * other direction.
 */
package com.syrerio.snmp;

/**
 * Single-byte translation between ASCII and EBCDIC.
 */

public class Translate {

	private static final String COPYRIGHT=
		"\nLicensed Materials - Property of IBM\n\n"
		+ "5698-TKS\n\n"
		+ "Copyright IBM Corp. 1999, 2001 All Rights Reserved\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Indexed by the unsigned value of an input byte, 0 to 255, and read by toEbcdic. Index 0 is
	 * never assigned in the initializer, so it keeps Java's default of zero. The field is
	 * package-private and not final, so any class in this package can replace it or its entries,
	 * and toEbcdic would then return those values.
	 */
	static byte[] ascii2ebcdic;
	/**
	 * Same layout for the opposite direction, read by toAscii; index 0 is likewise left at zero.
	 * Its entries are listed independently of ascii2ebcdic, so an entry here undoes the matching
	 * entry there only where the two lists happen to agree.
	 */
	static byte[] ebcdic2ascii;

	static {
		// The table is filled in this local array and assigned to the static field only after all
		// entries are written. The (byte) casts on every entry are required because literals of
		// 0x80 and above do not fit Java's signed byte range.
		byte[] tmp = new byte[256];
		/* ascii to ebcdic */
		tmp[1]      = (byte) 0x01;
		tmp[2]      = (byte) 0x02;
		tmp[3]      = (byte) 0x03;
		tmp[4]      = (byte) 0x37;
		tmp[5]      = (byte) 0x2D;
		tmp[6]      = (byte) 0x2E;
		tmp[7]      = (byte) 0x2F;
		tmp[8]      = (byte) 0x16;
		tmp[9]      = (byte) 0x05;
		tmp[10]     = (byte) 0x25;
		tmp[11]     = (byte) 0x0B;
		tmp[12]     = (byte) 0x0C;
		tmp[13]     = (byte) 0x0D;
		tmp[14]     = (byte) 0x0E;
		tmp[15]     = (byte) 0x0F;
		tmp[16]     = (byte) 0x10;
		tmp[17]     = (byte) 0x11;
		tmp[18]     = (byte) 0x12;
		tmp[19]     = (byte) 0x13;
		tmp[20]     = (byte) 0x3C;
		tmp[21]     = (byte) 0x3D;
		tmp[22]     = (byte) 0x32;
		tmp[23]     = (byte) 0x26;
		tmp[24]     = (byte) 0x18;
		tmp[25]     = (byte) 0x19;
		tmp[26]     = (byte) 0x3F;
		tmp[27]     = (byte) 0x27;
		tmp[28]     = (byte) 0x1C;
		tmp[29]     = (byte) 0x1D;
		tmp[30]     = (byte) 0x1E;
		tmp[31]     = (byte) 0x1F;
		tmp[32]     = (byte) 0x40;
		tmp[33]     = (byte) 0x5A;
		tmp[34]     = (byte) 0x7F;
		tmp[35]     = (byte) 0x7B;
		tmp[36]     = (byte) 0x5B;
		tmp[37]     = (byte) 0x6C;
		tmp[38]     = (byte) 0x50;
		tmp[39]     = (byte) 0x7D;
		tmp[40]     = (byte) 0x4D;
		tmp[41]     = (byte) 0x5D;
		tmp[42]     = (byte) 0x5C;
		tmp[43]     = (byte) 0x4E;
		tmp[44]     = (byte) 0x6B;
		tmp[45]     = (byte) 0x60;
		tmp[46]     = (byte) 0x4B;
		tmp[47]     = (byte) 0x61;
		// From here on many values exceed 0x7F, and the cast wraps them: 0xF0 is 240, stored as
		// 240 - 256 = -16. The bit pattern is unchanged, so callers that mask the result with 0xff
		// get 240 back.
		tmp[48]     = (byte) 0xF0;
		tmp[49]     = (byte) 0xF1;
		tmp[50]     = (byte) 0xF2;
		tmp[51]     = (byte) 0xF3;
		tmp[52]     = (byte) 0xF4;
		tmp[53]     = (byte) 0xF5;
		tmp[54]     = (byte) 0xF6;
		tmp[55]     = (byte) 0xF7;
		tmp[56]     = (byte) 0xF8;
		tmp[57]     = (byte) 0xF9;
		tmp[58]     = (byte) 0x7A;
		tmp[59]     = (byte) 0x5E;
		tmp[60]     = (byte) 0x4C;
		tmp[61]     = (byte) 0x7E;
		tmp[62]     = (byte) 0x6E;
		tmp[63]     = (byte) 0x6F;
		tmp[64]     = (byte) 0x7C;
		tmp[65]     = (byte) 0xC1;
		tmp[66]     = (byte) 0xC2;
		tmp[67]     = (byte) 0xC3;
		tmp[68]     = (byte) 0xC4;
		tmp[69]     = (byte) 0xC5;
		tmp[70]     = (byte) 0xC6;
		tmp[71]     = (byte) 0xC7;
		tmp[72]     = (byte) 0xC8;
		tmp[73]     = (byte) 0xC9;
		tmp[74]     = (byte) 0xD1;
		tmp[75]     = (byte) 0xD2;
		tmp[76]     = (byte) 0xD3;
		tmp[77]     = (byte) 0xD4;
		tmp[78]     = (byte) 0xD5;
		tmp[79]     = (byte) 0xD6;
		tmp[80]     = (byte) 0xD7;
		tmp[81]     = (byte) 0xD8;
		tmp[82]     = (byte) 0xD9; 
		tmp[83]     = (byte) 0xE2;
		tmp[84]     = (byte) 0xE3;
		tmp[85]     = (byte) 0xE4;
		tmp[86]     = (byte) 0xE5;
		tmp[87]     = (byte) 0xE6;
		tmp[88]     = (byte) 0xE7;
		tmp[89]     = (byte) 0xE8;
		tmp[90]     = (byte) 0xE9;
		// Index 93 maps to 0x4F here. The reverse table sends 0x4F back to 0x7C, so that input
		// does not round-trip to the same byte.
		tmp[91]     = (byte) 0x4A;
		tmp[92]     = (byte) 0xE0;
		tmp[93]     = (byte) 0x4F;
		tmp[94]     = (byte) 0x5F;
		tmp[95]     = (byte) 0x6D;
		tmp[96]     = (byte) 0x79;
		tmp[97]     = (byte) 0x81;
		tmp[98]     = (byte) 0x82;
		tmp[99]     = (byte) 0x83;
		tmp[100]    = (byte) 0x84;
		tmp[101]    = (byte) 0x85;
		tmp[102]    = (byte) 0x86;
		tmp[103]    = (byte) 0x87;
		tmp[104]    = (byte) 0x88;
		tmp[105]    = (byte) 0x89;
		tmp[106]    = (byte) 0x91;
		tmp[107]    = (byte) 0x92;
		tmp[108]    = (byte) 0x93;
		tmp[109]    = (byte) 0x94;
		tmp[110]    = (byte) 0x95;
		tmp[111]    = (byte) 0x96;
		tmp[112]    = (byte) 0x97;
		tmp[113]    = (byte) 0x98;
		tmp[114]    = (byte) 0x99;
		tmp[115]    = (byte) 0xA2;
		tmp[116]    = (byte) 0xA3;
		tmp[117]    = (byte) 0xA4;
		tmp[118]    = (byte) 0xA5;
		tmp[119]    = (byte) 0xA6;
		tmp[120]    = (byte) 0xA7;
		tmp[121]    = (byte) 0xA8;
		tmp[122]    = (byte) 0xA9;
		// Any change to this entry should be checked against ebcdic2ascii[0xC0].
		tmp[123]    = (byte) 0xC0;
		tmp[124]    = (byte) 0x6A;
		tmp[125]    = (byte) 0xD0;
		tmp[126]    = (byte) 0xA1;
		tmp[127]    = (byte) 0x07;
		/* ascii 128 */
		tmp[128]    = (byte) 0x20;
		tmp[129]    = (byte) 0x21;
		tmp[130]    = (byte) 0x22;
		tmp[131]    = (byte) 0x23;
		tmp[132]    = (byte) 0x24;
		// Index 133 produces 0x15. Translating back with ebcdic2ascii yields 0x0A, so it does not
		// round-trip.
		tmp[133]    = (byte) 0x15;
		tmp[134]    = (byte) 0x06;
		tmp[135]    = (byte) 0x17;
		tmp[136]    = (byte) 0x28;
		tmp[137]    = (byte) 0x29;
		tmp[138]    = (byte) 0x2A;
		tmp[139]    = (byte) 0x2B;
		tmp[140]    = (byte) 0x2C;
		tmp[141]    = (byte) 0x09;
		tmp[142]    = (byte) 0x0A;
		tmp[143]    = (byte) 0x1B;
		tmp[144]    = (byte) 0x30;
		tmp[145]    = (byte) 0x31;
		tmp[146]    = (byte) 0x1A;
		tmp[147]    = (byte) 0x33;
		tmp[148]    = (byte) 0x34;
		tmp[149]    = (byte) 0x35;
		tmp[150]    = (byte) 0x36;
		tmp[151]    = (byte) 0x08;
		tmp[152]    = (byte) 0x38;
		tmp[153]    = (byte) 0x39;
		tmp[154]    = (byte) 0x3A;
		tmp[155]    = (byte) 0x3B;
		tmp[156]    = (byte) 0x04;
		tmp[157]    = (byte) 0x14;
		tmp[158]    = (byte) 0x3E;
		tmp[159]    = (byte) 0xE1;
		tmp[160]    = (byte) 0x41;
		tmp[161]    = (byte) 0x42;
		tmp[162]    = (byte) 0x43;
		tmp[163]    = (byte) 0x44;
		tmp[164]    = (byte) 0x45;
		tmp[165]    = (byte) 0x46;
		tmp[166]    = (byte) 0x47;
		tmp[167]    = (byte) 0x48;
		tmp[168]    = (byte) 0x49;
		tmp[169]    = (byte) 0x51;
		tmp[170]    = (byte) 0x52;
		tmp[171]    = (byte) 0x53;
		tmp[172]    = (byte) 0x54;
		tmp[173]    = (byte) 0x55;
		tmp[174]    = (byte) 0x56;
		tmp[175]    = (byte) 0x57;
		tmp[176]    = (byte) 0x58;
		tmp[177]    = (byte) 0x59;
		tmp[178]    = (byte) 0x62;
		tmp[179]    = (byte) 0x63;
		tmp[180]    = (byte) 0x64;
		tmp[181]    = (byte) 0x65;
		tmp[182]    = (byte) 0x66;
		tmp[183]    = (byte) 0x67;
		tmp[184]    = (byte) 0x68;
		tmp[185]    = (byte) 0x69;
		tmp[186]    = (byte) 0x70;
		tmp[187]    = (byte) 0x71;
		tmp[188]    = (byte) 0x72;
		tmp[189]    = (byte) 0x73;
		tmp[190]    = (byte) 0x74;
		tmp[191]    = (byte) 0x75;
		tmp[192]    = (byte) 0x76;
		tmp[193]    = (byte) 0x77;
		tmp[194]    = (byte) 0x78;
		tmp[195]    = (byte) 0x80;
		tmp[196]    = (byte) 0x8A;
		tmp[197]    = (byte) 0x8B;
		tmp[198]    = (byte) 0x8C;
		tmp[199]    = (byte) 0x8D;
		tmp[200]    = (byte) 0x8E;
		tmp[201]    = (byte) 0x8F;
		tmp[202]    = (byte) 0x90;
		tmp[203]    = (byte) 0x9A;
		tmp[204]    = (byte) 0x9B;
		tmp[205]    = (byte) 0x9C;
		tmp[206]    = (byte) 0x9D;
		tmp[207]    = (byte) 0x9E;
		tmp[208]    = (byte) 0x9F;
		tmp[209]    = (byte) 0xA0;
		tmp[210]    = (byte) 0xAA;
		tmp[211]    = (byte) 0xAB;
		tmp[212]    = (byte) 0xAC;
		tmp[213]    = (byte) 0xAD;
		tmp[214]    = (byte) 0xAE;
		tmp[215]    = (byte) 0xAF;
		tmp[216]    = (byte) 0xB0;
		tmp[217]    = (byte) 0xB1;
		tmp[218]    = (byte) 0xB2;
		tmp[219]    = (byte) 0xB3;
		tmp[220]    = (byte) 0xB4;
		tmp[221]    = (byte) 0xB5;
		tmp[222]    = (byte) 0xB6;
		tmp[223]    = (byte) 0xB7;
		tmp[224]    = (byte) 0xB8;
		tmp[225]    = (byte) 0xB9;
		tmp[226]    = (byte) 0xBA;
		tmp[227]    = (byte) 0xBB;
		tmp[228]    = (byte) 0xBC;
		tmp[229]    = (byte) 0xBD;
		tmp[230]    = (byte) 0xBE;
		tmp[231]    = (byte) 0xBF;
		tmp[232]    = (byte) 0xCA;
		tmp[233]    = (byte) 0xCB;
		tmp[234]    = (byte) 0xCC;
		tmp[235]    = (byte) 0xCD;
		tmp[236]    = (byte) 0xCE;
		tmp[237]    = (byte) 0xCF;
		tmp[238]    = (byte) 0xDA;
		tmp[239]    = (byte) 0xDB;
		tmp[240]    = (byte) 0xDC;
		tmp[241]    = (byte) 0xDD;
		tmp[242]    = (byte) 0xDE;
		tmp[243]    = (byte) 0xDF;
		tmp[244]    = (byte) 0xEA;
		tmp[245]    = (byte) 0xEB;
		tmp[246]    = (byte) 0xEC;
		tmp[247]    = (byte) 0xED;
		tmp[248]    = (byte) 0xEE;
		tmp[249]    = (byte) 0xEF;
		tmp[250]    = (byte) 0xFA;
		tmp[251]    = (byte) 0xFB;
		tmp[252]    = (byte) 0xFC;
		tmp[253]    = (byte) 0xFD;
		tmp[254]    = (byte) 0xFE;
		tmp[255]    = (byte) 0xFF;
		// The first table is published here, and the same local variable is reused below for the
		// second table.
		ascii2ebcdic=tmp;

		// A new array must be allocated before the second table is filled: writing into the old
		// one would overwrite ascii2ebcdic, which still refers to that array.
		tmp = new byte[256];
		/* ebcdic to ascii */
		tmp[1]      = (byte) 0x01;
		tmp[2]      = (byte) 0x02;
		tmp[3]      = (byte) 0x03;
		tmp[4]      = (byte) 0x9C;
		tmp[5]      = (byte) 0x09;
		tmp[6]      = (byte) 0x86;
		tmp[7]      = (byte) 0x7F;
		tmp[8]      = (byte) 0x97;
		tmp[9]      = (byte) 0x8D;
		tmp[10]     = (byte) 0x8E;
		tmp[11]     = (byte) 0x0B;
		tmp[12]     = (byte) 0x0C;
		tmp[13]     = (byte) 0x0D;
		tmp[14]     = (byte) 0x0E;
		tmp[15]     = (byte) 0x0F;
		tmp[16]     = (byte) 0x10;
		tmp[17]     = (byte) 0x11;
		tmp[18]     = (byte) 0x12;
		tmp[19]     = (byte) 0x13;
		tmp[20]     = (byte) 0x9D;
		tmp[21]     = (byte) 0x0A;
		tmp[22]     = (byte) 0x08;
		tmp[23]     = (byte) 0x87;
		tmp[24]     = (byte) 0x18;
		tmp[25]     = (byte) 0x19;
		tmp[26]     = (byte) 0x92;
		tmp[27]     = (byte) 0x8F;
		tmp[28]     = (byte) 0x1C;
		tmp[29]     = (byte) 0x1D;
		tmp[30]     = (byte) 0x1E;
		tmp[31]     = (byte) 0x1F;
		tmp[32]     = (byte) 0x80;
		tmp[33]     = (byte) 0x81;
		tmp[34]     = (byte) 0x82;
		tmp[35]     = (byte) 0x83;
		tmp[36]     = (byte) 0x84;
		tmp[37]     = (byte) 0x0A;
		tmp[38]     = (byte) 0x17;
		tmp[39]     = (byte) 0x1B;
		tmp[40]     = (byte) 0x88;
		tmp[41]     = (byte) 0x89;
		tmp[42]     = (byte) 0x8A;
		tmp[43]     = (byte) 0x8B;
		tmp[44]     = (byte) 0x8C;
		tmp[45]     = (byte) 0x05;
		tmp[46]     = (byte) 0x06;
		tmp[47]     = (byte) 0x07;
		tmp[48]     = (byte) 0x90;
		tmp[49]     = (byte) 0x91;
		tmp[50]     = (byte) 0x16;
		tmp[51]     = (byte) 0x93;
		tmp[52]     = (byte) 0x94;
		tmp[53]     = (byte) 0x95;
		tmp[54]     = (byte) 0x96;
		tmp[55]     = (byte) 0x04;
		tmp[56]     = (byte) 0x98;
		tmp[57]     = (byte) 0x99;
		tmp[58]     = (byte) 0x9A;
		tmp[59]     = (byte) 0x9B;
		tmp[60]     = (byte) 0x14;
		tmp[61]     = (byte) 0x15;
		tmp[62]     = (byte) 0x9E;
		tmp[63]     = (byte) 0x1A;
		tmp[64]     = (byte) 0x20;
		tmp[65]     = (byte) 0xA0;
		tmp[66]     = (byte) 0xA1;
		tmp[67]     = (byte) 0xA2;
		tmp[68]     = (byte) 0xA3;
		tmp[69]     = (byte) 0xA4;
		tmp[70]     = (byte) 0xA5;
		tmp[71]     = (byte) 0xA6;
		tmp[72]     = (byte) 0xA7;
		tmp[73]     = (byte) 0xA8;
		tmp[74]     = (byte) 0x5B;
		tmp[75]     = (byte) 0x2E;
		tmp[76]     = (byte) 0x3C;
		tmp[77]     = (byte) 0x28;
		tmp[78]     = (byte) 0x2B;
		tmp[79]     = (byte) 0x7C;
		tmp[80]     = (byte) 0x26;
		tmp[81]     = (byte) 0xA9;
		tmp[82]     = (byte) 0xAA;
		tmp[83]     = (byte) 0xAB;
		tmp[84]     = (byte) 0xAC;
		tmp[85]     = (byte) 0xAD;
		tmp[86]     = (byte) 0xAE;
		tmp[87]     = (byte) 0xAF;
		tmp[88]     = (byte) 0xB0;
		tmp[89]     = (byte) 0xB1;
		tmp[90]     = (byte) 0x21;
		tmp[91]     = (byte) 0x24;
		tmp[92]     = (byte) 0x2A;
		tmp[93]     = (byte) 0x29;
		tmp[94]     = (byte) 0x3B;
		tmp[95]     = (byte) 0x5E;
		tmp[96]     = (byte) 0x2D;
		tmp[97]     = (byte) 0x2F;
		tmp[98]     = (byte) 0xB2;
		tmp[99]     = (byte) 0xB3;
		tmp[100]    = (byte) 0xB4;
		tmp[101]    = (byte) 0xB5;
		tmp[102]    = (byte) 0xB6;
		tmp[103]    = (byte) 0xB7;
		tmp[104]    = (byte) 0xB8;
		tmp[105]    = (byte) 0xB9;
		tmp[106]    = (byte) 0x7C;
		tmp[107]    = (byte) 0x2C;
		tmp[108]    = (byte) 0x25;
		tmp[109]    = (byte) 0x5F;
		tmp[110]    = (byte) 0x3E;
		tmp[111]    = (byte) 0x3F;
		tmp[112]    = (byte) 0xBA;
		tmp[113]    = (byte) 0xBB;
		tmp[114]    = (byte) 0xBC;
		tmp[115]    = (byte) 0xBD;
		tmp[116]    = (byte) 0xBE;
		tmp[117]    = (byte) 0xBF;
		tmp[118]    = (byte) 0xC0;
		tmp[119]    = (byte) 0xC1;
		tmp[120]    = (byte) 0xC2;
		tmp[121]    = (byte) 0x60;
		tmp[122]    = (byte) 0x3A;
		tmp[123]    = (byte) 0x23;
		tmp[124]    = (byte) 0x40;
		tmp[125]    = (byte) 0x27;
		tmp[126]    = (byte) 0x3D;
		tmp[127]    = (byte) 0x22;
		tmp[128]    = (byte) 0xC3;
		tmp[129]    = (byte) 0x61;
		tmp[130]    = (byte) 0x62;
		tmp[131]    = (byte) 0x63;
		tmp[132]    = (byte) 0x64;
		tmp[133]    = (byte) 0x65;
		tmp[134]    = (byte) 0x66;
		tmp[135]    = (byte) 0x67;
		tmp[136]    = (byte) 0x68;
		tmp[137]    = (byte) 0x69;
		tmp[138]    = (byte) 0xC4;
		tmp[139]    = (byte) 0xC5;
		tmp[140]    = (byte) 0xC6;
		tmp[141]    = (byte) 0xC7;
		tmp[142]    = (byte) 0xC8;
		tmp[143]    = (byte) 0xC9;
		tmp[144]    = (byte) 0xCA;
		tmp[145]    = (byte) 0x6A;
		tmp[146]    = (byte) 0x6B;
		tmp[147]    = (byte) 0x6C;
		tmp[148]    = (byte) 0x6D;
		tmp[149]    = (byte) 0x6E;
		tmp[150]    = (byte) 0x6F;
		tmp[151]    = (byte) 0x70;
		tmp[152]    = (byte) 0x71;
		tmp[153]    = (byte) 0x72;
		tmp[154]    = (byte) 0xCB;
		tmp[155]    = (byte) 0xCC;
		tmp[156]    = (byte) 0xCD;
		tmp[157]    = (byte) 0xCE;
		tmp[158]    = (byte) 0xCF;
		tmp[159]    = (byte) 0xD0;
		tmp[160]    = (byte) 0xD1;
		tmp[161]    = (byte) 0x7E;
		tmp[162]    = (byte) 0x73;
		tmp[163]    = (byte) 0x74;
		tmp[164]    = (byte) 0x75;
		tmp[165]    = (byte) 0x76;
		tmp[166]    = (byte) 0x77;
		tmp[167]    = (byte) 0x78;
		tmp[168]    = (byte) 0x79;
		tmp[169]    = (byte) 0x7A;
		tmp[170]    = (byte) 0xD2;
		tmp[171]    = (byte) 0xD3;
		tmp[172]    = (byte) 0xD4;
		tmp[173]    = (byte) 0xD5;
		tmp[174]    = (byte) 0xD6;
		tmp[175]    = (byte) 0xD7;
		tmp[176]    = (byte) 0xD8;
		tmp[177]    = (byte) 0xD9;
		tmp[178]    = (byte) 0xDA;
		tmp[179]    = (byte) 0xDB;
		tmp[180]    = (byte) 0xDC;
		tmp[181]    = (byte) 0xDD;
		tmp[182]    = (byte) 0xDE;
		tmp[183]    = (byte) 0xDF;
		tmp[184]    = (byte) 0xE0;
		tmp[185]    = (byte) 0xE1;
		tmp[186]    = (byte) 0xE2;
		tmp[187]    = (byte) 0xE3;
		tmp[188]    = (byte) 0xE4;
		tmp[189]    = (byte) 0xE5;
		tmp[190]    = (byte) 0xE6;
		tmp[191]    = (byte) 0xE7;
		tmp[192]    = (byte) 0x7B;
		tmp[193]    = (byte) 0x41;
		tmp[194]    = (byte) 0x42;
		tmp[195]    = (byte) 0x43;
		tmp[196]    = (byte) 0x44;
		tmp[197]    = (byte) 0x45;
		tmp[198]    = (byte) 0x46;
		tmp[199]    = (byte) 0x47;
		tmp[200]    = (byte) 0x48;
		tmp[201]    = (byte) 0x49;
		tmp[202]    = (byte) 0xE8;
		tmp[203]    = (byte) 0xE9;
		tmp[204]    = (byte) 0xEA;
		tmp[205]    = (byte) 0xEB;
		tmp[206]    = (byte) 0xEC;
		tmp[207]    = (byte) 0xED;
		tmp[208]    = (byte) 0x7D;
		tmp[209]    = (byte) 0x4A;
		tmp[210]    = (byte) 0x4B;
		tmp[211]    = (byte) 0x4C;
		tmp[212]    = (byte) 0x4D;
		tmp[213]    = (byte) 0x4E;
		tmp[214]    = (byte) 0x4F;
		tmp[215]    = (byte) 0x50;
		tmp[216]    = (byte) 0x51;
		tmp[217]    = (byte) 0x52;
		tmp[218]    = (byte) 0xEE;
		tmp[219]    = (byte) 0xEF;
		tmp[220]    = (byte) 0xF0;
		tmp[221]    = (byte) 0xF1;
		tmp[222]    = (byte) 0xF2;
		tmp[223]    = (byte) 0xF3;
		tmp[224]    = (byte) 0x5C;
		tmp[225]    = (byte) 0x9F;
		tmp[226]    = (byte) 0x53;
		tmp[227]    = (byte) 0x54;
		tmp[228]    = (byte) 0x55;
		tmp[229]    = (byte) 0x56;
		tmp[230]    = (byte) 0x57;
		tmp[231]    = (byte) 0x58;
		tmp[232]    = (byte) 0x59;
		tmp[233]    = (byte) 0x5A;
		tmp[234]    = (byte) 0xF4;
		tmp[235]    = (byte) 0xF5;
		tmp[236]    = (byte) 0xF6;
		tmp[237]    = (byte) 0xF7;
		tmp[238]    = (byte) 0xF8;
		tmp[239]    = (byte) 0xF9;
		tmp[240]    = (byte) 0x30;
		tmp[241]    = (byte) 0x31;
		tmp[242]    = (byte) 0x32;
		tmp[243]    = (byte) 0x33;
		tmp[244]    = (byte) 0x34;
		tmp[245]    = (byte) 0x35;
		tmp[246]    = (byte) 0x36;
		tmp[247]    = (byte) 0x37;
		tmp[248]    = (byte) 0x38;
		tmp[249]    = (byte) 0x39;
		tmp[250]    = (byte) 0xFA;
		tmp[251]    = (byte) 0xFB;
		tmp[252]    = (byte) 0xFC;
		tmp[253]    = (byte) 0xFD;
		tmp[254]    = (byte) 0xFE;
		tmp[255]    = (byte) 0xFF;
		// After this assignment both fields are set, and no other code in this class writes to
		// either field or its entries.
		ebcdic2ascii = tmp;
	}

	/**
	 * Translates one byte with a single array read. The method keeps no state between calls, so
	 * results depend only on the argument and the current contents of ebcdic2ascii.
	 */
	public static byte toAscii(byte x)
	{
		// The mask turns the signed byte into 0 to 255 before indexing. Without it a byte such as
		// (byte) 0xC1, which is -63, would be used as index -63 and throw
		// ArrayIndexOutOfBoundsException. With it, -63 & 0xff = 193, and ebcdic2ascii[193] is
		// 0x41.
		return ebcdic2ascii[x&0x00ff];
	}

	/**
	 * Mirror of toAscii that reads ascii2ebcdic instead. Translating a byte with this method and
	 * then with toAscii returns the starting byte only where the two tables' entries are inverses
	 * of each other.
	 */
	public static byte toEbcdic(byte x)
	{
		// Same masking as toAscii. A non-negative byte such as 0x7F passes through as index 127
		// and yields 0x07. A negative one such as (byte) 0x80, which is -128, becomes -128 & 0xff
		// = 128 and yields ascii2ebcdic[128], which is 0x20.
		return ascii2ebcdic[x&0x00ff];
	}
}
