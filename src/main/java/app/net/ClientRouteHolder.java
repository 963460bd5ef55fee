package app.net;

import org.apache.http.annotation.NotThreadSafe;

/**
 * Pairs the given client and route in two public final fields. The annotation marks it as not
 * thread-safe.
 */
@NotThreadSafe
public class ClientRouteHolder{

    public final org.apache.http.impl.client.l client;
    public final org.apache.http.conn.routing.a_2 route;

    public ClientRouteHolder(org.apache.http.impl.client.l client, org.apache.http.conn.routing.a_2 route) {
        this.client = client;
        this.route = route;
    }

	public final org.apache.http.impl.client.l getClient() {
		return client;
	}

	public final org.apache.http.conn.routing.a_2 getRoute() {
		return route;
	}

}
