package com.ibm.nsi.common.misc;

import java.util.StringTokenizer;

/**
 * Utility methods for working with Strings.
 */
public final class StringTools {

    /** Utility methods for working with Strings.  This class can't be instantiated */
    private StringTools(){
        super();
    }

    /**
     * <p>Return the position (index) of a string within a delimited string.</P>
     * e.g. given 'One,Two,Three', the token, 'Two', and a delimiter of ',' would return 2
     * <ul>index starts at 1</ul>
     * <ul>returns the number of the last token if the token is not found</ul>
     * <ul>returns 0 if the token is null</ul>
     * <ul>returns 0 if the delimiter is null</ul>
     * <ul>returns 0 if the token's length is 0.
     */
    public static int getTokenNumberFromToken( String delimited_string, String token, String delimiter ){
        // Stays 0 when any guard fails; otherwise it tracks the 1-based number of the last token
        // examined, so a missing token yields the count of tokens, and an empty input string
        // yields 0.
        int token_number = 0;

        if ( delimited_string != null &&
                delimiter != null &&
                token != null &&
                token.length() > 0 ){
            int current_token = 1;
            // StringTokenizer treats each character of delimiter as a separator and skips empty
            // tokens, so 'One,,Two' numbers Two as 2, not 3.
            StringTokenizer inventory_tools = new StringTokenizer( delimited_string , delimiter );
            while ( inventory_tools.hasMoreTokens() ) {
                // Assigned before the comparison so that, on a miss, the loop exits holding the
                // last token's number, e.g. 'Four' in 'One,Two,Three' gives 3.
                token_number = current_token++;
                if ( token.equals( inventory_tools.nextToken() ) ) {
                    break;
                }
            }
        }

        return token_number;
    }

    /**
     * <p>Returns a token in a delimited string</P>
     * e.g. given 'One,Two,Three', a position (index) of 2, and a delimiter of ',' would return 'Two'
     * <ul>index starts at 1</ul>
     * <ul>returns an empty String if the delimited_string is null</ul>
     * <ul>returns an empty String if the delimter is null</ul>
     * <ul>returns an empty String if token number is less than 1</ul>
     * <ul>returns the last token if the token number is higher than 
     *     the highest found</ul>
     */
    public static String getTokenFromTokenNumber( String delimited_string, int token_number, String delimiter ){
        // The empty default is returned when a guard fails or the string has no tokens; an empty
        // delimiter yields the whole string as token 1.
        String token = "";

        if ( delimited_string != null &&
                delimiter != null &&
                token_number > 0    ){
            int current_token = 1;
            StringTokenizer inventory_tools = new StringTokenizer( delimited_string , delimiter );
            while ( inventory_tools.hasMoreTokens() ) {
                // The token is read before the check, so asking past the end leaves the last token
                // in place, e.g. 5 on 'One,Two,Three' gives 'Three'.
                token = inventory_tools.nextToken();
                if ( current_token++ == token_number ) {
                    break;
                }
            }
        }

        return token;
    }

    /**
     *
     * <p>All paramters are optional and will contain the defaul value %x if not
     * specified.  %x will be replaced by the following items in the given order
     * if provided: %1 Parameter1, %2 Parameter2, %3 Parameter3, %4 Parameter4,
     * %5 Parameter5</p>
     *
     */
    public static String replaceParametersInString( String inText,
            String p1 ){
        return replaceParametersInString(inText, p1, null, null, null, null);
    }

    public static String replaceParametersInString( String inText,
            String p1, String p2 ){
        return replaceParametersInString(inText, p1, p2, null, null, null);
    }

    public static String replaceParametersInString(  String inText,
            String p1, String p2, String p3 ){
        return replaceParametersInString(inText, p1, p2, p3, null, null);
    }

    public static String replaceParametersInString( String inText,
            String p1, String p2, String p3, String p4 ){
        return replaceParametersInString(inText, p1, p2, p3, p4, null);
    }

