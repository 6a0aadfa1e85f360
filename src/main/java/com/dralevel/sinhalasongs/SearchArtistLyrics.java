package com.dralevel.sinhalasongs;

import android.content.Intent;
import android.net.Uri;

/**
 * A singer's songs, opened from a row of ArtistList with SingerID and SingerName: the search
 * screen with the singer's feed under the singer's name.
 */
public class SearchArtistLyrics extends SearchableActivity {

    private static final String URL_ARTIST_SONGS = "https://www.songs.example/free-sinhala-mp3/json/artist_songs.php?singer_id=";

    @Override
    protected String feedUrl(Intent intent) {
        setTitle(intent.getStringExtra("SingerName"));
        return URL_ARTIST_SONGS + Uri.encode(intent.getStringExtra("SingerID"));
    }
}
