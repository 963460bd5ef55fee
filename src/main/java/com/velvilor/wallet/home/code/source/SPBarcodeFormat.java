package com.velvilor.wallet.home.code.source;

/**
 * Barcode symbologies the pay-code screens draw.
 */
public enum SPBarcodeFormat {
    CODE_128
}
