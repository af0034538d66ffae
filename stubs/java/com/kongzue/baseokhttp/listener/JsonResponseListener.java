// Stand-in for BaseOkHttp's JsonResponseListener: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp.listener;

import com.kongzue.baseokhttp.util.JsonMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses the body as a JSON object; a parse failure is passed on as the error with a null map. */
public abstract class JsonResponseListener implements ResponseListener {
    public abstract void onResponse(JsonMap main, Exception error);

    @Override
    public void response(String body, Exception error) {
        if (error != null) {
            onResponse(null, error);
            return;
        }
        JsonMap map;
        try {
            map = new JsonMap(new JSONObject(body));
        } catch (JSONException e) {
            onResponse(null, e);
            return;
        }
        onResponse(map, null);
    }
}
