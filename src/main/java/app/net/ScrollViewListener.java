package app.net;

import com.velvilor.wallet.home.widget.SPObservableScrollView;

/**
 * Told each time an SPObservableScrollView scrolls.
 */
public interface ScrollViewListener {
    void onScrollChanged(SPObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
