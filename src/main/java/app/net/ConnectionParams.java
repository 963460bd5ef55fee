/*
 * Thin bean that writes connection-manager settings into the HttpParams it wraps, each setter
 * storing one value under a fixed key. Nothing is validated or kept locally; the values matter
 * only to code that later reads those keys from the same HttpParams.
 */
package app.net;

import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.params.HttpAbstractParamBean;
import org.apache.http.params.HttpParams;

/**
 * This class represents a collection of HTTP protocol parameters {@link ClientConfig}.
 */
@Deprecated
@NotThreadSafe 
public class ConnectionParams extends HttpAbstractParamBean {
    /**
     * Constructor.
     */
    public ConnectionParams(HttpParams httpPool) {
        super(httpPool);
    }

    /**
     * 设置每个路由的最大连接数
     * 
     */
    @Deprecated
    public void setMaxConnectionsPerRoute(ConnPerRoute maxConnectionsPerRoute) {
        // Stores the ConnPerRoute object itself, not a number, under this key.
        params.setParameter("http.conn-manager.max-per-route", maxConnectionsPerRoute);
    }

    /**
     * 设置最大总连接数
     * 
     * @param maxTotalConnections
     *            最大值
     */
    @Deprecated
    public void setMaxTotalConnections(int maxTotalConnections) {
        params.setIntParameter("http.conn-manager.max-total", maxTotalConnections);
    }

    /**
     * 设置超时时间
     * 
     * @param timeout
     *            超时时间
     */
    public void setConnectionTimeout(long timeout) {
        params.setLongParameter("http.conn-manager.timeout", timeout);

    }

}
