/*
 * Declares no members, so its instances carry no state or behaviour.
 */
package app.net;

public class EmptyHolder {
}
