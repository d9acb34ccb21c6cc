// Stand-in for OkGo 3.x Request: runs the call on the OkHttpClient set in OkGo (okhttp3 does the work),
// retrying failed connections up to OkGo's retry count; no cache (CacheMode.NO_CACHE).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;

    public Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(Callback<T> callback) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest();
            } catch (IllegalArgumentException e) {
                fail(callback, e);
                return;
            }
            enqueue(request, callback, 0);
        });
    }

    private void enqueue(okhttp3.Request request, Callback<T> callback, int retried) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    enqueue(request, callback, retried + 1);
                } else {
                    fail(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (r.code() == 404 || r.code() >= 500) {
                        fail(callback, new IOException("HTTP " + r.code() + " " + r.message()));
                        return;
                    }
                    T body = callback.convertResponse(r);
                    OkGo.getInstance().getDelivery().post(() -> {
                        // Unlike OkGo's Response, this one keeps no call or raw okhttp response,
                        // so only body() and getException() carry data.
                        callback.onSuccess(Response.success(body));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    fail(callback, e);
                }
            }
        });
    }

    private void fail(Callback<T> callback, Throwable e) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(Response.error(e));
            callback.onFinish();
        });
    }
}
