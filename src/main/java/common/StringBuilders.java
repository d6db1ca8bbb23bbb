/*
 * Appends two strings to the builder and returns its whole text, including anything it already
 * held.
 */
package common;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
