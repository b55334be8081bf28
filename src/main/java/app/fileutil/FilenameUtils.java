/*
 * Handles file-name text with awareness of both separators: it extracts an extension and matches a
 * name against a '?' and '*' wildcard pattern. The static block fixes SYSTEM_SEPARATOR from the
 * platform and OTHER_SEPARATOR as its counterpart. getExtension uses them to reject NTFS
 * alternate-data-stream names on backslash systems. wildcardMatch splits the pattern into tokens,
 * then scans the text left to right, keeping a stack of saved positions so a literal after '*' can
 * be retried further on.
 */
package app.fileutil;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.io.IOCase;

public abstract class FilenameUtils {
    public static final String[] EMPTY_STRING_ARRAY;
    public static final char OTHER_SEPARATOR;
    public static final char SYSTEM_SEPARATOR;
    
    static {
        EMPTY_STRING_ARRAY = new String[0];
        Character.toString('.');
        Pattern.compile("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");
        Pattern.compile("^[a-zA-Z0-9][a-zA-Z0-9-]*$");
        final char separator = SYSTEM_SEPARATOR = File.separatorChar;
        char otherSeparator;
        // On '/' systems the other separator is '\\' and on '\\' systems it is '/'; any other
        // platform separator aborts class initialization with IllegalArgumentException.
        if (separator == '/') {
            otherSeparator = '\\';
        }
        else {
            if (separator != '\\') {
                throw new IllegalArgumentException(String.valueOf(separator));
            }
            otherSeparator = '/';
        }
        OTHER_SEPARATOR = otherSeparator;
    }
    
    public static String getExtension(final String fileName) {
        // A null name yields null, whereas a name without an extension yields an empty string.
        if (fileName == null) {
            return null;
        }
        // Only on backslash platforms is the last name segment scanned for ':'; "dir\a.txt:s"
        // throws there, while on '/' systems the same text returns the extension "txt:s".
        if (FilenameUtils.SYSTEM_SEPARATOR == '\\') {
            final int systemIndex = fileName.lastIndexOf(SYSTEM_SEPARATOR);
            final int otherIndex = fileName.lastIndexOf(OTHER_SEPARATOR);
            int nameStart;
            // nameStart is one past the later of the two separators, or 0 when neither occurs, so
            // the colon of a drive prefix such as "C:\x.txt" (nameStart 3) is never checked.
            if (systemIndex == -1) {
                nameStart = ((otherIndex == -1) ? 0 : (otherIndex + 1));
            }
            else {
                int max = systemIndex;
                if (otherIndex != -1) {
                    max = Math.max(systemIndex, otherIndex);
                }
                nameStart = max + 1;
            }
            if (fileName.indexOf(58, nameStart) != -1) {
                throw new IllegalArgumentException("NTFS ADS separator (':') in file name is forbidden.");
            }
        }
        final int dotIndex = fileName.lastIndexOf(46);
        int extensionIndex = dotIndex;
        // A dot before the last path separator belongs to a directory name.
        if (Math.max(fileName.lastIndexOf(47), fileName.lastIndexOf(92)) > dotIndex) {
            extensionIndex = -1;
        }
        // For example "a.b/c" gives "" because the '/' at 3 follows the dot at 1, "x.tar.gz" gives
        // "gz" since only the last dot counts, and a trailing dot yields "". Both separators are
        // checked on every platform.
        if (extensionIndex == -1) {
            return "";
        }
        return fileName.substring(extensionIndex + 1);
    }
    
    public static boolean wildcardMatch(final String text, final String wildcard, IOCase caseSensitivity) {
        if (text == null && wildcard == null) {
            return true;
        }
        if (text == null || wildcard == null) {
            return false;
        }
        // Two nulls match and null against non-null never matches; a null case sensitivity falls
        // back to case-sensitive.
        caseSensitivity = IOCase.value(caseSensitivity, IOCase.SENSITIVE);
        String[] tokens;
        // Without '?' (63) or '*' (42) the whole pattern is one literal token, so the match
        // reduces to a region comparison of the entire text.
        if (wildcard.indexOf(63) == -1 && wildcard.indexOf(42) == -1) {
            tokens = new String[] { wildcard };
        }
        else {
            // Split into literal parts, "?" and "*", collapsing repeated "*".
            final char[] charArray = wildcard.toCharArray();
            final ArrayList<String> list = new ArrayList<>();
            final StringBuilder sb = new StringBuilder();
            char previous = '\0';
            for (final char ch : charArray) {
                if (ch != '?' && ch != '*') {
                    sb.append(ch);
                }
                else {
                    if (sb.length() != 0) {
                        list.add(sb.toString());
                        sb.setLength(0);
                    }
                    if (ch == '?') {
                        list.add("?");
                    }
                    else if (previous != '*') {
                        list.add("*");
                    }
                }
                previous = ch;
            }
            if (sb.length() != 0) {
                list.add(sb.toString());
            }
            tokens = list.toArray(FilenameUtils.EMPTY_STRING_ARRAY);
        }
        // Holds {token index, text index} pairs to retry after a failed match.
        final ArrayDeque<int[]> backtrack = new ArrayDeque<int[]>(tokens.length);
        // anyChars is true while the preceding token was '*', letting the next literal be searched
        // for anywhere ahead instead of only at textIndex.
        boolean anyChars = false;
        int textIndex = 0;
        int tokenIndex = 0;
        do {
            // A saved entry restarts at its literal token with anyChars set, so that literal is
            // searched again from the later offset.
            if (!backtrack.isEmpty()) {
                final int[] retry = backtrack.pop();
                tokenIndex = retry[0];
                textIndex = retry[1];
                anyChars = true;
            }
            for (; tokenIndex < tokens.length; tokenIndex++) {
                if (tokens[tokenIndex].equals("?")) {
                    // A '?' consumes exactly one character; running past the end abandons this
                    // attempt.
                    if (++textIndex > text.length()) {
                        break;
                    }
                }
                else {
                    if (tokens[tokenIndex].equals("*")) {
                        // A trailing '*' swallows the rest of the text at once so the final check
                        // can pass.
                        if (tokenIndex == tokens.length - 1) {
                            textIndex = text.length();
                        }
                        anyChars = true;
                        continue;
                    }
                    if (anyChars) {
                        textIndex = caseSensitivity.checkIndexOf(text, textIndex, tokens[tokenIndex]);
                        if (textIndex == -1) {
                            break;
                        }
                        // A later occurrence is saved for retry. With text "abcabc" and "*bc",
                        // "bc" first matches at 1, leaving index 3 short of 6, so the saved offset
                        // 4 is tried and reaches 6.
                        final int nextIndex = caseSensitivity.checkIndexOf(text, textIndex + 1, tokens[tokenIndex]);
                        if (nextIndex >= 0) {
                            backtrack.push(new int[] { tokenIndex, nextIndex });
                        }
                    }
                    else if (!caseSensitivity.checkRegionMatches(text, textIndex, tokens[tokenIndex])) {
                        break;
                    }
                    textIndex += tokens[tokenIndex].length();
                }
                // Each non-'*' token clears anyChars, so a literal after '?' or another literal
                // must match in place.
                anyChars = false;
            }
            // Success needs every token used and the whole text consumed; otherwise the loop pops
            // the next saved position until none remain.
            if (tokenIndex == tokens.length && textIndex == text.length()) {
                return true;
            }
        } while (!backtrack.isEmpty());
        return false;
    }
}
