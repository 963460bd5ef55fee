/*
 * A stateless listener whose onReady passes itself and the ready SPBlankActivity to x.v with index
 * 249.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import com.security.inner.jffcjpl.x;

final class BlankActivityCallback implements SPBlankActivity.OnReadyListener {
    public BlankActivityCallback() {}

    @Override
    public void onReady(SPBlankActivity blankActivity) {
        x.v(249, this, blankActivity);
    }
}
