package com.velvilor.wallet.home.bean;

/**
 * A red point the server asks the home page to show at location (e.g. READ_NAME).
 */
public class SPRedPointBean {
    public String location;
}
