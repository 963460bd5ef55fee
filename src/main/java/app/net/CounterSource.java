package app.net;

/**
 * getSize counts items, while getCurrentSize counts bytes; the two values are not interchangeable.
 */
public interface CounterSource {
    
    /**
     * Gets the underlying counter value.
     * 
     * @param name the name of the counter
     */
    public Object getValue(final String name);

    /** Reset this counter to its initial state */
    void reset();

    /**
     * @return the hit count.
     */
    long getHits();

    /**
     * @return the number of items in this cache.
     */
    long getSize();

    /**
     * @return the current size of this cache in bytes.
     */
    long getCurrentSize();

    /**
     * @return the maxSize.
     */
    long getMaxSize();

}
