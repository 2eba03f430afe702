/*
 * Immutable pair of ints with value equality; its text form labels first as added and second as
 * removed.
 */
package app.media;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof IntPair)) {
            return false;
        }
        if(this.first != ((IntPair)other).first) {
            return false;
        }
        return this.second == ((IntPair)other).second;
    }

    @Override
    public final int hashCode() {
        // The hash is first * 31 + second, so (2, 3) gives 65, and equal pairs always hash alike.
        return (Integer)Integer.valueOf(this.first).hashCode() * 0x1F + Integer.hashCode(this.second);
    }

    @Override
    public final String toString() {
        return a1.a0_2.l(new StringBuilder("Result(added=").append(this.first).append(", removed="), this.second, ')');
    }
}
