// Stand-in for the transport runtime's synchronization failure (not served): the store's lock
// could not be had.
package a1;

public final class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
