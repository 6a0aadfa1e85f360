package com.dralevel.sinhalasongs;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;

/**
 * Foreground service that streams one song URL. It reports player and service state to the rest of
 * the app through broadcasts whose actions are the constants below.
 */
public class MediaPlayerService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
    /**
     * Static and shared. initializeplayer() replaces it with a new player on every onStartCommand,
     * releasing the one before, and onDestroy() releases it and sets it back to null.
     */
    public static MediaPlayer mPlayer;
    private static MediaPlayerService ins;
    WifiManager.WifiLock wifiLock = null;

    /**
     * These strings are broadcast actions. Receivers must register for exactly these values, as
     * registerPlayerReceiver() does.
     */
    public static final String int_song_playing = "com.dralevel.sinhalasongs.Playing";
    public static final String int_song_stop = "com.dralevel.sinhalasongs.Stop";

    public static final String int_Service_Start = "com.dralevel.sinhalasongs.ServiceStart";
    public static final String int_Service_Stop = "com.dralevel.sinhalasongs.ServiceStop";

    public static final String int_Buffer_Start = "com.dralevel.sinhalasongs.BufferStart";
    public static final String int_Buffer_Stop = "com.dralevel.sinhalasongs.BufferStop";

    public static final String int_Buffer_StopSong_complete = "com.dralevel.sinhalasongs.SongComplete";

    public static final String int_player_Error_unknown = "com.dralevel.sinhalasongs.ErrorUnknown";
    public static final String int_player_Error_ServerDie = "com.dralevel.sinhalasongs.ServerDie";
    public static final String int_player_Error_ServerTimeOut = "com.dralevel.sinhalasongs.ServerTimeOut";

    /**
     * Each field keeps its last value when a later start intent omits that extra. A start without
     * "song_url" plays the previous URL again.
     */
    private String song_title,song_singer,song_lyric,song_music,song_url,singer_profile;

    ConnectivityManager connManager;
    NetworkInfo mWifi;

    BroadcastReceiver callReceiver = new IncommingCallReceiver();
    BroadcastReceiver playerReceiver = new MediaPlayerServiceReceiver();

    /*
     * play music on background
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both receivers are registered on every start command but unregistered only once, in
        // onDestroy().
        registerCallReceiver();
        registerPlayerReceiver();

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A full Wi-Fi lock is taken once, at the first start that finds Wi-Fi connected, so
        // wifiLock may still be null in onDestroy().
        if (networkInfo.isConnected() && wifiLock == null) {
            final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            wifiLock=(wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,"WlanSilencerScanLock"));
            wifiLock.acquire();
        }

        broadcastsend(int_Service_Start);

        if(intent.getStringExtra("song_title")!=null){
            song_title = (String)intent.getExtras().get("song_title");
        }
        if(intent.getStringExtra("song_singer")!=null){
            song_singer = (String)intent.getExtras().get("song_singer");
        }
        if(intent.getStringExtra("song_lyric")!=null){
            song_lyric = (String)intent.getExtras().get("song_lyric");
        }
        if(intent.getStringExtra("song_music")!=null){
            song_music = (String)intent.getExtras().get("song_music");
        }
        if(intent.getStringExtra("song_url")!=null){
            song_url = (String)intent.getExtras().get("song_url");
        }
        if(intent.getStringExtra("singer_profile")!=null){
            singer_profile = (String)intent.getExtras().get("singer_profile");
        }

        // Preparation is asynchronous. The notification below is posted, and the service made
        // foreground, before playback begins.
        initializeplayer(song_url);
        sendnotification(1,"Song is preparing to Start!");
        // The song's extras die with the process, so the system is not asked to recreate the
        // service with a null intent if its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Playback is started here, once prepareAsync() has finished.
        if (!mPlayer.isPlaying()){
            player.start();
        }
        broadcastsend(int_song_playing);
    }

    /*
     * Destroy media player on background
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer!=null){
            // stop() is not valid before the player is prepared; release() is valid in any state.
            if (mPlayer.isPlaying()){
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer=null;
        }

        // The lock is released only if it was created and is still held.
        if ((wifiLock != null) && (wifiLock.isHeld()))
            wifiLock.release();
        broadcastsend(int_Service_Stop);
        unregisterCallReceiver();
        unregisterPlayerReceiver();
        CancelNotification();
        stopSelf();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is in its error state, which allows reset() but not stop().
        mp.reset();
        // Only one broadcast is sent. The timeout check on extra is reached only when what is
        // neither of the two codes above.
        if(what==MediaPlayer.MEDIA_ERROR_UNKNOWN){
            broadcastsend(int_player_Error_unknown);
        }else if(what==MediaPlayer.MEDIA_ERROR_SERVER_DIED){
            broadcastsend(int_player_Error_ServerDie);
        }else if(extra==MediaPlayer.MEDIA_ERROR_TIMED_OUT){
            broadcastsend(int_player_Error_ServerTimeOut);
        }
        // Returning true tells MediaPlayer the error was handled, so the completion listener does
        // not replace the error's status with "Song Played!".
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering start and end are forwarded so listeners can show and hide a buffering
            // state.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                broadcastsend(int_Buffer_Start);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                broadcastsend(int_Buffer_Stop);
                break;
        }

        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        broadcastsend(int_Buffer_StopSong_complete);
    }

    public void initializeplayer(String song_url){
        try {
            //Play Audio
            // A song started while another plays replaces it.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(song_url);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Listeners set after prepareAsync() are still in place in time. The player posts its
            // callbacks to this thread's looper, which is busy until this method returns.
            mPlayer.prepareAsync();
            mPlayer.setWakeMode(getApplicationContext(),PowerManager.PARTIAL_WAKE_LOCK);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnInfoListener(this);
            mPlayer.setOnCompletionListener(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            broadcastsend(int_player_Error_unknown);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            broadcastsend(int_player_Error_unknown);
        } catch (IOException e) {
            e.printStackTrace();
            broadcastsend(int_player_Error_unknown);
        }
    }

    public void registerCallReceiver(){
        // Phone state changes and outgoing calls are delivered to IncommingCallReceiver.
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(callReceiver, filter);
    }

    public void registerPlayerReceiver(){
        IntentFilter playerIntentFilter = new IntentFilter();
        playerIntentFilter.addAction(int_Service_Start);
        playerIntentFilter.addAction(int_Service_Stop);
        playerIntentFilter.addAction(int_song_playing);
        playerIntentFilter.addAction(int_song_stop);
        playerIntentFilter.addAction(int_player_Error_unknown);
        playerIntentFilter.addAction(int_player_Error_ServerDie);
        playerIntentFilter.addAction(int_player_Error_ServerTimeOut);
        playerIntentFilter.addAction(int_Buffer_Start);
        playerIntentFilter.addAction(int_Buffer_Stop);
        playerIntentFilter.addAction(int_Buffer_StopSong_complete);
        // Network changes are delivered to the same receiver as the player's own state broadcasts.
        playerIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(playerReceiver,playerIntentFilter);
    }

    public void unregisterCallReceiver(){
        unregisterReceiver(callReceiver);
    }

    public void unregisterPlayerReceiver(){
        unregisterReceiver(playerReceiver);
    }

    public void broadcastsend(String action){
        //Broadcats for update
        Intent intent = new Intent();
        // The broadcast carries only the action, with no extras or target package.
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * id is the foreground notification id and text is the expanded text. On Android 8.0 and
     * later, the notification shows only if a channel with the id below exists.
     */
    public void sendnotification(int id,String text){
        //Create NOTIFICATION
        Intent intent= new Intent(this,MainActivity.class);//Intent to be fired when notification is clicked
        // Tapping the notification opens MainActivity in a fresh task and clears the existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi= PendingIntent.getActivity(this, 0, intent, 0);

        //Creating Objects
        Bitmap bitmap_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.dralevel_logo);

        NotificationCompat.Builder builder=new NotificationCompat.Builder(this,
                "com.dralevel.sinhalasongs.SINHALASONGS")
                .setContentTitle("Melody Box")
                .setSmallIcon(R.mipmap.ic_stat_name)
                .setLargeIcon(bitmap_image)
                .setContentText("Best Sri Lankans Songs Library")
                .setTicker("Song is preparing to play...!")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pi);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(text);
        bigText.setBigContentTitle("Melody Box");
        bigText.setSummaryText("www.melodybox.example");
        builder.setStyle(bigText);
        builder.setPriority(Notification.PRIORITY_MAX);

        NotificationManagerCompat.from(this);

        //Builds the Notification from the above-specified builder and runs the service in the foreground
        this.startForeground(id, builder.build());
    }

    /**
     * Method to remove Notification
     */

    public void CancelNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // cancelAll() removes every notification this app has posted, not only the service's own.
        notificationManager.cancelAll();
    }

    /**
     * Returns the service from the most recent onCreate, or null if none has run.
     */
    public static MediaPlayerService getInstace(){
        return ins;
    }
}
