// Stand-in for BaseOkHttp's Parameter: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp.util;

import java.util.LinkedHashMap;

/** Ordered request parameters or headers. */
public class Parameter extends LinkedHashMap<String, Object> {
    public Parameter add(String key, Object value) {
        put(key, value);
        return this;
    }
}
