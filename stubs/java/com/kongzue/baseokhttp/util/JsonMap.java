// Stand-in for BaseOkHttp's JsonMap: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMap {
    private final JSONObject json;

    public JsonMap(JSONObject json) {
        this.json = json;
    }

    /** The array under key, or an empty list when it is missing or not an array. */
    public JsonList getList(String key) {
        JSONArray array = json.optJSONArray(key);
        return new JsonList(array == null ? new JSONArray() : array);
    }
}
