// Stand-in for BaseOkHttp's ResponseListener: a small working replacement in stubs/, since the library is not served.
package com.kongzue.baseokhttp.listener;

/** Raw result of a request: the body, or the error and a null body. */
public interface ResponseListener {
    void response(String body, Exception error);
}
