/*
 * Checks the util.result helpers: Result's text for success and failure, exceptionOrNull, Failure
 * equality, Pair's equality, hash and text, and Lazy computing its value once while retrying a
 * failed attempt.
 */
package util.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ResultTest {
    @Test
    public void resultTellsSuccessFromFailure() {
        IllegalStateException error = new IllegalStateException("boom");
        assertEquals("Success(42)", new Result(42).toString());
        assertEquals("Failure(java.lang.IllegalStateException: boom)", new Result(new Failure(error)).toString());
        assertSame(error, Result.exceptionOrNull(new Failure(error)));
        assertNull(Result.exceptionOrNull(42));
        assertEquals(new Failure(error), new Failure(error));
        // Failures holding distinct but equal-looking exceptions differ, since Throwable compares
        // by identity.
        assertNotEquals(new Failure(error), new Failure(new IllegalStateException("boom")));
    }

    @Test
    public void pairComparesBothSides() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertNotEquals(new Pair("a", 1), new Pair("a", 2));
        assertNotEquals(new Pair("a", 1), new Pair("b", 1));
        // Pair's hash is the first's hash times 31 plus the second's, with null counting as 0: "a"
        // with 1 gives "a".hashCode()*31+1, and null with 5 gives 5.
        assertEquals("a".hashCode() * 31 + 1, new Pair("a", 1).hashCode());
        assertEquals(5, new Pair(null, 5).hashCode());
        assertEquals("(a, null)", new Pair("a", null).toString());
    }

    @Test
    public void lazyComputesOnceAndRetriesAFailure() {
        int[] runs = {0};
        Lazy lazy = new Lazy(() -> {
            // The first run throws, so the first getValue fails and the next call runs the
            // initializer again.
            if (++runs[0] == 1) {
                throw new IllegalStateException("not yet");
            }
            return "value";
        });
        // Until a value exists, toString reports that, and building the Lazy has not run the
        // initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, runs[0]);
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        // Two runs in total, the failed one and the successful one; later reads reuse the value,
        // and the initializer is then dropped to null.
        assertEquals(2, runs[0]);
        assertNull(lazy.initializer);
    }
}
