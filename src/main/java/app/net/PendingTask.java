package app.net;

/**
 * A step put off until the screen can run it. The OCR screen keeps a field of this type.
 */
public interface PendingTask {
}
