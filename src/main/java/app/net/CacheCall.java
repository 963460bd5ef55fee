package app.net;

import com.velvilor.core.net.cache.CacheCallback;
import com.velvilor.core.net.cache.CacheRequest;

/**
 * Reads a cached answer back: the cached text is parsed as the callback's type.
 */
public class CacheCall {
    private final String cachedContent;

    public CacheCall(String cachedContent) {
        this.cachedContent = cachedContent;
    }

    public <T> void loadCache(CacheCallback<T> callback) {
        new CacheRequest(cachedContent, null).execute(callback);
    }
}
