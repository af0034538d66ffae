// Stand-in for BaseOkHttp's JsonList: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp.util;

import org.json.JSONArray;

public class JsonList {
    private final JSONArray array;

    public JsonList(JSONArray array) {
        this.array = array;
    }

    public JSONArray getJsonArray() {
        return array;
    }
}
