// Stand-in for OkGo (com.lzy.okgo): entry point for tagged file downloads.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Stops the downloads currently running under this tag. */
    public void cancelTag(Object tag) {
        GetRequest.cancel(tag);
    }
}
