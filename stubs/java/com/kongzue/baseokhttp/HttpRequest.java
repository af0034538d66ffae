// Stand-in for BaseOkHttp's HttpRequest: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** GET with parameters in the query string; the listener is called on the main thread. */
    public static void GET(Context context, String url, Parameter headers, Parameter parameter, final ResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliver(main, listener, null, new IOException("Bad url: " + url));
            return;
        }
        HttpUrl.Builder ub = parsed.newBuilder();
        if (parameter != null) {
            for (Map.Entry<String, Object> e : parameter.entrySet()) {
                ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder rb = new Request.Builder().url(ub.build());
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                rb.addHeader(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        CLIENT.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    String text = body == null ? "" : body.string();
                    if (r.isSuccessful()) {
                        deliver(main, listener, text, null);
                    } else {
                        deliver(main, listener, null, new IOException("HTTP " + r.code() + " for " + r.request().url()));
                    }
                } catch (IOException e) {
                    deliver(main, listener, null, e);
                }
            }
        });
    }

    private static void deliver(Handler main, final ResponseListener listener, final String body, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.response(body, error);
            }
        });
    }
}
