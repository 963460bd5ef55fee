/*
 * Task handle: enqueue takes requests implementing both Request2<T> and Response2<T>.
 */
package app.net;

public interface RequestTask {
    <T, E extends Request2<T> & Response2<T>> void enqueue(E request);

    Object getTag();

    void cancel();
}
