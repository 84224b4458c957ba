/*
 * Collects string parameters in a public map; putting an existing key replaces its value.
 */
package com.lanlazo.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数集合
 */
public class RequestParams {
    public Map<String, String> urlParams = new HashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
