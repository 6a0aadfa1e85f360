package com.dralevel.sinhalasongs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The song screen. It shows the song it was started with and starts or stops MediaPlayerService
 * for it; MediaPlayerServiceReceiver reports the player's state back through getInstace().
 */
public class SongActivity extends AppCompatActivity {

    private static SongActivity instance;

    private Button btnPlay;
    private TextView txtStatus;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        instance = this;

        // The six extras of a song row, which MediaPlayerService reads under the same names.
        final Intent song = getIntent();
        setTitle(song.getStringExtra("song_title"));
        ((TextView) findViewById(R.id.txtSongTitle)).setText(song.getStringExtra("song_title"));
        ((TextView) findViewById(R.id.txtSongSinger)).setText(song.getStringExtra("song_singer"));
        ((TextView) findViewById(R.id.txtSongLyricsArtist)).setText(song.getStringExtra("song_lyric"));
        ((TextView) findViewById(R.id.txtSongMusicArtist)).setText(song.getStringExtra("song_music"));
        new AsyncTaskLoadImage((ImageView) findViewById(R.id.imgSingerProfilePic))
                .execute(song.getStringExtra("singer_profile"));

        txtStatus = (TextView) findViewById(R.id.txtStatus);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(getApplicationContext(), MediaPlayerService.class);
                service.putExtras(song);
                if (playing) {
                    stopService(service);
                } else {
                    startService(service);
                }
                buttonchanger(!playing);
            }
        });
        buttonchanger(false);
    }

    public static SongActivity getInstace() {
        return instance;
    }

    /** true: a song plays and the button stops it; false: the button plays it. */
    public void buttonchanger(boolean isPlaying) {
        playing = isPlaying;
        btnPlay.setText(isPlaying ? R.string.stop : R.string.play);
    }

    public void buffertextchanger(String status) {
        txtStatus.setText(status);
    }

    /**
     * Posts or updates the player's notification, which its service builds, while this screen's
     * song plays: once stopped, the service and its notification are gone.
     */
    public void sendnotification(int id, String text) {
        if (playing) {
            MediaPlayerService.getInstace().sendnotification(id, text);
        }
    }
}
