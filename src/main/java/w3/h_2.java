package w3;

import java.util.Arrays;
import java.util.List;

public final class h_2 {
    private h_2() {
    }

    /**
     * The elements of the array, in order.
     */
    public static List m0(Object[] elements) {
        return Arrays.asList(elements);
    }
}
