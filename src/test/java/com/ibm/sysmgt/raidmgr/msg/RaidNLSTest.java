/*
 * Reads every .java file under the sources once before any test, strips comments, and keeps the
 * text of each file in a static list. The tests then scan that text with regular expressions
 * instead of compiling it. The keyCalls, calls and arguments helpers find calls of known methods,
 * split their top-level arguments and record each string-literal key with the number of format
 * arguments passed. Those records are checked against the RaidNLS bundle. The help-map bundles,
 * the help folder and the image resources on the class path are checked the same way.
 */
package com.ibm.sysmgt.raidmgr.msg;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The resources of the RAID manager against the sources of 001_com, read here as text (the list of keys is
 * derived from the code on each run): every message key the code looks up is in RaidNLS, every pattern
 * formats with the arguments its caller passes, every help topic leads to a shipped page and every image
 * the code names is shipped.
 */
public class RaidNLSTest {

    /**
     * Paths are relative to the basedir system property, or to the current folder when it is not
     * set.
     */
    private static final Path BASE = Paths.get(System.getProperty("basedir", "."));
    private static final Path SOURCES = BASE.resolve("001_com/src/main/java");
    private static final Path HELP_PAGES = BASE.resolve("001_com/src/main/help");
    /**
     * Matches a double-quoted literal, escapes included; group 1 is its content without the quotes
     * and with escapes left as written.
     */
    private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
    /**
     * Loaded once when the class initialises; if the bundle cannot be found, the whole class
     * fails.
     */
    private static final ResourceBundle NLS = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS");

    /** The sources without comments, one entry per file. */
    private static List<String> files;

