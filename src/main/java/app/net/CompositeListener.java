/*
 * Gathers the HttpClient parameter-name interfaces plus HttpSettings and ConnManagerParams, so
 * implementers can use all their names unqualified.
 */
package app.net;

public interface CompositeListener extends org.apache.http.params.CoreConnectionPNames,
HttpSettings, org.apache.http.client.params.ClientPNames, 
		org.apache.http.auth.params.AuthPNames,
		org.apache.http.cookie.params.CookieSpecPNames,
		org.apache.http.conn.params.ConnConnectionPNames,
		ConnManagerParams,
		org.apache.http.conn.params.ConnRoutePNames {
}
