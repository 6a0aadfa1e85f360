/*
 * Loads a JSON song feed for the intent it was started with and shows it in a pull-to-refresh list
 * whose rows open the song screen. handleIntent asks feedUrl for the address, stores it in
 * URL_FEED and then calls onRefresh, which checks connectivity and queues a Volley request. The
 * response lands in parseJsonFeed, which rewrites feedItems in place and notifies the adapter. The
 * same list object is shared with the adapter and read by the click listener, so row positions map
 * straight to feed items.
 */
package com.dralevel.sinhalasongs;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the songs that match a search in the same rows as the song list. The system starts it with
 * ACTION_SEARCH, and again through onNewIntent for a new search. SearchArtistLyrics shows a
 * singer's songs through the same screen, with its own feedUrl().
 */
public class SearchableActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = SearchableActivity.class.getSimpleName();

    private static final String URL_SEARCH = "https://melodybox.example/free-sinhala-mp3/json/search.php?query=";

    /**
     * Read by every onRefresh, so a swipe reloads the last search rather than the launch one.
     */
    private String URL_FEED;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FeedListAdapter listAdapter;
    private final List<FeedItem> feedItems = new ArrayList<FeedItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ListView listView = (ListView) findViewById(R.id.list);
        listAdapter = new FeedListAdapter(this, feedItems);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same six extras as a row of the song list.
                FeedItem item = feedItems.get(position);
                // position indexes feedItems directly because the adapter was built over this same
                // list.
                Intent in = new Intent(getApplicationContext(), SongActivity.class);
                in.putExtra("song_title", item.getSongTitle());
                in.putExtra("song_singer", item.getSinger());
                in.putExtra("song_lyric", item.getLyricsartist());
                in.putExtra("song_music", item.getMusicartist());
                in.putExtra("song_url", item.getSongPath());
                in.putExtra("singer_profile", item.getSingerProfilePic());
                startActivity(in);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_start_colour, R.color.progress_middle_colour, R.color.progress_end_colour);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the search now on screen.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        URL_FEED = feedUrl(intent);
        onRefresh();
    }

    /** Sets the title and returns the feed to show for this intent. */
    protected String feedUrl(Intent intent) {
        String searchquery = intent.getStringExtra(SearchManager.QUERY);
        setTitle(searchquery);
        // Uri.encode escapes the query, so 'mal gee' is requested as query=mal%20gee.
        return URL_SEARCH + Uri.encode(searchquery);
    }

    @Override
    public void onRefresh() {
        // When offline no request is made and the current rows stay shown.
        if (!Connection.getInstance(getApplicationContext()).isOnline()) {
            Snackbar.make(swipeRefreshLayout, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG).show();
            // Stops a spinner that a swipe gesture may already have started.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Volley runs both listeners on the main thread, so they may update views, and it may
        // answer from its cache, keyed by this URL.
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, URL_FEED, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseJsonFeed(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        // A failed request keeps the previous rows; only the spinner stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /** Reads the same song fields as MainActivity.parseJsonFeed; each load replaces the rows. */
    private void parseJsonFeed(JSONObject response) {
        // Cleared before parsing, so a response that fails part-way leaves the items read before
        // the failure, not the old list.
        feedItems.clear();
        try {
            JSONArray feedArray = response.getJSONArray("feed");
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);
                feedItems.add(new FeedItem(feedObj.getInt("id"), feedObj.getString("song"),
                        feedObj.getString("singer"), feedObj.getString("lyrics"), feedObj.getString("music"),
                        feedObj.getString("pubdate"), feedObj.getString("hits"),
                        feedObj.isNull("songpath") ? null : feedObj.getString("songpath"),
                        feedObj.isNull("singerprofilepic") ? null : feedObj.getString("singerprofilepic")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached also after a JSONException, so the adapter and spinner reflect whatever was
        // parsed.
        listAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
}
