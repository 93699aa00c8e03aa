// Stand-in for OkGo's GetRequest: downloads the URL with HttpURLConnection on a worker thread,
// posting callbacks to the main thread. Only FileCallback downloads are supported.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class GetRequest<T> {
    private static final Set<GetRequest<?>> RUNNING = new HashSet<GetRequest<?>>();

    private final String url;
    private Object tag;
    private volatile boolean cancelled;
    private Handler main;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Marks the running downloads with this tag cancelled (used by OkGo.cancelTag). */
    public static void cancel(Object tag) {
        synchronized (RUNNING) {
            for (GetRequest<?> r : RUNNING) {
                if (tag == null ? r.tag == null : tag.equals(r.tag)) r.cancelled = true;
            }
        }
    }

    /**
     * Only onSuccess, onError and downloadProgress ever reach the callback; unlike OkGo, which
     * also calls onStart before a request and onFinish after it ends, this stub never calls
     * either.
     */
    public void execute(Callback<T> callback) {
        // Only FileCallback is handled: any other callback type, such as a StringCallback that
        // OkGo's own GetRequest accepts, fails here with a ClassCastException before the request
        // is registered or started.
        final FileCallback cb = (FileCallback) callback;
        main = new Handler(Looper.getMainLooper());
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(cb);
            }
        }, "okgo-download").start();
    }

    private void download(final FileCallback cb) {
        HttpURLConnection c = null;
        File file = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            int code = c.getResponseCode();
            if (code != 200) throw new IOException("HTTP " + code);
            File dir = new File(cb.destFileDir);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            file = new File(dir, cb.destFileName);
            long total = c.getContentLength();
            long cur = 0;
            float last = 0;
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    cur += n;
                    float f = total > 0 ? (float) cur / total : 0;
                    if (f - last >= 0.05f && f < 1) {
                        last = f;
                        progress(cb, f, cur, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                file.delete();
                done();
                return;
            }
            progress(cb, 1, cur, total > 0 ? total : cur);
            final Response<File> ok = new Response<File>(file, true);
            end(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(ok);
                }
            });
        } catch (Exception e) {
            if (file != null) file.delete();
            final Response<File> err = new Response<File>(file, false);
            end(new Runnable() {
                @Override
                public void run() {
                    cb.onError(err);
                }
            });
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private void progress(final FileCallback cb, float fraction, long cur, long total) {
        final Progress p = new Progress();
        p.fraction = fraction;
        p.currentSize = cur;
        p.totalSize = total;
        post(new Runnable() {
            @Override
            public void run() {
                cb.downloadProgress(p);
            }
        });
    }

    /** Runs r on the main thread unless the download was cancelled meanwhile. */
    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) r.run();
            }
        });
    }

    /** Posts the final callback; the request stays cancellable until it is delivered. */
    private void end(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                done();
                if (!cancelled) r.run();
            }
        });
    }

    private void done() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }
}
