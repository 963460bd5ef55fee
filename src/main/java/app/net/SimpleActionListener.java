package app.net;

/**
 * Callback pair: one method carries out an action, the other cancels it.
 */
public interface SimpleActionListener {

    void performAction();

    void cancelAction();
}
