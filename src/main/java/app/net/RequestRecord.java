/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package app.net;

public class RequestRecord {
}
