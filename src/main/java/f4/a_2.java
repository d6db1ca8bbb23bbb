package f4;

/**
 * The initializer of a Lazy: computes its value.
 */
public interface a_2 {
    Object a();
}
