/*
 * Abstract base for network requests that can also be served from a local cache. It builds both a
 * network call and a cache call, exposes the request params, and controls whether the response is
 * saved. Every method passes this instance and a fixed index to a shared dispatcher, so subclasses
 * supply only the request specifics.
 */
package app.net;

import androidx.annotation.NonNull;

import java.util.Map;

// Method bodies are dispatched by index through the protection runtime.
public abstract class NetCacheRequest extends com.velvilor.wallet.bizbase.net.NetRequest implements CacheableRequest {
    /**
     * Null until set, since no initializer is given.
     */
    private String mCustomCacheFilename;
    /**
     * Defaults to true, so responses are cached unless setShouldCacheResp(false) is called.
     */
    private boolean mShouldCacheResp = true;

    @Override
    public com.velvilor.core.net.NetCall buildNetCall() {
        return (com.velvilor.core.net.NetCall) com.security.inner.jffcjpl.x.l(445, this);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map) com.security.inner.jffcjpl.x.l(446, this);
    }

    private String getCacheFilename() {
        return (String) com.security.inner.jffcjpl.x.l(443, this);
    }

    @Override
    public CacheCall buildCacheCall() {
        return (CacheCall) com.security.inner.jffcjpl.x.l(444, this);
    }

    @Override
    public boolean isCacheFileExisting() {
        return com.security.inner.jffcjpl.x.z(447, this);
    }

    @Override
    public void setCustomCacheFilename(@NonNull String customCacheFilename) {
        com.security.inner.jffcjpl.x.v(448, this, customCacheFilename);
    }

    @Override
    public void setShouldCacheResp(boolean shouldCacheResp) {
        com.security.inner.jffcjpl.x.v(449, this, shouldCacheResp);
    }

    @Override
    public boolean shouldCacheResp() {
        return com.security.inner.jffcjpl.x.z(450, this);
    }
}
