// Stand-in for xUtils 2, written from the app's callers: loads images from http(s) URLs or files into views.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "BitmapUtils");
        t.setDaemon(true);
        return t;
    });
    /** The last uri asked for each view (main thread only), so a reused list row does not get an older image. */
    private static final Map<View, String> CURRENT = new WeakHashMap<>();
    private final Context context;
    private int connectTimeout = 15000;
    private int loadingRes;
    private int failedRes;

    /** Images are not cached on disk, so diskCachePath is only accepted. */
    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context;
    }

    /** All BitmapUtils share one small pool, so the size is only accepted. */
    public BitmapUtils configThreadPoolSize(int size) {
        return this;
    }

    public BitmapUtils configDefaultConnectTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    /**
     * Ignored: this stub never caches bitmaps, unlike xUtils, whose memory cache this switch turns
     * on or off.
     */
    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        return this;
    }

    /**
     * Ignored as well, unlike xUtils, where this switch turns its disk cache on or off.
     */
    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingRes = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedRes = resId;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    /** Shows the loading image, loads uri off the main thread, then shows the bitmap (or hands it to callBack) on the main thread. */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        CURRENT.put(container, uri);
        if (loadingRes != 0) {
            if (container instanceof ImageView) ((ImageView) container).setImageResource(loadingRes);
            else container.setBackgroundResource(loadingRes);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            final Bitmap bitmap = load(uri);
            main.post(() -> {
                if (uri != CURRENT.get(container)) return;
                CURRENT.remove(container);
                if (bitmap != null) {
                    // Always reports URI and passes a fresh display config, since nothing is
                    // cached; xUtils reports which cache a hit came from and passes the display
                    // config in use.
                    if (callBack != null) callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                    else if (container instanceof ImageView) ((ImageView) container).setImageBitmap(bitmap);
                    else container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                } else if (callBack != null) {
                    callBack.onLoadFailed(container, uri, failedRes == 0 ? null : context.getResources().getDrawable(failedRes));
                } else if (failedRes != 0) {
                    if (container instanceof ImageView) ((ImageView) container).setImageResource(failedRes);
                    else container.setBackgroundResource(failedRes);
                }
            });
        });
    }

    /** Decodes an http(s) URL, a file:// URI or a plain path; null when it cannot be read. */
    private Bitmap load(String uri) {
        if (uri == null || uri.isEmpty()) return null;
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(connectTimeout);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
            return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
        } catch (Exception e) {
            return null;
        }
    }
}
