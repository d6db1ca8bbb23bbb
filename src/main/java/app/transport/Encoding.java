/*
 * A value type wrapping a non-null encoding name. Equality, hashing and the string form all depend
 * only on that name.
 */
package app.transport;

import checks.NullChecks;

import common.StringBuilders;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if(name == null){
            NullChecks.throwNullPointer("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        Encoding other = (Encoding) o;
        return this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // With a single field the result is 1000003 ^ name.hashCode(), so equal names give equal
        // hashes, as equals requires.
        h ^= name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
