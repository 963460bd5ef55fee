package app.net;

/**
 * A union of the settings interfaces; it declares nothing of its own.
 */
public interface CompositeListener extends ConnectionSettings,
HttpSettings, ClientSettings, 
		AuthSettings,
		CookieSettings,
		ConnectionOptions,
		ConnManagerParams,
		RouteSettings {
}
