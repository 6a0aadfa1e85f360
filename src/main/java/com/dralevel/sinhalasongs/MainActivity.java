/*
 * Shows a list of songs fetched as JSON with Volley, or read from Volley's cache when an unexpired
 * copy exists, and lets the user refresh it by swiping or with the floating button. Tapping a row
 * opens SongActivity with that row's displayed text. The drawer opens other screens, artist lists
 * by letter, policy, about and social links. The activity also wires a search view, loads a banner
 * ad and checks Play for an app update. feedItems is one list shared with the adapter:
 * parseJsonFeed empties and refills it in place, then notifies the adapter, and the refresh
 * indicator is turned on before each load and off after it.
 */
package com.dralevel.sinhalasongs;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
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
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE;
import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Tag passed to VolleyLog for the response and error messages in loadSongs.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    public boolean isConnectInternet;

    /**
     * Set in onCreate and returned by getInstace(). It holds the most recently created instance
     * and is null until onCreate has run, and again once that instance is destroyed.
     */
    private static MainActivity ins;
    /**
     * Serves as both the GET address and the key looked up in Volley's cache, so a response stored
     * for this request is found again under the same string.
     */
    private String URL_FEED = "https://melodybox.example/free-sinhala-mp3/json/songs.php";

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private FeedListAdapter listAdapter;
    /**
     * The same list instance is handed to FeedListAdapter in onCreate. parseJsonFeed mutates it in
     * place, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<FeedItem> feedItems;
    private FloatingActionButton fab;

    private PublisherAdView mPublisherAdView;
    /**
     * Request code passed with startUpdateFlowForResult; the update flow's result is reported back
     * under this code.
     */
    private static final int MY_REQUEST_CODE = 2399;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before the drawer toggle below is built
        // against it and before the options menu is inflated into it.
        setSupportActionBar(toolbar);

        //Update in app
        checkForUpdates();

        // Assigned after checkForUpdates has only queued its asynchronous request, so the update
        // listener cannot have run yet.
        ins = this;

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        fab = (FloatingActionButton)  findViewById(R.id.fab);
        // swipeRefreshLayout is read inside this listener but assigned further down; that works
        // because a click can only arrive after onCreate has returned.
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same check as onRefresh and the posted start-up load: offline shows the "not
                // connected" snackbar and clears any spinner, online starts a load.
                if (!Connection.getInstance(getApplicationContext()).isOnline()) {
                    showSnack(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
                else{
                    swipeRefreshLayout.setRefreshing(true);
                    loadSongs();
                }
            }
        });


        listView = (ListView) findViewById(R.id.list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        feedItems = new ArrayList<FeedItem>();

        listAdapter = new FeedListAdapter(this, feedItems);
        // From here on the adapter reads feedItems directly, so the list must only be changed on
        // the UI thread followed by notifyDataSetChanged.
        listView.setAdapter(listAdapter);

        // A pull-down gesture calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
        // post queues the first load on the UI thread to run after onCreate returns, once the
        // layout is in place, so setRefreshing(true) can show the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!Connection.getInstance(getApplicationContext()).isOnline()) {
                    showSnack(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
                else{
                    swipeRefreshLayout.setRefreshing(true);
                    loadSongs();
                }
            }
        });

        // Three colour resources that the refresh spinner cycles through.
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_start_colour, R.color.progress_middle_colour, R.color.progress_end_colour);

        // Item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Values are read from the tapped row's TextViews rather than from feedItems, so each
            // extra is exactly the text the adapter put in that view. The extra keys match those
            // MediaPlayerService.onStartCommand reads, so the values can be handed on to the
            // player under the same names.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Song Activity transfer data
                TextView songTitle = (TextView) view.findViewById(R.id.txtSongTitle);
                String songT = songTitle.getText().toString();

                TextView songSinger = (TextView) view.findViewById(R.id.txtSongSinger);
                String songS = songSinger.getText().toString();

                TextView songLyricsArtist = (TextView) view.findViewById(R.id.txtSongLyricsArtist);
                String songL = songLyricsArtist.getText().toString();

                TextView songMusicArtist = (TextView) view.findViewById(R.id.txtSongMusicArtist);
                String songM = songMusicArtist.getText().toString();

                TextView mp3Path = (TextView) view.findViewById(R.id.txtMp3Path);
                String path = mp3Path.getText().toString();

                TextView singerProfilePicPath = (TextView) view.findViewById(R.id.txtProfilePicPath);
                String profile = singerProfilePicPath.getText().toString();

                // Starting new intent
                Intent in = new Intent(getApplicationContext(), SongActivity.class);
                in.putExtra("song_title", songT);
                in.putExtra("song_singer", songS);
                in.putExtra("song_lyric", songL);
                in.putExtra("song_music", songM);
                in.putExtra("song_url", path);
                in.putExtra("singer_profile", profile);
                startActivity(in);
            }
        });

        //Banner Ad
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        // loadAd is called on the view inflated from the layout, which is the one on screen.
        mPublisherAdView = (PublisherAdView) findViewById(R.id.publisherAdView);
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder()
                .build();
        mPublisherAdView.loadAd(publisherAdRequest);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer closed does it leave the
        // activity.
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

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search widget is the action view of the action_search menu item.
        SearchView searchView = (SearchView)menu.findItem(R.id.action_search).getActionView();
        // Connects the SearchView to the searchable configuration registered for this activity's
        // component, which decides where submitted queries are sent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Action bar item clicks are left to the default handling.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Starts MainActivity again from a plain intent, which creates another instance through
        // onCreate and reloads the list.
        if (id == R.id.nav_home) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.nav_latest) {
            startActivity(new Intent(this, LatestActivity.class));
        }else if (id == R.id.nav_singers_list_A) {
            // The letters A to Z map in order to the ids "1" to "26", so J sends "10" and Z sends
            // "26"; the "6" entry gets "27". Both the id and the letter go to ArtistList as
            // strings.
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
            String ArtistCharacterId = "27";
            String ArtistCharacter = "6";
            artist_search(ArtistCharacterId, ArtistCharacter);
        } else if (id == R.id.nav_youtube) {
            String url = "https://www.youtube.com/playlist?list=PL0000000000000000";
            OpensocialMedia(this,url);
            // The social, policy and about branches return here, before the drawer-closing code at
            // the end, so the drawer stays open behind the new screen. Home, latest and the letter
            // branches fall through and close it.
            return true;
        } else if (id == R.id.nav_facebook) {
            String url = "https://www.facebook.com/melodybox";
            OpensocialMedia(this,url);
            return true;
        } else if (id == R.id.nav_twitter) {
            String url = "https://www.twitter.com/melodybox";
            OpensocialMedia(this,url);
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

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens ArtistList with two string extras, "ArtistCharID" and "ArtistCharacter", set from the
     * two parameters in that order.
     */
    public void artist_search(String ArtistCharacterId,String ArtistCharacter){
        // Starting new intent
        Intent in = new Intent(this, ArtistList.class);
        in.putExtra("ArtistCharID", ArtistCharacterId);
        in.putExtra("ArtistCharacter", ArtistCharacter);
        startActivity(in);
    }

    @Override
    public void onRefresh() {
        // Unlike the button and the start-up load, this path does not turn the spinner on itself;
        // the swipe gesture has already shown it, and loadSongs sets it again.
        if (Connection.getInstance(getApplicationContext()).isOnline()) {
            loadSongs();
        }else {
            showSnack(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the static reference only if it still points here. When a newer instance has been
        // created, for example through the home drawer item, destroying this older one leaves the
        // newer reference intact.
        if (ins == this) ins = null;
    }

    /**
     * caching data feed
     */
    private void loadSongs() {

        // Swipe Refresh ind
        swipeRefreshLayout.setRefreshing(true);

        // We first check for cached request
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // When an unexpired cached entry exists under URL_FEED it is parsed, and no network request
        // is sent in that case.
        Cache.Entry entry = cache.get(URL_FEED);
        // Only an entry that is present and not expired is used; on a miss, or on an expired
        // entry, the request below goes to the network.
        if (entry != null && !entry.isExpired()) {
            // fetch the data from cache
            try {
                // The cached body is raw bytes and is decoded as UTF-8 before being parsed as
                // JSON.
                String data = new String(entry.data, "UTF-8");
                try {
                    // The refresh indicator is cleared at the end of the parse, or by a network
                    // error below.
                    parseJsonFeed(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            // making fresh volley request and getting json
            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                    URL_FEED, null, new Response.Listener<JSONObject>() {

                // The cache lookup above can find this response later because, for a GET, Volley
                // stores it under the request URL, as far as the server's cache headers allow.
                @Override
                public void onResponse(JSONObject response) {
                    VolleyLog.d(TAG, "Response: " + response.toString());
                    // A non-null response is parsed, and the parse also clears the spinner.
                    if (response != null) {
                        parseJsonFeed(response);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error stops the spinner. The list keeps whatever it held before.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        }

    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    private void parseJsonFeed(JSONObject response) {
        // Emptying the list before refilling makes a second load replace the rows instead of
        // appending duplicates to them.
        if (feedItems != null){
            feedItems.clear();
        }
        try {
            // A response with no "feed" array throws at once, before the loop. Execution continues
            // after the catch: the emptied list is notified and the screen shows no rows.
            JSONArray feedArray = response.getJSONArray("feed");
            for (int i = 0; i < feedArray.length(); i++) {
                // "id", "song", "singer", "lyrics", "music", "pubdate" and "hits" are required. A
                // missing one throws and ends the loop. Items added before that stay in the list,
                // and the adapter is notified of them.
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                FeedItem item = new FeedItem();
                // Each row gets its own FeedItem. The fields are filled from the keys read here,
                // and the list keeps the order of the JSON array.
                item.setId(feedObj.getInt("id"));
                item.setSongTitle(feedObj.getString("song"));
                item.setSinger(feedObj.getString("singer"));
                item.setLyricsartist(feedObj.getString("lyrics"));
                item.setMusicartist(feedObj.getString("music"));

                // isNull is true both for a missing key and for a JSON null, so either case stores
                // null instead of throwing. The same applies to "songpath" below.
                item.setSingerProfilePic(feedObj.isNull("singerprofilepic") ? null : feedObj
                        .getString("singerprofilepic"));

                item.setSongDate(feedObj.getString("pubdate"));

                // hits is kept as a string, exactly as the feed delivers it.
                item.setSongHits(feedObj.getString("hits"));
                item.setSongPath(feedObj.isNull("songpath") ? null : feedObj
                        .getString("songpath"));

                feedItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // notify data changes to list adapater
        listAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows a long snackbar anchored on the floating button. Every call in this activity passes
     * false, so the "not connected" message is the one users see.
     */
    public void showSnack(boolean isConnected) {
        String message;
        if (isConnected) {
            message = "Good! Connected to Internet";
        } else {
            message = "Sorry! Not connected to internet";
        }
        Snackbar bar = Snackbar.make(findViewById(R.id.fab), message, Snackbar.LENGTH_LONG);
        // Looks up the snackbar's own text view by its library id so the message can be shown in
        // white.
        TextView textView = (TextView) bar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        bar.show();
    }

    /**
     * Returns the activity from the most recent onCreate, or null if none has run or it is
     * destroyed.
     */
    public static MainActivity getInstace() {
        // Static access to the live activity. Callers must handle null, because the reference is
        // empty before the first onCreate and after that instance is destroyed.
        return ins;
    }

    /* social media types */
    public void OpensocialMedia(Context context, String url){
        // Hands the URL to any app that can view it, for example a browser or the site's app. The
        // supplied context, not this activity, starts the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    };

    /**
     * Asks Play asynchronously for update information. Only a success listener is attached, so a
     * failed query does nothing.
     */
    private void checkForUpdates() {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // An immediate update is preferred. With an update available and both types
                // allowed, the immediate flow starts and the flexible check is never reached.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE,
                                MainActivity.this, MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached only when an immediate update is unavailable or not allowed. If a
                    // flexible update is allowed it is started with the same request code, and
                    // otherwise no flow starts.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, FLEXIBLE,
                                    MainActivity.this, MY_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
