/*
 * Empty generic interface; its type parameter T has no bound.
 */
package app.net;

public interface Request2<T> {
}
