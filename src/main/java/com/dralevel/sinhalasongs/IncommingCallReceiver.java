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
                        MediaPlayerService.mPlayer.pause();
                    }catch(Exception e){
                    }
                    break;
                // Playback is started whenever the call state returns to idle, whether or not it
                // was playing before the call.
                case TelephonyManager.CALL_STATE_IDLE:

                    try{
                        MediaPlayerService.mPlayer.start();
                    }catch(Exception e){
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    try{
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
