/*
 * Shows the latest songs from a JSON feed in a pull-to-refresh list, with a navigation drawer, a
 * search box in the action bar and a banner ad. onCreate wires the views and then posts a task
 * that checks connectivity and calls loadSongs. loadSongs either reads an unexpired Volley cache
 * entry or sends a GET request, and both paths end in parseJsonFeed. parseJsonFeed refills the
 * feedItems list that FeedListAdapter reads, refreshes the list and stops the spinner. Row taps
 * open SongActivity, drawer letters open ArtistList, and the static instance gives other code the
 * live activity.
 */
package com.dralevel.sinhalasongs;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
 * Acts as its own drawer listener and swipe-refresh listener, so the drawer and the refresh
 * gesture both call back into this activity.
 */
public class LatestActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    //===============================================ADS============================
    private PublisherAdView mPublisherAdView;
    //==============================================END ADS=========================

    private static final String TAG = MainActivity.class.getSimpleName();
    private ListView listView;
    private FloatingActionButton fab;
    private FeedListAdapter listAdapter;
    /**
     * The same list object is handed to FeedListAdapter, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old rows.
     */
    private List<FeedItem> feedItems;
    /**
     * Assigned only after the fab listener is registered, but the listener cannot run until
     * onCreate returns, so the field is set by the time it is read.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Used both as the request URL and as the Volley cache key, so changing it also stops any
     * entry cached under the old value from being found.
     */
    private String URL_FEED = "https://songs.example/free-sinhala-mp3/json/latest_songs.php";
    public boolean isConnectInternet;
    private static LatestActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Holds the most recently created LatestActivity for getInstace(). It stays null until
        // onCreate runs, and is cleared when that activity is destroyed.
        instance = this;

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check internet connection
                if (Connection.getInstance(getApplicationContext()).isOnline()) {
                    // loadSongs starts the spinner as well; offline, the spinner is turned off and
                    // a snackbar is shown instead.
                    swipeRefreshLayout.setRefreshing(true);
                    loadSongs();
                } else {
                    showSnack(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        //========================================LoadData to List View=========================================
        listView = (ListView) findViewById(R.id.list);
        feedItems = new ArrayList<FeedItem>();
        // The adapter reads from feedItems, so parseJsonFeed only has to change the list and
        // notify the adapter.
        listAdapter = new FeedListAdapter(this, feedItems);
        listView.setAdapter(listAdapter);
        //========================================End LoadData to List View=====================================

        //=======================================Swiper Refresh==========================================
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A pull gesture calls onRefresh, which runs the same online check as the startup load and
        // the fab.
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the message queue runs after onCreate, once the
        // layout is attached, so the spinner started here becomes visible.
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
        //=======================================End Swiper Refresh=====================================

        //==========================Set colours to load progbar===============================================
        swipeRefreshLayout.setColorSchemeResources(
                R.color.progress_start_colour,
                R.color.progress_middle_colour,
                R.color.progress_end_colour);
        //==========================End Set colours to load progbar===========================================

        //========================list view item click method========================================
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //--------song title--------------
                TextView songtitle = (TextView) view.findViewById(R.id.txtSongTitle);
                // Song details are read back from the tapped row's TextViews rather than from
                // feedItems, so each extra holds whatever text the adapter put in that view.
                String songtitleStr = songtitle.getText().toString();
                //---------singer----------------
                TextView singer = (TextView) view.findViewById(R.id.txtSongSinger);
                String singerStr = singer.getText().toString();
                //--------lyrics artist-----------------
                TextView lyricsartist = (TextView) view.findViewById(R.id.txtSongLyricsArtist);
                String lyricsartistStr = lyricsartist.getText().toString();
                //---------music artist-------------
                TextView musicartist = (TextView) view.findViewById(R.id.txtSongMusicArtist);
                String musicartistStr = musicartist.getText().toString();
                //------------Mp3 Path-------------------
                TextView Mp3Path = (TextView) view.findViewById(R.id.txtMp3Path);
                String Mp3PathStr = Mp3Path.getText().toString();
                //---------Profile Pic Path--------------------
                TextView ProfilePicPath = (TextView) view.findViewById(R.id.txtProfilePicPath);
                String ProfilePicPathStr = ProfilePicPath.getText().toString();

                // Launching song info view Intent
                Intent intent = new Intent(getApplicationContext(), SongActivity.class);
                //Add Data Here
                intent.putExtra("song_title", songtitleStr);
                // SongActivity has to read these same extra keys; a renamed key on either side
                // arrives as a missing extra.
                intent.putExtra("song_singer", singerStr);
                intent.putExtra("song_lyric", lyricsartistStr);
                intent.putExtra("song_music", musicartistStr);
                intent.putExtra("song_url", Mp3PathStr);
                intent.putExtra("singer_profile", ProfilePicPathStr);
                // Started from the application context with no extra flags, the same way as the
                // other launches in this class that use an explicit context.
                startActivity(intent);
            }
        });
        //=====================================================================================

        //=========================================================PUBLISHER AD=====================================================
        mPublisherAdView = new PublisherAdView(this);
        mPublisherAdView.setAdSizes(AdSize.BANNER);
        mPublisherAdView.setAdUnitId("ca-app-pub-0000000000000000~0000000000");

        // The banner that actually loads is the view declared in the layout, found by id; the
        // request carries no custom targeting.
        mPublisherAdView = (PublisherAdView) findViewById(R.id.publisherAdView);
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(request);
        //======================================================END PUBLISHER AD================================================================
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Retrieve the SearchView and plug it into SearchManager
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Hooks the action-bar SearchView to the searchable configuration of this activity, so
        // submitted queries are handled by the system search flow.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home starts a new copy of this activity on top of the current one instead of reloading
        // it.
        if (id == R.id.nav_home) {
            Intent intent = new Intent(LatestActivity.this, LatestActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_singers_list_A) {
            // Each letter entry maps to a one-based string index plus the letter itself; for
            // example nav_singers_list_C sends "3" and "C" to ArtistList.
            String ArtistCharacterId = "1";
            String ArtistCharacter = "A";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_B) {
            String ArtistCharacterId = "2";
            String ArtistCharacter = "B";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_C) {
            String ArtistCharacterId = "3";
            String ArtistCharacter = "C";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_D) {
            String ArtistCharacterId = "4";
            String ArtistCharacter = "D";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_E) {
            String ArtistCharacterId = "5";
            String ArtistCharacter = "E";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_F) {
            String ArtistCharacterId = "6";
            String ArtistCharacter = "F";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_G) {
            String ArtistCharacterId = "7";
            String ArtistCharacter = "G";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_H) {
            String ArtistCharacterId = "8";
            String ArtistCharacter = "H";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_I) {
            String ArtistCharacterId = "9";
            String ArtistCharacter = "I";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_J) {
            String ArtistCharacterId = "10";
            String ArtistCharacter = "J";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_K) {
            String ArtistCharacterId = "11";
            String ArtistCharacter = "K";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_L) {
            String ArtistCharacterId = "12";
            String ArtistCharacter = "L";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_M) {
            String ArtistCharacterId = "13";
            String ArtistCharacter = "M";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_N) {
            String ArtistCharacterId = "14";
            String ArtistCharacter = "N";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_O) {
            String ArtistCharacterId = "15";
            String ArtistCharacter = "O";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_P) {
            String ArtistCharacterId = "16";
            String ArtistCharacter = "P";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_Q) {
            String ArtistCharacterId = "17";
            String ArtistCharacter = "Q";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_R) {
            String ArtistCharacterId = "18";
            String ArtistCharacter = "R";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_S) {
            String ArtistCharacterId = "19";
            String ArtistCharacter = "S";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_T) {
            String ArtistCharacterId = "20";
            String ArtistCharacter = "T";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_U) {
            String ArtistCharacterId = "21";
            String ArtistCharacter = "U";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_V) {
            String ArtistCharacterId = "22";
            String ArtistCharacter = "V";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_W) {
            String ArtistCharacterId = "23";
            String ArtistCharacter = "W";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_X) {
            String ArtistCharacterId = "24";
            String ArtistCharacter = "X";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_Y) {
            String ArtistCharacterId = "25";
            String ArtistCharacter = "Y";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_Z) {
            String ArtistCharacterId = "26";
            String ArtistCharacter = "Z";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_singers_list_6) {
            // The entry named 6 follows Z and takes index 27, with "6" as its character.
            String ArtistCharacterId = "27";
            String ArtistCharacter = "6";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_youtube) {
            // The social and info entries return at once, so the code that closes the drawer below
            // runs only for the home and artist-letter entries.
            String url = "https://www.youtube.com/playlist?list=example";
            OpensocialMedia(this, url);
            return true;
        } else if (id == R.id.nav_facebook) {
            String url = "https://www.facebook.com/example";
            OpensocialMedia(this, url);
            return true;
        } else if (id == R.id.nav_twitter) {
            String url = "https://www.twitter.com/example";
            OpensocialMedia(this, url);
            return true;
        } else if (id == R.id.nav_policy) {
            Intent intent = new Intent();
            intent.setClass(this, Policy.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent();
            intent.setClass(this, About.class);
            startActivity(intent);
            return true;
        }

        // Reached after home or any artist letter, and closes the drawer before the next activity
        // appears.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void artist_search(String ArtistCharacterId, String ArtistCharacter) {
        Intent intent = new Intent(LatestActivity.this, ArtistList.class);
        // ArtistList reads these two extras by key, the index as a string and the letter as a
        // string.
        intent.putExtra("ArtistCharID", ArtistCharacterId);
        intent.putExtra("ArtistCharacter", ArtistCharacter);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // check internet
        if (Connection.getInstance(getApplicationContext()).isOnline()) {
            // The swipe gesture already shows the spinner, and loadSongs sets it again; offline,
            // it is cleared here since no load will clear it.
            loadSongs();
        } else {
            showSnack(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check stops an older copy from clearing the field when a newer copy already holds
        // it, for example after home has started a second LatestActivity.
        if (instance == this) instance = null;
    }

    private void loadSongs() {
        // showing refresh animation before making http call
        swipeRefreshLayout.setRefreshing(true);
        // The cache belongs to the app-wide Volley request queue, so an entry saved by a response
        // to an earlier request for this URL can serve this one.
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // An unexpired cached entry for URL_FEED skips the network call entirely, and the list is
        // rebuilt from the cached bytes. A fresh request is made when the cache holds nothing
        // unexpired for this URL.
        Cache.Entry entry = cache.get(URL_FEED);
        if (entry != null && !entry.isExpired()) {
            // fetch the data from cache
            try {
                // Cached bytes are decoded as UTF-8 and parsed at once, so the list is filled
                // without waiting on the network.
                String data = new String(entry.data, "UTF-8");
                try {
                    parseJsonFeed(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            // making fresh volley request and getting json
            JsonObjectRequest jsonReq =
                    new JsonObjectRequest(Request.Method.GET,
                            URL_FEED, null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {

                                    // Logged through VolleyLog with the class tag before parsing.
                                    VolleyLog.d(TAG, "Response: " + response.toString());
                                    if (response != null) {
                                        // A successful response goes to the same parser as the
                                        // cached path, so both end by refreshing the list and
                                        // stopping the spinner.
                                        parseJsonFeed(response);
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(TAG, "Error: " + error.getMessage());
                            // On a network or HTTP error the list keeps its current rows and only
                            // the spinner is stopped.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });

            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        }

    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     */
    private void parseJsonFeed(JSONObject response) {
        if (feedItems != null) {
            // Clearing first makes each load replace the rows instead of appending to them.
            feedItems.clear();
        }
        try {
            // A response without a "feed" array throws here, which leaves the just-cleared list
            // empty, so the view ends with no rows and the spinner off.
            JSONArray feedArray = response.getJSONArray("feed");

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                FeedItem item = new FeedItem();
                // "id" must be an int and song, singer, lyrics, music, pubdate and hits must be
                // present, or getInt and getString throw and the remaining items are skipped.
                item.setId(feedObj.getInt("id"));
                item.setSongTitle(feedObj.getString("song"));
                item.setSinger(feedObj.getString("singer"));
                item.setLyricsartist(feedObj.getString("lyrics"));
                item.setMusicartist(feedObj.getString("music"));
                // isNull is true for a missing key as well as for JSON null, so an item without a
                // profile picture or song path gets a Java null instead of throwing.
                item.setSingerProfilePic(feedObj.isNull("singerprofilepic") ? null : feedObj.getString("singerprofilepic"));
                item.setSongDate(feedObj.getString("pubdate"));
                item.setSongHits(feedObj.getString("hits"));
                item.setSongPath(feedObj.isNull("songpath") ? null : feedObj.getString("songpath"));

                // An item is added only after all of its fields are read, so a failure partway
                // through one object never adds a half-filled row.
                feedItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // notify data changes to list adapter
        listAdapter.notifyDataSetChanged();

        // This is reached also when an element of "feed" fails to parse. A JSONException on any
        // item leaves the rows added so far in the list.
        swipeRefreshLayout.setRefreshing(false);
    }

    //=========================================SHOW NO INTERNET CONNECTION========================================================

    public void showSnack(boolean isConnected) {
        String message;
        if (isConnected) {
            message = "Good! Connected to Internet";
        } else {
            message = "Sorry! Not connected to internet";
        }

        // The snackbar is attached to the fab's view, which lets it find the enclosing layout to
        // show in.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.fab), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // snackbar_text is the id of the snackbar's message view in the Material library, which is
        // recolored white here.
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }

    //=========================================INSTACE FOR CONTEXT====================================================
    public static LatestActivity getInstace()
    {
        // Returns null if no LatestActivity has been created yet in this process, or it is
        // destroyed.
        return instance;
    }

    public void OpensocialMedia(Context context, String web_url)
    {
        // Hands the URL to whichever app handles ACTION_VIEW for it; if no installed app can
        // handle it, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web_url)));
    }
}
