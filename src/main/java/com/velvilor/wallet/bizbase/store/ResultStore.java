package com.velvilor.wallet.bizbase.store;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the wallet keeps in memory for its result screens (e.g. the transfer arrival mode under
 * "TRANSFER_TIME").
 */
public class ResultStore {
    private static final Map<String, String> CACHE = new HashMap<>();

    public static Map<String, String> getCache() {
        return CACHE;
    }
}