    public static String replaceParametersInString( String inText,
            String p1, String p2, String p3, String p4, String p5 ){

        // The initial empty string is overwritten at once; a null inText is only safe while every
        // parameter is null or empty, because any replacement calls indexOf on it.
        String outText="";
        outText = inText;

        // Null and empty parameters are skipped, so their placeholder, e.g. %2, stays in the text
        // as written.
        if ( p1 != null && !p1.equals("") ){
            // Replacement runs %1 through %5 in order, so a value for p1 that itself contains "%2"
            // is replaced again by p2.
            outText = StringReplace(outText, "%1", p1);
        }
        if ( p2 != null && !p2.equals("") ){
            outText = StringReplace(outText, "%2", p2);
        }
        if ( p3 != null && !p3.equals("") ){
            outText = StringReplace(outText, "%3", p3);
        }
        if ( p4 != null && !p4.equals("") ){
            outText = StringReplace(outText, "%4", p4);
        }
        if ( p5 != null && !p5.equals("") ){
            outText = StringReplace(outText, "%5", p5);
        }

        return outText;
    }

    /** <p>Given an original String, an old text string to change,
     * replace the old text string with a new text string</p> */
    private static String StringReplace( String orgText,
            String oldText,
            String newText){

        int index, oldLength;
        String oldString, newString;

        oldString = orgText;
        index = 0;

        oldLength = oldText.length();

        // Each pass searches the rebuilt string from just after the previous replacement, so text
        // inserted from newText is not matched again; an empty oldText still matches on every pass
        // and the loop would never end.
        while ( index >= 0 ){
            index = oldString.indexOf(oldText, index);

            // A match at the very start is handled apart since there is no prefix to keep;
            // continue re-searches and the loop ends only when indexOf returns -1.
            if (index == 0){
                newString = newText + oldString.substring(oldLength);
                oldString = newString;
                index = newText.length();
                continue;
            }
            if (index > 0){
                newString = oldString.substring(0,index)
                        + newText
                        + oldString.substring(index+oldLength);
                oldString = newString;
                index += newText.length();
            }
        }

        return oldString;
    }

    /**
     * Given a String and a delimiter for the String, will return a delimited String 
     * with all duplicate words removed.
     * 
     * Ignores the case of words given  Thi is this.  For instance Thi and thi are 
     * considered to be duplicates.
     * 
     * @param someText The String that possibly contains duplicate words
     * @param delimiter The delimter each word in the string is seperated by
     *                  if the delimeter is null the method will default to a space delimiter " "
     * @return A delimited String that contains unique words.
     *            for example, a call of: UniqueWordsInString("a b c d", " ") would return:
     *                a b c d
     *            for example, a call of: UniqueWordsInString("a a a a", " ") would return:
     *                a
     *            for example, a call of: UniqueWordsInString("a,b,c,d", ",") would return:
     *                a,b,c,d
     *            for example, a call of: UniqueWordsInString("a,b,b,d", ",") would return:
     *                a,b,d
     *            for example, a call of: UniqueWordsInString("", ",") would return:
     *                (empty string)
     *            for example, a call of: UniqueWordsInString("a,b,c,a", ",") would return:
     *                a,b,c
     *            for example, a call of: UniqueWordsInString("a, b, b, d", ",") would return:
     *                a,b,d
     *                Note that UniqueWordsInString trims each word, so words
     *                preceded by whitespace are treated the same as words without
     * 
     *  
     */
    public static String UniqueWordsInString( String someText, String delimiter){
        String uniqueStatement = ""; 
        
        if (delimiter == null){
            delimiter = " ";
        }

        // A null someText makes StringTokenizer throw NullPointerException; only a null delimiter
        // is defaulted.
        StringTokenizer words = new StringTokenizer( someText, delimiter );

        Object getWords = null;
        while ( words.hasMoreTokens() ){
            // Trimming makes "a, b" and "a,b" give the same words, and the stored words are the
            // trimmed ones.
            getWords = words.nextToken().trim();

            /* At this point uniqueStatement is a delimited String of the unique
             * words found so far.  Now break up uniqueStatement into tokens and
             * determine if the current word is a duplicate or not. 
             */
            StringTokenizer scannedWords = new StringTokenizer( uniqueStatement, delimiter );
            boolean unique = true;
            Object duplicate = null;
            while ( scannedWords.hasMoreTokens() && unique ){
                duplicate = scannedWords.nextToken().trim();
                // Comparison is by upper-cased text, so the first spelling seen is kept, e.g.
                // "This,this" gives "This".
                if ( ((String)getWords).toUpperCase().equals( ((String)duplicate).toUpperCase() ) ){
                    unique = false;               
                }
            }
            if ( unique ){
                // Every kept word gets a leading delimiter, including the first; that first
                // delimiter is stripped after the loop.
                uniqueStatement = uniqueStatement + delimiter + (String)getWords;
            }
        }

        /* trim the extra delimiter */
        if ( uniqueStatement.length() > 0 ){
            // Removes the full delimiter string, not just one character, so a multi-character
            // delimiter such as ", " is dropped whole.
            uniqueStatement = uniqueStatement.substring( delimiter.length() );
        }

        return uniqueStatement;
    }

