// Stand-in for BaseOkHttp's BeanResponseListener: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp.listener;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Decodes the body with Gson into T, read from the anonymous subclass's type argument. A decode
 * failure or an empty body is passed on as the error with a null bean.
 */
public abstract class BeanResponseListener<T> implements ResponseListener {
    private static final Gson GSON = new Gson();

    public abstract void onResponse(T main, Exception error);

    @Override
    public void response(String body, Exception error) {
        if (error != null) {
            onResponse(null, error);
            return;
        }
        T bean;
        try {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            bean = GSON.fromJson(body, type);
            if (bean == null) {
                throw new JsonParseException("Empty body");
            }
        } catch (RuntimeException e) {
            onResponse(null, e);
            return;
        }
        onResponse(bean, null);
    }
}
