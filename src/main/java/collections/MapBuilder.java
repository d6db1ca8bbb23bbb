/*
 * Turns an array of pairs into a map, one entry per pair.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import util.result.Pair;

public final class MapBuilder {
    private MapBuilder() {
    }

    /**
     * A map of each pair's first to its second, in the order given.
     */
    public static Map mapOf(Pair[] pairs) {
        // LinkedHashMap keeps the pairs in the given order; a repeated first overwrites the
        // earlier second but keeps its first position.
        Map map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
