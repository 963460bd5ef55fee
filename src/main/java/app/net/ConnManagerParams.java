package app.net;

/**
 * Deprecated names of the connection manager parameters.
 */
@Deprecated
public interface ConnManagerParams {

    /**
     * Interface fields are compile-time constants and are copied into callers when those are
     * compiled.
     */
    @Deprecated
    String timeoutParam = "http.conn-manager.timeout";

    @Deprecated
    String maxPerRouteParam = "http.conn-manager.max-per-route";

    @Deprecated
    String maxTotalParam = "http.conn-manager.max-total";
}
