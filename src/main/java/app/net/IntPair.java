/*
 * Immutable pair of ints treated as a range. size is end minus start, and is negative when end is
 * below start. Sorting orders by start, then end: [1, 5], then [2, 3], then [2, 4].
 */
package app.net;

/**
 * A range of ints from start to end; ordered by start, then end.
 */
public class IntPair implements Comparable {

    private final int start;
    private final int end;

    public IntPair(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int size() {
        return end - start;
    }

    @Override
    public int compareTo(Object other) {
        IntPair pair = (IntPair) other;
        return start != pair.start ? Integer.compare(start, pair.start) : Integer.compare(end, pair.end);
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + "]";
    }
}
