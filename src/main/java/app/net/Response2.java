/*
 * Generic interface that declares no methods; T is unconstrained.
 */
package app.net;

public interface Response2<T> {
}
