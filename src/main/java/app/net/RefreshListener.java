package app.net;

/**
 * 下拉刷新监听
 */
public interface RefreshListener {
}
