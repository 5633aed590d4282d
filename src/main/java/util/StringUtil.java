/*
 * Splits text on a separator, dropping empty pieces, and replaces each target occurrence.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    // the pieces between the separators, empty pieces left out
    public static List<String> split(String text, String separator) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            if (end > start) {
                pieces.add(text.substring(start, end));
            }
            // Example: split("a,,b", ",") adds "a", skips the empty piece at start 2, then adds
            // "b" with end set to length 4; start 5 ends the loop.
            start = end + separator.length();
        }
        return pieces;
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
