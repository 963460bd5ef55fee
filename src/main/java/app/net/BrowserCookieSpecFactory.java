package app.net;

import org.apache.http.annotation.Immutable;

/**
 * Factory that creates a new cookie specification on each call.
 */
@Immutable
public class BrowserCookieSpecFactory implements CookieSpecProvider {

    @Override
    public org.apache.http.cookie.b create(final ClientConfig cconfig) {
        // A new spec is created on every call, so no two callers share one.
        return new org.apache.http.impl.cookie.l();
    }
}
