package g4;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over a whole array from index 0. kind only tags the caller; it is not a start index.
 */
public final class a_2 implements Iterator {
    public final int kind;
    public final Object[] array;
    public int index;

    public a_2(int kind, Object[] array) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) {
            throw new NoSuchElementException();
        }
        return array[index++];
    }
}
