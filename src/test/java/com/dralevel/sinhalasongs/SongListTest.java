package com.dralevel.sinhalasongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void songListShowsTheFeedAndRequestsTheBanner() {
        Feeds.cache(Feeds.SONGS, Feeds.feed(Feeds.song(1, "Sanda", "Amara"), Feeds.song(2, "Mal", "Nanda")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feeds.idle();

        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Mal", text(row, R.id.txtSongTitle));
        assertEquals("Nanda", text(row, R.id.txtSongSinger));
        assertEquals("Lyricist 2", text(row, R.id.txtSongLyricsArtist));
        assertEquals("Composer 2", text(row, R.id.txtSongMusicArtist));
        assertEquals("20 listened", text(row, R.id.txtSongHits));
        assertEquals("2020-01-02", text(row, R.id.txtSongDate));
        assertTrue(((PublisherAdView) activity.findViewById(R.id.publisherAdView)).isLoading());
    }
}
