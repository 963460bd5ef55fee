package app.net;

import androidx.annotation.NonNull;

/**
 * A request whose answer is also kept in a cache file, which can be read back through
 * buildCacheCall.
 */
public interface CacheableRequest {

    CacheCall buildCacheCall();

    boolean isCacheFileExisting();

    void setCustomCacheFilename(@NonNull String customCacheFilename);

    void setShouldCacheResp(boolean shouldCacheResp);

    boolean shouldCacheResp();
}
