package app.net;

import androidx.annotation.Nullable;

/**
 * data may be null, so implementations must handle a missing result.
 */
public interface ResultListener {

    /**
     * @param data 传递参数为{@link ResultData}对象
     */
    void onResult(@Nullable ResultData data);

}
