package strings;

public final class StringChecks {
    private StringChecks() {
    }

    /**
     * True for "" and for text of only whitespace or space characters.
     */
    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }
}
