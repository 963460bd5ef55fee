package app.net;

import org.apache.http.annotation.Immutable;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

/**
 * Factory that creates a new cookie specification on each call.
 */
@Immutable
public class BrowserCookieSpecFactory implements CookieSpecFactory {

    @Override
    public org.apache.http.cookie.CookieSpec newInstance(final HttpParams cconfig) {
        // A new spec is created on every call, so no two callers share one.
        return new org.apache.http.impl.cookie.BrowserCompatSpec();
    }
}
