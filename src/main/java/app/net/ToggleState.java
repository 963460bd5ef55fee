/*
 * Extends StateHolder with apply, which maps a boolean flag to a boolean result and is restricted
 * to library and subclass use.
 */
package app.net;

import androidx.annotation.RestrictTo;

public interface ToggleState extends StateHolder {
	@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	boolean apply(boolean flag);
}
