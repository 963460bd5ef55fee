/*
 * Has a private constructor and no members, so it cannot be instantiated.
 */
package app.net;

public final class ConstantHolder {

	private ConstantHolder() {
	}
}
