package app.net;

/**
 * 一次性资源接口
 */
public interface Disposable {

    /**
     * 释放资源
     */
    void dispose();

    /**
     * 是否已经被释放
     * @return true 被释放  false 还没被释放
     */
    boolean isDisposed();
}
