package com.velvilor.wallet.framework.utils;

/**
 * Which wallet fragments are showing; shared by every BaseFragment.
 */
public class SPFragmentsVisible {

    public SPFragmentsVisible() {
    }
}
