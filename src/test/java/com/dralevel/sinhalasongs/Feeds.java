package com.dralevel.sinhalasongs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: feeds put in Volley's cache, where the screens look first, so no test uses a network. */
final class Feeds {

    static final String SONGS = "https://melodybox.example/free-sinhala-mp3/json/songs.php";
    static final String LATEST = "https://songs.example/free-sinhala-mp3/json/latest_songs.php";
    static final String ARTISTS = "https://www.songs.example/free-sinhala-mp3/json/artists.php?character=";

    private Feeds() {
    }

    /** A song of the feed's shape; a null picture keeps NetworkImageView from fetching one. */
    static String song(int id, String title, String singer) {
        return "{\"id\":" + id + ",\"song\":\"" + title + "\",\"singer\":\"" + singer
                + "\",\"lyrics\":\"Lyricist " + id + "\",\"music\":\"Composer " + id
                + "\",\"pubdate\":\"2020-01-0" + id + "\",\"hits\":\"" + (id * 10)
                + "\",\"singerprofilepic\":null,\"songpath\":\"https://melodybox.example/mp3/" + id + ".mp3\"}";
    }

    static String feed(String... items) {
        return "{\"feed\":[" + String.join(",", items) + "]}";
    }

    static void cache(String url, String json) {
        cache(url, json, Long.MAX_VALUE);
    }

    /** A ttl of 0 puts an entry that has expired. */
    static void cache(String url, String json, long ttl) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = json.getBytes(StandardCharsets.UTF_8);
        entry.ttl = ttl;
        entry.softTtl = ttl;
        AppController.getInstance().getRequestQueue().getCache().put(url, entry);
    }

    /** Puts a network behind the app's queue that answers a URL from site, and fails one it lacks. */
    static void network(Map<String, String> site) {
        RequestQueue queue = new RequestQueue(AppController.getInstance().getRequestQueue().getCache(), request -> {
            String json = site.get(request.getUrl());
            if (json == null) {
                throw new NoConnectionError();
            }
            return new NetworkResponse(json.getBytes(StandardCharsets.UTF_8));
        });
        queue.start();
        ReflectionHelpers.setField(AppController.getInstance(), "mRequestQueue", queue);
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until Volley's cache thread has delivered and the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
