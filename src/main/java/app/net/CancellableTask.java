/*
 * Contract for a task that can be run, cancelled and given an integer progress.
 */
package app.net;

public interface CancellableTask {

    public void execute();

    public void cancel();

    public void setProgress(int progress);
}
