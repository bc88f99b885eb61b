/*
 * Helper that joins strings with no separator.
 */
package strings;

public final class StringUtils {

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