    @BeforeClass
    public static void readSources() throws IOException {
        // Files.walk descends into every subfolder; the try-with-resources closes the directory
        // stream.
        try (Stream<Path> paths = Files.walk(SOURCES)) {
            files = new ArrayList<>();
            for (Path p : paths.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                // ISO-8859-1 maps every byte to one character, so no file fails to decode.
                files.add(stripComments(new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1)));
            }
        }
        // Without this guard an empty list would let every test pass with nothing checked.
        assertTrue("no sources under " + SOURCES.toAbsolutePath(), !files.isEmpty());
    }

    @Test
    public void everyKeyTheCodeLooksUpIsInTheBundle() {
        Set<String> missing = new TreeSet<>();
        // The TreeSet removes duplicate keys and sorts the failure message.
        for (String[] call : keyCalls()) {
            if (!NLS.containsKey(call[1])) {
                missing.add(call[1]);
            }
        }
        assertTrue("keys missing from RaidNLS: " + missing, missing.isEmpty());
    }

    @Test
    public void everyPatternFormatsWithTheArgumentsItsCallerPasses() {
        Set<String> bad = new TreeSet<>();
        // First pass: every pattern in the bundle must parse; an unbalanced brace, for example,
        // makes MessageFormat throw IllegalArgumentException.
        for (Enumeration<String> e = NLS.getKeys(); e.hasMoreElements();) {
            String key = e.nextElement();
            try {
                new MessageFormat(NLS.getString(key));
            } catch (IllegalArgumentException ex) {
                bad.add(key + " (" + ex.getMessage() + ")");
            }
        }
        for (String[] call : keyCalls()) {
            // Second pass, only for calls whose argument count is known: getFormatsByArgumentIndex
            // has one slot per index up to the highest used, so "{0} on {2}" needs 3 and a call
            // passing 2 is reported; passing more is accepted.
            if (call[2] != null && NLS.containsKey(call[1])
                && new MessageFormat(NLS.getString(call[1])).getFormatsByArgumentIndex().length > Integer.parseInt(call[2])) {
                bad.add(call[1] + " gets " + call[2] + " arguments");
            }
        }
        assertTrue("patterns that do not format: " + bad, bad.isEmpty());
    }

    @Test
    public void everyHelpTopicLeadsToAShippedPage() throws IOException {
        ResourceBundle ids = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.IDMapFile");
        ResourceBundle trouble = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.TroubleshootIDMap");
        ResourceBundle toolTips = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.ToolTipIDMap");
        Set<String> topics = new TreeSet<>();
        for (String code : files) {
            // For these methods the topic is the first argument; for createJCRMHelpButton it is
            // the second.
            for (String[] call : calls(code, "setHelpContext|setHelpTopicID|getURLFromID", 0, 0)) {
                topics.add(call[1]);
            }
            for (String[] call : calls(code, "createJCRMHelpButton", 1, 1)) {
                topics.add(call[1]);
            }
            // m.end() - 1 is the opening brace of each getHelpContext body; every literal in that
            // body starting with "help" counts as a topic.
            Matcher m = Pattern.compile("String\\s+getHelpContext\\s*\\(\\s*\\)\\s*\\{").matcher(code);
            while (m.find()) {
                Matcher s = STRING.matcher(code.substring(m.end(), close(code, m.end() - 1)));
                while (s.find()) {
                    if (s.group(1).startsWith("help")) {
                        topics.add(s.group(1));
                    }
                }
            }
        }
        // The troubleshooting map's values are topics too, so they must also resolve through the
        // ID map.
        for (Enumeration<String> e = trouble.getKeys(); e.hasMoreElements();) {
            topics.add(trouble.getString(e.nextElement()));
        }
        Set<String> missing = new TreeSet<>();
        for (String topic : topics) {
            if (!ids.containsKey(topic)) {
                missing.add(topic);
            } else if (!ids.getString(topic).equals("Search.htm") && !Files.exists(HELP_PAGES.resolve(ids.getString(topic)))) {
                missing.add(topic + " -> " + ids.getString(topic));
            }
        }
        // Tooltip map values are page paths, checked directly in the help folder rather than
        // through the ID map.
        for (Enumeration<String> e = toolTips.getKeys(); e.hasMoreElements();) {
            String page = toolTips.getString(e.nextElement());
            if (!Files.exists(HELP_PAGES.resolve(page))) {
                missing.add(page);
            }
        }
        // The introduction page and the eventOK troubleshooting entry are required by name.
        if (!Files.exists(HELP_PAGES.resolve("SRM_intr.htm")) || !trouble.containsKey("eventOK")) {
            missing.add("SRM_intr.htm or eventOK");
        }
        assertTrue("help topics or pages missing: " + missing, missing.isEmpty());
    }

    @Test
    public void everyImageTheCodeNamesIsShipped() {
        Set<String> missing = new TreeSet<>();
        // Only literals made of word characters, slashes, plus signs, dots and hyphens that end in
        // .gif or .png are treated as image names.
        Pattern image = Pattern.compile("\"([\\w/+.-]+\\.(?:gif|png))\"");
        for (String code : files) {
            Matcher m = image.matcher(code);
            while (m.find()) {
                // The leading slash makes the lookup absolute on the class path, under the images
                // package.
                if (RaidNLSTest.class.getResource("/com/ibm/sysmgt/raidmgr/images/" + m.group(1)) == null) {
                    missing.add(m.group(1));
                }
            }
        }
        assertTrue("images missing: " + missing, missing.isEmpty());
    }

    /**
     * The message keys passed as literals to the lookups and to the classes that look them up later:
     * {method, key, number of format arguments or null when the call gives no argument list to count}.
     */
    private static List<String[]> keyCalls() {
        // Each line gives the method names, the key's argument position and the position of the
        // argument array (-1 when not counted); for example, RaidEvent takes its key third and its
        // arguments fourth.
        List<String[]> result = new ArrayList<>();
        for (String code : files) {
            result.addAll(calls(code, "getNLSString|getNLSStringThrows|checkNLSString", 0, -1));
            result.addAll(calls(code, "makeNLSString|makeNLSStringThrows|NLSString", 0, 1));
            result.addAll(calls(code, "ToolTipString", 0, -1));
            result.addAll(calls(code, "RaidEvent|ClientRaidEvent", 2, 3));
            result.addAll(calls(code, "DirectorRaidEvent", 3, 4));
            result.addAll(calls(code, "OpFailedDialog", 1, 2));
            // OpFailedDialog and checkRC are scanned at two key positions each; a call contributes
            // only where that argument is a literal.
            result.addAll(calls(code, "OpFailedDialog", 3, 4));
            result.addAll(calls(code, "checkRC", 2, -1));
            result.addAll(calls(code, "checkRC", 4, -1));
            // super and setMnemonic calls count only in classes extending AbstractRaidAction or
            // CompositeRaidAction; (?s) lets .* cross lines, and \b keeps longer class names from
            // matching.
            if (code.matches("(?s).*extends\\s+(Abstract|Composite)RaidAction\\b.*")) {
                result.addAll(calls(code, "super|setMnemonic", 0, -1));
            }
        }
        return result;
    }

    /**
     * Calls of the named methods whose argument at keyIndex is a string literal (or a choice between
     * two): {name, literal, number of elements of the array at argsIndex when it is written out or made
     * with its size}.
     */
    private static List<String[]> calls(String code, String names, int keyIndex, int argsIndex) {
        List<String[]> result = new ArrayList<>();
        // The lookbehind rejects a name that ends a longer identifier, so makeNLSString( is not
        // also counted as NLSString(; declarations match too but are dropped because their
        // arguments are not literals.
        Matcher m = Pattern.compile("(?<![\\w$])(" + names + ")\\s*\\(").matcher(code);
        while (m.find()) {
            // m.end() - 1 is the position of the call's opening parenthesis.
            List<String> args = arguments(code, m.end() - 1);
            if (keyIndex >= args.size()) {
                continue;
            }
            String count = null;
            if (argsIndex >= 0 && argsIndex < args.size()) {
                // Outer parentheses are removed, so "(new Object[] {a, b})" is read as the array
                // creation.
                String a = args.get(argsIndex).replaceAll("^\\(+|\\)+$", "").trim();
                Matcher array = Pattern.compile("(?s)new\\s+\\w+\\s*\\[\\s*\\]\\s*\\{(.*)\\}").matcher(a);
                if (array.matches()) {
                    // Elements are counted by reusing the argument splitter on the braces'
                    // content, so {x, f(y, z)} gives 2 and {} gives 0.
                    count = String.valueOf(array.group(1).trim().isEmpty() ? 0 : arguments("(" + array.group(1) + ")", 0).size());
                } else if (a.equals("null")) {
                    count = "0";
                } else if (a.matches("\\w+")) {
                    // For a variable, assignments to it earlier in the file are scanned ("=="
                    // excluded) and the last one wins: after "args = new Object[2]" the count is
                    // "2"; any other assignment leaves it null, meaning unknown.
                    Matcher sized = Pattern.compile("\\b" + a + "\\s*=(?!=)\\s*(?:new\\s+\\w+\\s*\\[\\s*(\\d+)\\s*\\])?").matcher(code.substring(0, m.start()));
                    while (sized.find()) {
                        count = sized.group(1);
                    }
                }
            }
            String key = args.get(keyIndex).trim();
            Matcher s = STRING.matcher(key);
            // Accepted keys are a single literal without escaped quotes, or a conditional choosing
            // between two literals, which gives two records; concatenations are skipped, and so
            // are empty literals.
            if (key.matches("\"[^\"]*\"") || key.matches("(?s)\\(?[^\"]*\\?\\s*\"[^\"]*\"\\s*:\\s*\"[^\"]*\"\\s*\\)?")) {
                while (s.find()) {
                    if (!s.group(1).isEmpty()) {
                        result.add(new String[] {m.group(1), s.group(1), count});
                    }
                }
            }
        }
        return result;
    }

    /** The top-level arguments of the call whose opening parenthesis is at open. */
    private static List<String> arguments(String code, int open) {
        // Nesting is counted over all three bracket kinds, and only commas at depth 1 split
        // arguments; literals are skipped whole, so commas and brackets inside strings are
        // ignored.
        List<String> args = new ArrayList<>();
        int depth = 0;
        int start = open + 1;
        for (int i = open; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"' || c == '\'') {
                i = endOfLiteral(code, i);
            } else if (c == '(' || c == '[' || c == '{') {
                depth++;
            } else if (c == ')' || c == ']' || c == '}') {
                // A blank last argument is dropped, so f() gives an empty list rather than one
                // empty argument; if the text ends unbalanced, the last argument is not returned.
                if (--depth == 0) {
                    if (code.substring(start, i).trim().length() > 0) {
                        args.add(code.substring(start, i));
                    }
                    return args;
                }
            } else if (c == ',' && depth == 1) {
                args.add(code.substring(start, i));
                start = i + 1;
            }
        }
        return args;
    }

    /** The index of the brace that closes the one at open. */
    private static int close(String code, int open) {
        // Literals are skipped as in the argument splitter; for an unclosed brace the text length
        // is returned, so the caller's substring runs to the end.
        int depth = 0;
        for (int i = open; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"' || c == '\'') {
                i = endOfLiteral(code, i);
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return code.length();
    }

    /**
     * Returns the index of the closing quote, or the text length when the literal is unterminated;
     * a backslash skips the next character, so for "a\"b" starting at 0 the result is 5.
     */
    private static int endOfLiteral(String code, int start) {
        char quote = code.charAt(start);
        int i = start + 1;
        while (i < code.length() && code.charAt(i) != quote) {
            i += code.charAt(i) == '\\' ? 2 : 1;
        }
        return i;
    }

    private static String stripComments(String code) {
        StringBuilder out = new StringBuilder(code.length());
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"' || c == '\'') {
                // Math.min keeps the copy inside the text when a literal has no closing quote.
                int end = Math.min(endOfLiteral(code, i), code.length() - 1);
                out.append(code, i, end + 1);
                i = end;
            } else if (code.startsWith("//", i)) {
                // Stops just before the newline, so the loop's increment lands on it and the
                // newline is kept.
                i = code.indexOf('\n', i) < 0 ? code.length() : code.indexOf('\n', i) - 1;
            } else if (code.startsWith("/*", i)) {
                i = code.indexOf("*/", i + 2) < 0 ? code.length() : code.indexOf("*/", i + 2) + 1;
                // A block comment becomes one space, so the tokens on either side stay apart.
                out.append(' ');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
