/*
 * Writes an info message as one line to standard output.
 */
package util;

public class Log {

    public static void i(String message) {
        System.out.println(message);
    }
}
