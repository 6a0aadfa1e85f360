package com.dralevel.sinhalasongs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Each broadcast fetches the telephony service and registers the same listener for call-state
 * changes.
 */
public class IncommingCallReceiver extends BroadcastReceiver {
    TelephonyManager telManager;
    Context context;
    // Set when a call pauses a playing song, so that only such a song is started again.
    boolean pausedByCall;



    @Override
    public void onReceive(Context context, Intent intent) {

        telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    // pauses playback during calls and resumes it when the call ends
    private final PhoneStateListener phoneListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Any exception from the static player is swallowed, including when the player is
            // null, so a call-state change never crashes the callback.
            switch (state) {

                case TelephonyManager.CALL_STATE_RINGING:

                    try{
                        pausedByCall = pausedByCall || MediaPlayerService.mPlayer.isPlaying();
                        MediaPlayerService.mPlayer.pause();
                    }catch(Exception e){
                    }
                    break;
                // Playback is started again when the call state returns to idle, only if the call
                // paused it.
                case TelephonyManager.CALL_STATE_IDLE:

                    try{
                        if (pausedByCall) {
                            pausedByCall = false;
                            MediaPlayerService.mPlayer.start();
                        }
                    }catch(Exception e){
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    try{
                        pausedByCall = pausedByCall || MediaPlayerService.mPlayer.isPlaying();
                        MediaPlayerService.mPlayer.pause();
                    }catch(Exception e){
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
