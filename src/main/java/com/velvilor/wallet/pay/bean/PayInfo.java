/*
 * Holds four string values in one process-wide instance, created lazily through a holder class.
 * Fields start null until their setters run.
 */
package com.velvilor.wallet.pay.bean;

public class PayInfo {

    private PayInfo() {
    }

    /**
     * The JVM initializes this holder only on first access, so INSTANCE is built exactly once
     * without explicit locking.
     */
    public static class SingletonHolder {
        private static final PayInfo INSTANCE = new PayInfo();

        public static PayInfo getInstance() {
            return INSTANCE;
        }
    }

    public static PayInfo getInstance() {
        return PayInfo.SingletonHolder.getInstance();
    }

    private String first, second, fourth, third;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getFourth() {
        return fourth;
    }

    public String getThird() {
        return third;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
