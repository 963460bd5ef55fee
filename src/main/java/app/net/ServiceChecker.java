/*
 * Three boolean gates deciding whether a Disposable may resume, start or stop.
 */
package app.net;

public interface ServiceChecker {
    boolean canResume(Disposable service);
    boolean canStart(Disposable service);
    boolean canStop(Disposable service);
}
