/*
 * Exercises playback end to end: each test opens SongActivity from the first row of a cached song
 * list, then presses play and starts MediaPlayerService by hand from the intent that click
 * recorded. The shadow media player stands in for streaming, and the looper is idled or advanced
 * to deliver the player's callbacks and the service's broadcasts to the screen. Checks cover the
 * notification text, the status line and button label, the wifi lock, replacing a song, phone
 * calls, errors and a push notice posted by the messaging service.
 */
package com.dralevel.sinhalasongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.time.Duration;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String URL = "https://melodybox.example/mp3/1.mp3";

    private final Application app = RuntimeEnvironment.getApplication();
    private SongActivity song;

    @Before
    public void openTheSongFromItsRow() {
        // Gives the song URL a 60000 ms duration with no preparation delay, so preparing finishes
        // on the next idle and playback ends after one minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The song list reads this cached feed, so its first row exists after one idle with no
        // network.
        Feeds.cache(Feeds.SONGS, Feeds.feed(Feeds.song(1, "Sanda", "Amara")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feeds.idle();
        ListView list = main.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The intent the row click recorded builds the song screen as the system would have.
        song = Robolectric.buildActivity(SongActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String status() {
        return SongListTest.text(song.getWindow().getDecorView(), R.id.txtStatus);
    }

    private String button() {
        return SongListTest.text(song.getWindow().getDecorView(), R.id.btnPlay);
    }

    private static String bigText(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    /**
     * buildService with create() only runs onCreate, so onStartCommand is called here with the
     * clicked intent and start id 1.
     */
    private ServiceController<MediaPlayerService> play() {
        song.findViewById(R.id.btnPlay).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, start).create();
        // as the system calls it: the service's broadcasts arrive after it returns
        service.get().onStartCommand(start, 0, 1);
        return service;
    }

    @Test
    public void aRowOpensTheSongAndPlayStreamsIt() {
        View screen = song.getWindow().getDecorView();
        assertEquals("Sanda", SongListTest.text(screen, R.id.txtSongTitle));
        assertEquals("Amara", SongListTest.text(screen, R.id.txtSongSinger));
        assertEquals("Lyricist 1", SongListTest.text(screen, R.id.txtSongLyricsArtist));
        assertEquals("Composer 1", SongListTest.text(screen, R.id.txtSongMusicArtist));
        assertEquals("Play", button());

        ServiceController<MediaPlayerService> controller = play();
        // The play button copies all six row extras onto the service intent.
        assertEquals(Set.of("song_title", "song_singer", "song_lyric", "song_music", "song_url", "singer_profile"),
                controller.getIntent().getExtras().keySet());
        MediaPlayerService service = controller.get();
        // mPlayer is a static field of the service, read directly to inspect its shadow.
        assertEquals(DataSource.toDataSource(URL), shadowOf(MediaPlayerService.mPlayer).getDataSource());
        assertEquals("Song is preparing to Start!", bigText(shadowOf(service).getLastForegroundNotification()));

        // Idling lets the shadow player finish preparing, which moves the notification, status and
        // button to the playing state.
        Feeds.idle();
        assertEquals("Song Started!", bigText(shadowOf(service).getLastForegroundNotification()));
        assertEquals("Now Playing!", status());
        assertEquals("Stop", button());

        shadowOf(MediaPlayerService.mPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        Feeds.idle();
        assertEquals("Buffering...", status());

        // 61 seconds of looper time passes the 60-second duration set up above, so the song
        // completes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Song Played!", status());
        assertEquals("Play", button());
    }

    @Test
    public void aSecondSongReplacesTheFirstAndStopReleasesThePlayerAndTheWifiLock() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ServiceController<MediaPlayerService> service = play();
        Feeds.idle();
        MediaPlayer first = MediaPlayerService.mPlayer;
        // With wifi reported connected, the service holds its wifi lock while playing.
        WifiManager.WifiLock lock = service.get().wifiLock;
        assertEquals(true, lock.isHeld());

        // A second start command on the same service, with start id 2, stands for choosing another
        // song.
        service.get().onStartCommand(service.getIntent(), 0, 2);
        Feeds.idle();
        // END is the shadow's state for a released player, so the first one was let go.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(true, MediaPlayerService.mPlayer.isPlaying());

        // destroy() runs onDestroy, after which the lock must be dropped and the static player
        // cleared.
        service.destroy();
        assertFalse(lock.isHeld());
        assertNull(MediaPlayerService.mPlayer);
    }

    @Test
    public void aSongThatCannotBeOpenedShowsTheError() {
        // setDataSource throws for this URL, as for a song that cannot be reached.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("no song"));
        play();
        Feeds.idle();
        assertEquals("Unknown Media Error!", status());
        assertEquals("Play", button());
    }

    @Test
    public void theServicesBroadcastsReachTheSongScreen() {
        play();
        Feeds.idle();
        // Each row is the broadcast action, the status text it should set and the button label
        // afterwards.
        String[][] broadcasts = {
                {MediaPlayerService.int_Buffer_Stop, "Buffer Stoped!", "Stop"},
                {MediaPlayerService.int_player_Error_ServerDie, "Server Died!", "Play"},
                {MediaPlayerService.int_player_Error_ServerTimeOut, "Server Time out!", "Play"},
                {MediaPlayerService.int_song_stop, "Song Stoped!", "Play"},
        };
        for (String[] broadcast : broadcasts) {
            app.sendBroadcast(new Intent(broadcast[0]));
            Feeds.idle();
            assertEquals(broadcast[1], status());
            assertEquals(broadcast[2], button());
        }

        // as on a device, a call that the error state does not allow throws
        shadowOf(MediaPlayerService.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // An unknown media error from the player shows the generic error text.
        shadowOf(MediaPlayerService.mPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        Feeds.idle();
        assertEquals("Unknown Media Error!", status());

        // Dropping the active network makes the connectivity broadcast read as offline.
        Feeds.offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Feeds.idle();
        assertEquals("No, Internet connection...!", status());
        assertEquals("Play", button());
    }

    @Test
    public void aCallPausesThePlayerAndItsEndResumesIt() {
        play();
        Feeds.idle();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // no call paused the song, so the idle state that listening reports leaves it paused
        MediaPlayerService.mPlayer.pause();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        Feeds.idle();
        assertEquals(false, MediaPlayerService.mPlayer.isPlaying());
        MediaPlayerService.mPlayer.start();
        // No idle is needed: the call-state change reaches the service's listener at once.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(false, MediaPlayerService.mPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(true, MediaPlayerService.mPlayer.isPlaying());
    }

    @Test
    public void stopEndsTheServiceAndItsNotification() {
        ServiceController<MediaPlayerService> service = play();
        Feeds.idle();
        song.findViewById(R.id.btnPlay).performClick();
        // The second click stops the service rather than starting it again.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        Feeds.idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is left once the service is destroyed.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("Play", button());
    }

    @Test
    public void aPushMessagePostsTheNoticeThatOpensTheSongList() {
        Bundle data = new Bundle();
        // The gcm.n. keys carry a notification payload inside the message bundle; the body is the
        // text asserted below.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "Ten new songs");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 100 is where the notice is looked up; its channel, title, text and tap target are
        // checked.
        Notification notice = shadowOf(notifications).getNotification(100);
        assertEquals("com.dralevel.sinhalasongs.LATESTSONGS", notice.getChannelId());
        // The channel exists because AppController created it when Robolectric started the
        // application.
        assertNotNull(notifications.getNotificationChannel(notice.getChannelId()));
        assertEquals("Melody Hub Updates", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new songs", bigText(notice));
        // Tapping the notice opens the song list.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
