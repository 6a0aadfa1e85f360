/*
 * Checks the search screen and the singer-songs screen that shares it, plus the manifest wiring
 * that makes the song list's search open the search screen. Feeds are preloaded into Volley's
 * cache under the exact URLs the screens build, and Feeds.await polls because those cached answers
 * come back from Volley's cache thread rather than the main looper.
 */
package com.dralevel.sinhalasongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Must match SearchableActivity's own prefix exactly, or the cached feeds are never found.
     */
    private static final String SEARCH = "https://melodybox.example/free-sinhala-mp3/json/search.php?query=";

    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    @Test
    public void aSearchShowsTheMatchingSongsAndANewSearchReplacesThem() throws Exception {
        // 'sanda' needs no escaping, so its key is the plain query.
        Feeds.cache(SEARCH + "sanda", Feeds.feed(Feeds.song(1, "Sanda", "Amara"), Feeds.song(2, "Sanda Eliya", "Nanda")));
        // The space is stored as %20 because feedUrl escapes the query with Uri.encode.
        Feeds.cache(SEARCH + "mal%20gee", Feeds.feed(Feeds.song(3, "Mal Gee", "Sunil")));
        ActivityController<SearchableActivity> controller = Robolectric.buildActivity(SearchableActivity.class, search("sanda")).setup();
        final SearchableActivity activity = controller.get();
        Feeds.await(() -> SongListTest.rows(activity, R.id.list) == 2);
        // The title is the raw query, set by feedUrl.
        assertEquals("sanda", activity.getTitle().toString());
        assertEquals("Sanda Eliya", SongListTest.text(SongListTest.row(activity, R.id.list, 1), R.id.txtSongTitle));

        // newIntent drives onNewIntent, the path a second search takes; its one row replaces the
        // first two.
        controller.newIntent(search("mal gee"));
        Feeds.await(() -> SongListTest.rows(activity, R.id.list) == 1);
        assertEquals("Mal Gee", SongListTest.text(SongListTest.row(activity, R.id.list, 0), R.id.txtSongTitle));

        ListView list = activity.findViewById(R.id.list);
        // The click sends the row's fields as extras; song_url is the songpath of song 3.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent song = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), song.getComponent().getClassName());
        assertEquals("Mal Gee", song.getStringExtra("song_title"));
        assertEquals("Sunil", song.getStringExtra("song_singer"));
        assertEquals("Lyricist 3", song.getStringExtra("song_lyric"));
        assertEquals("Composer 3", song.getStringExtra("song_music"));
        assertEquals("https://melodybox.example/mp3/3.mp3", song.getStringExtra("song_url"));
    }

    @Test
    public void aSingersRowShowsTheSingersSongsUnderTheName() throws Exception {
        // The singer row carries singer_id 12, which becomes the id in the songs URL cached next.
        Feeds.cache(Feeds.ARTISTS + "3", "{\"feed\":[{\"singer_id\":\"12\",\"singer\":\"Clarence\",\"song_count\":\"1\",\"singerprofilepic\":null}]}");
        Feeds.cache("https://www.songs.example/free-sinhala-mp3/json/artist_songs.php?singer_id=12", Feeds.feed(Feeds.song(4, "Ran Dahadiya", "Clarence")));
        ArtistList singers = Robolectric.buildActivity(ArtistList.class,
                new Intent().putExtra("ArtistCharID", "3").putExtra("ArtistCharacter", "C")).setup().get();
        Feeds.idle();
        ListView list = singers.findViewById(R.id.Artistlist);
        // Clicking the singer records the intent that then builds SearchArtistLyrics.
        list.performItemClick(list.getChildAt(0), 0, 0);

        final SearchArtistLyrics songs = Robolectric.buildActivity(SearchArtistLyrics.class,
                shadowOf(singers).getNextStartedActivity()).setup().get();
        Feeds.await(() -> SongListTest.rows(songs, R.id.list) == 1);
        // The title is the singer's name instead of a query.
        assertEquals("Clarence", songs.getTitle().toString());
        assertEquals("Ran Dahadiya", SongListTest.text(SongListTest.row(songs, R.id.list, 0), R.id.txtSongTitle));
    }

    @Test
    public void theSongListsSearchGoesToTheSearchScreen() throws Exception {
        // Robolectric's SearchManager finds no searchable; this follows the system's own steps.
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // default_searchable holds a name relative to the package, so the package name is put in
        // front of it.
        String named = pm.getActivityInfo(new ComponentName(app, MainActivity.class), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        ComponentName searchable = new ComponentName(app, app.getPackageName() + named);
        ActivityInfo activityInfo = pm.getActivityInfo(searchable, PackageManager.GET_META_DATA);
        // The hidden SearchableInfo.getActivityMetaData is called by reflection to parse the
        // searchable XML as the system would.
        SearchableInfo info = ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, app), ClassParameter.from(ActivityInfo.class, activityInfo),
                ClassParameter.from(int.class, 0));
        assertNotNull(info);
        // The parsed searchable sends searches to SearchableActivity with the app's hint.
        assertEquals(SearchableActivity.class.getName(), info.getSearchActivity().getClassName());
        assertEquals(app.getString(R.string.search_hint), app.getString(info.getHintId()));
    }
}
