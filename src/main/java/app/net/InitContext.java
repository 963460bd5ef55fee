/*
 * Empty class with no fields or methods; it carries no state.
 */
package app.net;

public class InitContext {
}
