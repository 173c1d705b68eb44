/*
 * The static executor, main-thread handler and memory cache are shared by all calls. Every public
 * loading entry point ends in the four-argument display, which serves a cached bitmap at once or
 * queues a download. The option classes form a chain from DisplayOptions through ImageOptions to
 * Options, so a value from any builder or factory fits every display overload. A view's tag
 * records the latest URL asked for it, so only the newest request writes into that view.
 */
package com.eltalio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.eltalio.api.ApiClient;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's image loading, under every name the three roots call it by: the picture at a URL is
 * downloaded (OkHttp) and decoded (BitmapFactory) off the main thread, kept in a memory cache, and
 * set on the view on the main thread; the view shows the loading image until then and the error
 * image when it fails. Listeners and callbacks hear the outcome on the main thread.
 */
public class ImageLoader {

    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Posts results back to the main thread, where views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * LruCache's default size counts entries, so this holds up to 32 bitmaps whatever their pixel
     * size, evicting the least recently used one.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    /** How a picture is shown: the loading and error images (0: none) and whether it is cached. */
    public static class DisplayOptions {
        int loadingImage;
        int errorImage;
        boolean cacheInMemory = true;
    }

    public static class ImageOptions extends DisplayOptions {
    }

    public static class Options extends ImageOptions {
        public static class Builder {
            /**
             * build returns this same instance, so setter calls made on the builder after build
             * still change the options already handed out.
             */
            private final Options options = new Options();

            public Builder loadingImage(int res) {
                options.loadingImage = res;
                return this;
            }

            public Builder errorImage(int res) {
                options.errorImage = res;
                return this;
            }

            public Builder cacheInMemory(boolean cache) {
                options.cacheInMemory = cache;
                return this;
            }

            /** Pictures are not kept on disk: memory only. */
            public Builder cacheOnDisk(boolean cache) {
                return this;
            }

            public Options build() {
                return options;
            }
        }
    }

    /** Options whose loading and error image is res. */
    public static class ImageOptionsFactory {
        public static ImageOptions withPlaceholder(int res) {
            return new Options.Builder().loadingImage(res).errorImage(res).build();
        }

        public static DisplayOptions createOptions(int res) {
            return withPlaceholder(res);
        }

        public static DisplayOptions withLoadingImage(int res) {
            return withPlaceholder(res);
        }

        public static DisplayOptions create(int res) {
            return withPlaceholder(res);
        }
    }

    public static class Presets {
        public static Options withPlaceholder(int res) {
            return new Options.Builder().loadingImage(res).errorImage(res).build();
        }
    }

    /** Hears how a load ended. */
    public abstract static class ImageLoadListener {
        /**
         * Called only after a success, following onLoadSuccess; a failure calls onLoadFailed
         * alone.
         */
        public void onLoadComplete() {
        }

        public void onLoadSuccess() {
        }

        public void onLoadFailed() {
        }
    }

    public interface ImageLoadCallback {
        void onSuccess();

        void onFailure();
    }

    /** A load of ralrevel's style: ImageLoader.with(view).placeholder(res).error(res).load(url). */
    public static class RequestBuilder {
        private final ImageView view;
        private final Options options = new Options();

        RequestBuilder(ImageView view) {
            this.view = view;
        }

        public RequestBuilder placeholder(int res) {
            options.loadingImage = res;
            return this;
        }

        public RequestBuilder error(int res) {
            options.errorImage = res;
            return this;
        }

        public void load(String url) {
            display(url, view, options, null);
        }
    }

    public static RequestBuilder with(ImageView view) {
        return new RequestBuilder(view);
    }

    public static void display(final String url, final ImageView view, final DisplayOptions options,
                               final ImageLoadListener listener) {
        // Null options fall back to the defaults: no loading or error image, and memory caching
        // on.
        final DisplayOptions opts = options == null ? new DisplayOptions() : options;
        // The tag is set first so that a later request for the same view replaces it; an earlier
        // download that finishes afterwards then finds a different tag and leaves the view alone.
        view.setTag(url);
        Bitmap cached = url == null ? null : CACHE.get(url);
        // A cache hit is served synchronously on the caller's thread, with no loading image shown
        // and the listener told at once.
        if (cached != null) {
            view.setImageBitmap(cached);
            if (listener != null) {
                listener.onLoadSuccess();
                listener.onLoadComplete();
            }
            return;
        }
        if (opts.loadingImage != 0) {
            view.setImageResource(opts.loadingImage);
        }
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap != null && opts.cacheInMemory) {
                // url is non-null here, since download returns null for a null or empty URL.
                CACHE.put(url, bitmap);
            }
            MAIN.post(() -> {
                // Example: a list row asks for A and then B. If A's download ends last the tag is
                // B, so current is false and A's bitmap is cached but not shown. A null url is
                // never current, so neither a bitmap nor the error image is set, though the
                // listener still hears the failure.
                boolean current = url != null && url.equals(view.getTag());
                if (bitmap != null) {
                    if (current) {
                        view.setImageBitmap(bitmap);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess();
                        listener.onLoadComplete();
                    }
                } else {
                    if (current && opts.errorImage != 0) {
                        view.setImageResource(opts.errorImage);
                    }
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            });
        });
    }

    private static Bitmap download(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        // try-with-resources closes the response and its body after decoding. A non-2xx status, or
        // data BitmapFactory cannot decode (it then returns null), both count as a failure.
        try (Response response = ApiClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            android.util.Log.w("ImageLoader", url + ": " + e);
            return null;
        }
    }

    public static void display(String url, ImageView view, DisplayOptions options) {
        display(url, view, options, null);
    }

    public static void display(String url, ImageView view) {
        display(url, view, null, null);
    }

    public static void displayWithListener(String url, ImageView view, DisplayOptions options, ImageLoadListener listener) {
        display(url, view, options, listener);
    }

    public static void displayImage(String url, ImageView view, DisplayOptions options) {
        display(url, view, options, null);
    }

    public static void displayImage(String url, ImageView view) {
        display(url, view, null, null);
    }

    public static void load(String url, ImageView view) {
        display(url, view, null, null);
    }

    public static void load(ImageView view, String url) {
        display(url, view, null, null);
    }

    public static void load(String url, ImageView view, ImageOptions options) {
        display(url, view, options, null);
    }

    /**
     * Maps the listener's success and failure onto the callback; onLoadComplete is left as the
     * empty default.
     */
    public static void loadWithCallback(String url, ImageView view, ImageOptions options, final ImageLoadCallback callback) {
        display(url, view, options, new ImageLoadListener() {
            @Override
            public void onLoadSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onLoadFailed() {
                callback.onFailure();
            }
        });
    }

    /** The picture blurred: shrunk to scale (0..1) of its size and drawn back at full size. */
    public static Bitmap blur(Bitmap source, float scale) {
        if (source == null) {
            return null;
        }
        // Example: a 400x300 picture at scale 0.1 shrinks to 40x30 and is then stretched back to
        // 400x300 with filtering, which smears its detail. Math.max keeps a scale of 0 from asking
        // for a 0-pixel bitmap.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        // Recycling comes after compress, once the pixels are already written to out; the bitmap
        // must not be drawn or used again.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
