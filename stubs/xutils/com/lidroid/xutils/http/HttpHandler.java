// Stand-in for xUtils 2, written from the app's callers: one GET request run off the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> implements Runnable {
    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final String url;
    private final File target;
    private final int connTimeout;
    private final int soTimeout;
    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    /** target null: the body is read as a UTF-8 String; otherwise it is written to target. */
    public HttpHandler(String url, File target, int connTimeout, int soTimeout, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.connTimeout = connTimeout;
        this.soTimeout = soTimeout;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    /** Stops the request; no callback runs after this. A finished request keeps its state. */
    public synchronized void cancel() {
        cancelled = true;
        if (state != State.SUCCESS && state != State.FAILURE) state = State.CANCELLED;
    }

    /** The state moves on the main thread together with its callback, so a callback sees every other handler's state as its callbacks have told it. */
    private void post(State s, Runnable r) {
        main.post(() -> {
            if (!cancelled) {
                state = s;
                r.run();
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) return;
        post(State.STARTED, callBack::onStart);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(soTimeout);
            // Each request is tried once, while xUtils by default retries some failed requests
            // before calling onFailure.
            int code = conn.getResponseCode();
            if (code >= 300) {
                String msg = code + " " + conn.getResponseMessage();
                fail(new HttpException(msg), msg);
                return;
            }
            long total = conn.getContentLength();
            if (target != null && target.getParentFile() != null) target.getParentFile().mkdirs();
            ByteArrayOutputStream body = target == null ? new ByteArrayOutputStream() : null;
            long current = 0, reported = 0, lastPost = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = target == null ? body : new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) return;
                    out.write(buf, 0, n);
                    current += n;
                    if (System.currentTimeMillis() - lastPost >= 100) {
                        lastPost = System.currentTimeMillis();
                        reported = current;
                        loading(total, current);
                    }
                }
            }
            if (current > reported) loading(total, current);
            final ResponseInfo<T> info = new ResponseInfo<>((T) (target == null ? body.toString(StandardCharsets.UTF_8.name()) : target));
            post(State.SUCCESS, () -> callBack.onSuccess(info));
        } catch (IOException | RuntimeException e) {
            fail(new HttpException(e), String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** total is the Content-Length, or the bytes so far when it is unknown, so it is never 0 for callers dividing by it. */
    private void loading(long total, long current) {
        final long t = total > 0 ? total : current;
        post(State.LOADING, () -> callBack.onLoading(t, current, false));
    }

    private void fail(HttpException e, String msg) {
        post(State.FAILURE, () -> callBack.onFailure(e, msg));
    }
}