    /**
     * Compares two dotted version strings part by part, numerically where both parts are numbers,
     * for example "1.9" before "1.10".
     */
    public static int compareVersions(String a, String b){
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int k = 0; k < Math.min(pa.length, pb.length); k++){
            int c;
            try {
                long na = Long.parseLong(pa[k].trim());
                long nb = Long.parseLong(pb[k].trim());
                c = (na < nb) ? -1 : ((na > nb) ? 1 : 0);
            }
            catch (NumberFormatException e){
                c = pa[k].compareTo(pb[k]);
            }
            if (c != 0)
                return c;
        }
        return pa.length - pb.length;
    }

    /**
     * tests the various methods contained within the class
     *
     */
    public static void main( String args[] ){
        String delimiter = ",";
        String delimited_string = "One" + delimiter + "Two" + delimiter + "Three";

        System.out.println(  getTokenFromTokenNumber( delimited_string, 1, delimiter ) );
        System.out.println( getTokenFromTokenNumber( delimited_string, 2, delimiter ) );
        System.out.println( getTokenFromTokenNumber( delimited_string, 3, delimiter ) );
        System.out.println( getTokenNumberFromToken( delimited_string, "One", delimiter ) );
        System.out.println( getTokenNumberFromToken( delimited_string, "Two", delimiter ) );
        System.out.println( getTokenNumberFromToken( delimited_string, "Three", delimiter ) );

        System.out.println( getTokenFromTokenNumber( "", 1, delimiter ) );
        System.out.println( getTokenFromTokenNumber( delimited_string, 0, delimiter ) );
        System.out.println( getTokenFromTokenNumber( delimited_string, 1, "" ) );
        System.out.println( getTokenFromTokenNumber( null, 1, "" ) );
        System.out.println( getTokenFromTokenNumber( delimited_string, 1, null) );
        System.out.println( getTokenNumberFromToken( delimited_string, "", delimiter) );
        System.out.println( getTokenNumberFromToken( delimited_string, "One", "") );
        System.out.println( getTokenNumberFromToken( "", "One", delimiter) );
        System.out.println( getTokenNumberFromToken( null, "One", delimiter) );
        System.out.println( getTokenNumberFromToken( delimited_string, null, delimiter) );
        System.out.println( getTokenNumberFromToken( delimited_string, "Three", null) );
        
        System.out.println("'" + UniqueWordsInString("a b c d", " ") +"'" );
        System.out.println("'" + UniqueWordsInString("a a a a", " ") +"'" );
        System.out.println("'" + UniqueWordsInString("a,b,c,d", ",") +"'" );
        System.out.println("'" + UniqueWordsInString("a,b,b,d", ",") +"'" );
        System.out.println("'" + UniqueWordsInString("a,b,c,a", ",") +"'" );
        System.out.println("'" + UniqueWordsInString("a, b, b, d", ",") +"'" );
        // An empty delimiter tokenizes the whole text as one word.
        System.out.println("'" + UniqueWordsInString("", "") +"'" );
    }
}
