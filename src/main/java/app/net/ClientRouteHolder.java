/*
 * Pairs a wrapped HttpClient request with the HttpRoute it uses. Both references are fixed at
 * construction and exposed as public fields and getters.
 */
package app.net;

import org.apache.http.annotation.NotThreadSafe;

@NotThreadSafe
public class ClientRouteHolder{

    public final org.apache.http.impl.client.RequestWrapper client;
    public final org.apache.http.conn.routing.HttpRoute route;

    public ClientRouteHolder(org.apache.http.impl.client.RequestWrapper client, org.apache.http.conn.routing.HttpRoute route) {
        this.client = client;
        this.route = route;
    }

	public final org.apache.http.impl.client.RequestWrapper getClient() {
		return client;
	}

	public final org.apache.http.conn.routing.HttpRoute getRoute() {
		return route;
	}

}
