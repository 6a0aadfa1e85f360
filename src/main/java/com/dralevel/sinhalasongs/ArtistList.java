/*
 * Shows a pull-to-refresh list of singers for one starting character, read from the shared Volley
 * cache when an unexpired entry exists and otherwise fetched as JSON. onCreate builds the feed URL
 * from the launching intent's extras, wires the drawer, list, button and refresh controls, then
 * posts a first load. The button, the swipe callback and that first load each check connectivity
 * and call loadSongs, which ends in parseJsonFeed refilling artistListItems. Tapping a row opens
 * SearchArtistLyrics for that singer, and each drawer letter starts a new ArtistList with its own
 * extras.
 */
package com.dralevel.sinhalasongs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as its own drawer-item and swipe-refresh listener, so both are registered
 * with this in onCreate.
 */
public class ArtistList extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = SearchableActivity.class.getSimpleName();

    /**
     * Base address ending in the query parameter; onCreate appends the character id once, and the
     * completed string is both the GET target and the cache key in loadSongs.
     */
    private String URL_FEED = "https://www.songs.example/free-sinhala-mp3/json/artists.php?character=";
    private String searchquery;
    private ListView listView;
    private FeedArtistListAdapter listAdapter;
    /**
     * parseJsonFeed clears and refills this same list object and then notifies listAdapter, which
     * was built with it in onCreate.
     */
    private List<FeedArtistList> artistListItems;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both stay null when the launching intent carries no ArtistCharID extra, and then URL_FEED
     * keeps no id.
     */
    private String ArtistCharID;
    private String ArtistCharacter;

    private PublisherAdView mPublisherAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artistlist_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Holds the most recently created instance, until that instance is destroyed.
        instance = this;

        Intent intent = getIntent();
        handleIntent(intent);

        getIntent();
        // The feed URL is completed with the character id passed by the caller
        if (getIntent().getStringExtra("ArtistCharID") != null){
            ArtistCharID = getIntent().getStringExtra("ArtistCharID");
            ArtistCharacter = getIntent().getStringExtra("ArtistCharacter");
            URL_FEED =  URL_FEED + ArtistCharID;
        }

        getSupportActionBar().setTitle("Singers [" + ArtistCharacter + "]");

        final DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState sets the icon
        // to match whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        fab = findViewById(R.id.fab);

        // Same connectivity check as onRefresh, but a button press does not start the spinner by
        // itself, so the online branch turns it on before loading.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connection.getInstance(getApplicationContext()).isOnline()) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadSongs();
                } else {
                    showSnack(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        listView = findViewById(R.id.Artistlist);
        artistListItems = new ArrayList<>();
        listAdapter = new FeedArtistListAdapter(this,artistListItems);
        // The empty view shows whenever the adapter has no rows, such as before the first load
        // finishes or after a feed with no entries.
        listView.setEmptyView(findViewById(R.id.txtempty));
        listView.setAdapter(listAdapter);

        // Assigned after the button listener that uses it; this holds because that listener reads
        // the field only when clicked, after onCreate has finished.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // post queues the first load on the view's message queue, so it runs on the UI thread
        // after onCreate returns rather than inside it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (Connection.getInstance(getApplicationContext()).isOnline()) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadSongs();
                } else {
                    showSnack(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_start_colour
                ,R.color.progress_middle_colour
                ,R.color.progress_end_colour);

        // The id and name are read back from the tapped row's TextViews, not from artistListItems,
        // so the row layout must include txtSingerId and txtSingerName filled by the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {

                TextView txtSingerId =  view
                        .findViewById(R.id.txtSingerId);

                TextView txtSingerName = view
                        .findViewById(R.id.txtSingerName);

                String SingerId = txtSingerId.getText().toString();
                String SingerName = txtSingerName.getText().toString();

                Intent ArtistLyrics = new Intent(getApplicationContext(), SearchArtistLyrics.class);
                ArtistLyrics.putExtra("SingerID",SingerId);
                ArtistLyrics.putExtra("SingerName",SingerName);
                startActivity(ArtistLyrics);
            }

        });

        mPublisherAdView = new PublisherAdView(this);
        mPublisherAdView.setAdSizes(AdSize.BANNER);
        mPublisherAdView.setAdUnitId("ca-app-pub-0000000000000000~0000000000");

        // The banner actually shown is the one from the layout
        mPublisherAdView = (PublisherAdView)findViewById(R.id.publisherAdView);
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(request);
    }

    /**
     * A swipe gesture has already shown the spinner, so only the offline branch needs to clear it
     * here.
     */
    @Override
    public void onRefresh() {
        if (Connection.getInstance(getApplicationContext()).isOnline()) {
            loadSongs();
        } else {
            showSnack(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing only when the stored instance is this one keeps a newer ArtistList reachable
        // when an older one is destroyed after it.
        if (instance == this) instance = null;
    }

    /**
     * Reads the feed either from the queue's cache or from the network; both paths hand the JSON
     * object to parseJsonFeed, and a network error only clears the spinner.
     */
    private void loadSongs() {
        // The spinner is cleared at the end of parseJsonFeed or by a network error. The offline
        // branches in the callers clear it themselves.
        swipeRefreshLayout.setRefreshing(true);

        // Use the cached response if there is an unexpired one, otherwise fetch the feed
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // The cache is looked up by the same URL the GET request uses. While an unexpired entry
        // exists for it, that entry is parsed and the network is not contacted.
        Cache.Entry entry = cache.get(URL_FEED);
        if (entry != null && !entry.isExpired()){
            try {
                // Cached bytes are decoded as UTF-8 before parsing; an encoding or JSON failure is
                // only printed, and parseJsonFeed is then not called.
                String data = new String(entry.data, "UTF-8");
                try {
                    parseJsonFeed(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            // Volley delivers both listeners on the main thread, which is why they can update the
            // list and spinner directly.
            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                    URL_FEED, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    VolleyLog.d(TAG, "Response: " + response.toString());
                    if (response != null) {
                        parseJsonFeed(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        }
    }

    /**
     * Replaces the list contents with the rows of one feed response, refreshes the adapter and
     * stops the spinner, whether the parse succeeded fully, partly or not at all.
     */
    private void parseJsonFeed(JSONObject response) {
        // The list is created in onCreate before any load starts, so clearing here empties the old
        // rows before the new ones are added.
        if (artistListItems != null) {
            artistListItems.clear();
        }
        try {
            // Expects an object with a "feed" array whose elements carry string fields singer_id,
            // singer and song_count. A missing field throws, which ends the loop early: rows added
            // before it stay in the list, and the adapter is notified of them.
            JSONArray feedArray = response.getJSONArray("feed");

            for (int i = 0; i < feedArray.length(); i++) {

                // Each element is cast to JSONObject; an element of another type throws
                // ClassCastException, which the JSONException handler below does not catch.
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                FeedArtistList item = new FeedArtistList();

                item.setSingerId(feedObj.getString("singer_id"));
                item.setSingerName(feedObj.getString("singer"));
                item.setSongCount(feedObj.getString("song_count"));
                // isNull is true both for a missing key and for a JSON null, so either case stores
                // a null picture rather than throwing.
                item.setSingerProfilePic(
                        feedObj.isNull("singerprofilepic") ? null : feedObj
                                .getString("singerprofilepic"));

                artistListItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // notify data changes to list adapater
        listAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * The URL and title are built only in onCreate, so extras on an intent delivered here leave
     * the current list unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void handleIntent(Intent intent) {
    }

    /**
     * Picks the message by the flag and sets white text in both cases; every call in this activity
     * passes false, so only the offline message appears here.
     */
    public void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.WHITE;
        }
        // The snackbar is attached to the button view, so it appears in that button's layout.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.fab), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView =  sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Set in onCreate and cleared in onDestroy only by the same instance; other code reads it
     * through getInstace.
     */
    private static ArtistList instance;

    /**
     * Returns null before any ArtistList has been created and after the stored one is destroyed,
     * so callers must check for null.
     */
    public static ArtistList getInstace() {
        return instance;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Letter items pass an id and a label to artist_search: A to Z map to "1" through "26" and
        // the last entry passes "27" with label "6". For example nav_singers_list_C passes "3" and
        // "C", so the new screen requests the feed with id 3 and is titled Singers [C]. Branches
        // that return early leave the drawer open; the others fall through and close it.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_latest) {
            Intent Latest = new Intent(this, LatestActivity.class);
            startActivity(Latest);
        } else if (id == R.id.nav_singers_list_A) {
            artist_search("1","A");

        }else if (id == R.id.nav_singers_list_B) {
            artist_search("2","B");

        }else if (id == R.id.nav_singers_list_C) {
            artist_search("3","C");

        }else if (id == R.id.nav_singers_list_D) {
            artist_search("4","D");

        }else if (id == R.id.nav_singers_list_E) {
            artist_search("5","E");

        }else if (id == R.id.nav_singers_list_F) {
            artist_search("6","F");

        }else if (id == R.id.nav_singers_list_G) {
            artist_search("7","G");

        }else if (id == R.id.nav_singers_list_H) {
            artist_search("8","H");

        }else if (id == R.id.nav_singers_list_I) {
            artist_search("9","I");

        }else if (id == R.id.nav_singers_list_J) {
            artist_search("10","J");

        }else if (id == R.id.nav_singers_list_K) {
            artist_search("11","K");

        }else if (id == R.id.nav_singers_list_L) {
            artist_search("12","L");

        }else if (id == R.id.nav_singers_list_M) {
            artist_search("13","M");

        }else if (id == R.id.nav_singers_list_N) {
            artist_search("14","N");

        }else if (id == R.id.nav_singers_list_O) {
            artist_search("15","O");

        }else if (id == R.id.nav_singers_list_P) {
            artist_search("16","P");

        }else if (id == R.id.nav_singers_list_Q) {
            artist_search("17","Q");

        }else if (id == R.id.nav_singers_list_R) {
            artist_search("18","R");

        }else if (id == R.id.nav_singers_list_S) {
            artist_search("19","S");

        }else if (id == R.id.nav_singers_list_T) {
            artist_search("20","T");

        }else if (id == R.id.nav_singers_list_U) {
            artist_search("21","U");

        }else if (id == R.id.nav_singers_list_V) {
            artist_search("22","V");

        }else if (id == R.id.nav_singers_list_W) {
            artist_search("23","W");

        }else if (id == R.id.nav_singers_list_X) {
            artist_search("24","X");

        }else if (id == R.id.nav_singers_list_Y) {
            artist_search("25","Y");

        }else if (id == R.id.nav_singers_list_Z) {
            artist_search("26","Z");

        }else if (id == R.id.nav_singers_list_6) {
            artist_search("27","6");

        } else if (id == R.id.nav_youtube) {
            OpensocialMedia(this,"https://www.youtube.com/playlist?list=PL0000000000000000");
            return true;

        } else if (id == R.id.nav_facebook) {
            OpensocialMedia(this,"https://www.facebook.com/songsapp");
            return true;

        } else if (id == R.id.nav_twitter) {
            OpensocialMedia(this,"https://www.twitter.com/songsapp");
            return true;

        } else if (id == R.id.nav_policy) {

            Intent policy = new Intent();
            policy.setClass(this, Policy.class);
            startActivity(policy);
            return true;

        }else if (id == R.id.nav_about) {

            Intent about = new Intent();
            about.setClass(this, About.class);
            startActivity(about);
            return true;

        }

        // Reached by home, latest, every letter item and unknown ids; the other branches returned
        // early without closing the drawer.
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts another ArtistList instead of reloading this one; its onCreate reads these two extras
     * to build the feed URL and title.
     */
    public void artist_search(String Character_ID,String Character){
        Intent intent = new Intent(this,ArtistList.class);
        intent.putExtra("ArtistCharID",Character_ID);
        intent.putExtra("ArtistCharacter",Character);
        startActivity(intent);
    }
    /**
     * Opens the address with ACTION_VIEW, so the system picks an installed app or browser that can
     * handle it.
     */
    public void OpensocialMedia(Context activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(url)));
    }


}
