/*
 * Sets up process-wide state when the app starts: it stores itself in a static field that
 * getInstance returns, and on Android 8.0 and later registers two notification channels, one of
 * low and one of high importance. The Volley request queue and the image loader are each built
 * lazily on first request, and the image loader reuses that same queue. getInstance returns null
 * until onCreate has run, so every caller depends on the application having been created first.
 */
package com.dralevel.sinhalasongs;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: it holds the one Volley queue and image loader that every screen shares, and
 * creates the notification channels that the player and the push notices post on.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Nothing shows on Android 8.0 and later without these channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel that already exists does not duplicate it, so this may run on
            // every start.
            manager.createNotificationChannel(new NotificationChannel("com.dralevel.sinhalasongs.SINHALASONGS",
                    "Player", NotificationManager.IMPORTANCE_LOW));
            manager.createNotificationChannel(new NotificationChannel("com.dralevel.sinhalasongs.LATESTSONGS",
                    "Latest songs", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Singer pictures are kept in memory, up to an eighth of the heap.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // A shared tag lets all queued requests be cancelled together with cancelAll(TAG).
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
