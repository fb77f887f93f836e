/*
 * Holds one read-only table from error-kind names to the Chinese messages shown for them, built
 * once when the class loads; all five getters return that same instance.
 */
package com.unicom.wopay.utils.response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for each kind of network error, keyed by the error kind that
 * {@link VolleyErrorHelper#getErrorType(com.android.volley.VolleyError)} returns.
 */
public class ErrorMessages {

    private static final Map<String, String> MESSAGES;

    static {
        // Keys must match the strings VolleyErrorHelper returns letter for letter; a missing key
        // makes get return null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("TimeoutError", "网络连接超时，请稍后重试");
        map.put("NetworkError", "网络不给力，请检查网络设置");
        map.put("ServerError", "服务器异常，请稍后重试");
        map.put("AuthFailureError", "身份验证失败，请重新登录");
        map.put("ParseError", "数据解析失败，请稍后重试");
        map.put("GenericError", "网络异常，请稍后重试");
        // Wrapped unmodifiable, so a caller's put or remove throws UnsupportedOperationException
        // rather than changing the shared messages.
        MESSAGES = Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getMessages() {
        return MESSAGES;
    }

    public static Map<String, String> getMessageMap() {
        return MESSAGES;
    }

    public static Map<String, String> getErrorMap() {
        return MESSAGES;
    }

    public static Map<String, String> getErrorMessages() {
        return MESSAGES;
    }

    public static Map<String, String> getInstance() {
        return MESSAGES;
    }
}
