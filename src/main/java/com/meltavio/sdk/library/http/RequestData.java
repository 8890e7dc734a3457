/*
 * Collects form fields in insertion order and encodes them on demand; putting a key again replaces
 * its value but keeps the key's first position.
 */
package com.meltavio.sdk.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key/value pairs of one request, posted as a form; toString gives the encoded form body.
 */
public class RequestData {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        // A null key is dropped and a null value becomes an empty string, so toString never
        // encodes null.
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    public Map<String, String> getParams() {
        // Returns the live map itself, so changes through it alter the body.
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into '+': {a:"x y", b:"&"} gives "a=x+y&b=%26".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
