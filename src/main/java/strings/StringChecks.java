/*
 * Delegates to Kotlin's StringsKt.isBlank: "" and " " are blank, "a " is not.
 */
package strings;

import kotlin.text.StringsKt;

public final class StringChecks {
    private StringChecks() {
    }

    /**
     * True for "" and for text of only whitespace or space characters.
     */
    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
