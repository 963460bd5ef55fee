package app.net;

/**
 * An interval with a start, an end and a size.
 */
public interface Span  extends Comparable {
    /**
     * Returns the start position of this interval.
     */
    public int getStart();

    /**
     * Returns the end position of this interval.
     */
    public int getEnd();

    /**
     * Returns the size (length) of this interval.
     */
    public int size();
}
