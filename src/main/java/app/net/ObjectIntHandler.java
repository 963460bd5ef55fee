package app.net;

/**
 * Callback that receives an object and an int.
 */
public interface ObjectIntHandler {
    /**
     * final on interface parameters has no effect; implementations declare their own.
     */
    public void handle(final Object obj, final int param);
}
