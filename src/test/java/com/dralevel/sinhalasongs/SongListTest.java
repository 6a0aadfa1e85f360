package com.dralevel.sinhalasongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    @After
    public void noUpdate() {
        AppUpdateManager.offer(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void songListShowsTheFeedRefreshesAndRequestsTheBanner() {
        Feeds.cache(Feeds.SONGS, Feeds.feed(Feeds.song(1, "Sanda", "Amara"), Feeds.song(2, "Mal", "Nanda")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feeds.idle();

        assertEquals(2, rows(activity, R.id.list));
        View row = row(activity, R.id.list, 1);
        assertEquals("Mal", text(row, R.id.txtSongTitle));
        assertEquals("Nanda", text(row, R.id.txtSongSinger));
        assertEquals("Lyricist 2", text(row, R.id.txtSongLyricsArtist));
        assertEquals("Composer 2", text(row, R.id.txtSongMusicArtist));
        assertEquals("20 listened", text(row, R.id.txtSongHits));
        assertEquals("2020-01-02", text(row, R.id.txtSongDate));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertTrue(((PublisherAdView) activity.findViewById(R.id.publisherAdView)).isLoading());

        // the FAB and the swipe each load the feed again, replacing the rows
        Feeds.cache(Feeds.SONGS, Feeds.feed(Feeds.song(3, "Ira", "Sunil")));
        activity.findViewById(R.id.fab).performClick();
        assertEquals(1, rows(activity, R.id.list));
        assertEquals("Ira", text(row(activity, R.id.list, 0), R.id.txtSongTitle));
        Feeds.cache(Feeds.SONGS, Feeds.feed(Feeds.song(4, "Hada", "Victor"), Feeds.song(5, "Gee", "Rookantha")));
        activity.onRefresh();
        assertEquals(2, rows(activity, R.id.list));
    }

    @Test
    public void latestSongsShowTheLatestFeed() {
        Feeds.cache(Feeds.LATEST, Feeds.feed(Feeds.song(7, "Aluth", "Kasun")));
        LatestActivity activity = Robolectric.buildActivity(LatestActivity.class).setup().get();
        Feeds.idle();

        assertEquals(1, rows(activity, R.id.list));
        assertEquals("Aluth", text(row(activity, R.id.list, 0), R.id.txtSongTitle));
        assertEquals("Kasun", text(row(activity, R.id.list, 0), R.id.txtSongSinger));
    }

    private static ArtistList singers(String id, String letter) {
        Intent intent = new Intent().putExtra("ArtistCharID", id).putExtra("ArtistCharacter", letter);
        return Robolectric.buildActivity(ArtistList.class, intent).setup().get();
    }

    @Test
    public void singersOfALetterShowUnderItsTitleAndTheEmptyViewWhenNone() {
        Feeds.cache(Feeds.ARTISTS + "3", "{\"feed\":[{\"singer_id\":\"12\",\"singer\":\"Clarence\",\"song_count\":\"4\",\"singerprofilepic\":null}]}");
        Feeds.cache(Feeds.ARTISTS + "24", Feeds.feed());
        ArtistList c = singers("3", "C");
        Feeds.idle();

        assertEquals("Singers [C]", c.getSupportActionBar().getTitle().toString());
        assertEquals(1, rows(c, R.id.Artistlist));
        View row = row(c, R.id.Artistlist, 0);
        assertEquals("Clarence", text(row, R.id.txtSingerName));
        assertEquals("12", text(row, R.id.txtSingerId));
        assertEquals("4 track(s)", text(row, R.id.txtSongCount));
        assertEquals(View.GONE, c.findViewById(R.id.txtempty).getVisibility());

        ArtistList x = singers("24", "X");
        Feeds.idle();
        assertEquals(0, rows(x, R.id.Artistlist));
        assertEquals(View.VISIBLE, x.findViewById(R.id.txtempty).getVisibility());
    }

    @Test
    public void expiredFeedsAreFetchedAgainAndBadItemsOrAFailedFetchStopTheSpinner() throws Exception {
        String singer = "{\"singer_id\":\"12\",\"singer\":\"Clarence\",\"song_count\":\"4\",\"singerprofilepic\":null}";
        Map<String, String> site = new HashMap<>();
        Feeds.network(site);
        for (Class<? extends AppCompatActivity> screen : List.of(MainActivity.class, LatestActivity.class, ArtistList.class)) {
            String url = screen == MainActivity.class ? Feeds.SONGS : screen == LatestActivity.class ? Feeds.LATEST : Feeds.ARTISTS + "3";
            String item = screen == ArtistList.class ? singer : Feeds.song(1, "Sanda", "Amara");
            int list = screen == ArtistList.class ? R.id.Artistlist : R.id.list;
            Feeds.cache(url, Feeds.feed(), 0);
            site.put(url, Feeds.feed(item, item));
            AppCompatActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("ArtistCharID", "3")).setup().get();
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
            Feeds.await(() -> !swipe.isRefreshing());
            assertEquals(2, rows(activity, list));

            // an item that lacks its fields ends the list there
            site.put(url, Feeds.feed(item, "{}"));
            ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
            Feeds.await(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
            assertEquals(1, rows(activity, list));

            // the site is out of reach: the rows stay
            site.remove(url);
            ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
            Feeds.await(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
            assertEquals(1, rows(activity, list));
        }
    }

    @Test
    public void offlineTheScreensShowTheSnackbarAndSendNothing() {
        final List<Object> queued = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request);
            }
        });
        Feeds.offline();
        for (Class<? extends AppCompatActivity> screen : List.of(MainActivity.class, LatestActivity.class, ArtistList.class)) {
            AppCompatActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("ArtistCharID", "1")).setup().get();
            Feeds.idle();
            activity.findViewById(R.id.fab).performClick();
            Feeds.idle();
            assertEquals("Sorry! Not connected to internet", text(activity.getWindow().getDecorView(), R.id.snackbar_text));
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        }
        assertTrue(queued.isEmpty());
    }

    private static int updateFlowStarted(AppUpdateInfo offered) {
        AppUpdateManager.offer(offered);
        Feeds.offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        Feeds.idle();
        return AppUpdateManager.startedUpdateType();
    }

    @Test
    public void updateCheckPrefersAnImmediateUpdate() {
        assertEquals(-1, updateFlowStarted(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE,
                AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE)));
        assertEquals(AppUpdateType.IMMEDIATE, updateFlowStarted(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE,
                AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE)));
        assertEquals(AppUpdateType.FLEXIBLE, updateFlowStarted(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE,
                AppUpdateType.FLEXIBLE)));
    }

    private static Intent navigate(Activity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsStartTheirScreens() throws Exception {
        Feeds.offline();
        for (Class<? extends Activity> screen : List.of(MainActivity.class, LatestActivity.class, ArtistList.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("ArtistCharID", "1")).setup().get();
            Feeds.idle();
            String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ6";
            for (int i = 0; i < letters.length(); i++) {
                String letter = letters.substring(i, i + 1);
                Intent singers = navigate(activity, R.id.class.getField("nav_singers_list_" + letter).getInt(null));
                assertEquals(ArtistList.class.getName(), singers.getComponent().getClassName());
                assertEquals(String.valueOf(i + 1), singers.getStringExtra("ArtistCharID"));
                assertEquals(letter, singers.getStringExtra("ArtistCharacter"));
            }
            Class<?> home = screen == LatestActivity.class ? LatestActivity.class : MainActivity.class;
            assertEquals(home.getName(), navigate(activity, R.id.nav_home).getComponent().getClassName());
            Intent latest = navigate(activity, R.id.nav_latest);
            if (screen == LatestActivity.class) {
                assertNull(latest);
            } else {
                assertEquals(LatestActivity.class.getName(), latest.getComponent().getClassName());
            }
            assertEquals(Policy.class.getName(), navigate(activity, R.id.nav_policy).getComponent().getClassName());
            assertEquals(About.class.getName(), navigate(activity, R.id.nav_about).getComponent().getClassName());
            for (int social : new int[] {R.id.nav_youtube, R.id.nav_facebook, R.id.nav_twitter}) {
                Intent view = navigate(activity, social);
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertTrue(view.getData().getHost().startsWith("www."));
            }
        }
    }
}
