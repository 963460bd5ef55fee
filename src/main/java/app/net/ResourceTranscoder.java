package app.net;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An interface for converting one type of resource to another.
 *
 * @param <Z> The type of resource that will be converted.
 * @param <R> The type of resource that will result from the conversion.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Returns the resource that will result from the transformation.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
