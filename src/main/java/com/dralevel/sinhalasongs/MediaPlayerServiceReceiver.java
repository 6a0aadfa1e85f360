/*
 * Acts on each broadcast by calling methods on whatever SongActivity object the static
 * getInstace() returns, so the activity's own methods decide how the text and button are shown.
 * The receiver keeps no fields, and every branch makes exactly two calls: one text update and one
 * buttonchanger call. Playback actions carry constants defined on MediaPlayerService, while
 * connectivity changes arrive as the system's CONNECTIVITY_ACTION.
 */
package com.dralevel.sinhalasongs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Maps playback broadcasts onto the SongActivity UI. Each action sets a button state and a status
 * text; the connectivity broadcast sets them from the network's state.
 */
public class MediaPlayerServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

				// Actions are matched as exact strings. An unmatched action changes nothing.
				if(intent.getAction().equals(MediaPlayerService.int_Service_Start)){
					// Only the start and stop actions use sendnotification, both with id 1, so a
					// stop message replaces a start message under the same id; every other branch
					// writes the status text instead.
					SongActivity.getInstace().sendnotification(1, "Song Started!");
					SongActivity.getInstace().buttonchanger(true);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_Service_Stop)){
					SongActivity.getInstace().sendnotification(1, "Song Stopped!");
					SongActivity.getInstace().buttonchanger(false);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_Buffer_Start)){
					// Both buffering branches leave the button set to true, so buffering does not
					// change the control's state.
					SongActivity.getInstace().buffertextchanger("Buffering...");
					SongActivity.getInstace().buttonchanger(true);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_Buffer_Stop)){
					SongActivity.getInstace().buffertextchanger("Buffer Stoped!");
					SongActivity.getInstace().buttonchanger(true);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_player_Error_unknown)){
					// Each of the three player error actions sets the button to false, the same
					// state that stop and completion use.
					SongActivity.getInstace().buffertextchanger("Unknown Media Error!");
					SongActivity.getInstace().buttonchanger(false);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_player_Error_ServerDie)){
					SongActivity.getInstace().buffertextchanger("Server Died!");
					SongActivity.getInstace().buttonchanger(false);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_player_Error_ServerTimeOut)){
					SongActivity.getInstace().buffertextchanger("Server Time out!");
					SongActivity.getInstace().buttonchanger(false);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_song_playing)){
					SongActivity.getInstace().buffertextchanger("Now Playing!");
					SongActivity.getInstace().buttonchanger(true);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_song_stop)){
					SongActivity.getInstace().buffertextchanger("Song Stoped!");
					SongActivity.getInstace().buttonchanger(false);
				}
				else if(intent.getAction().equals(MediaPlayerService.int_Buffer_StopSong_complete)){
					SongActivity.getInstace().buffertextchanger("Song Played!");
					SongActivity.getInstace().buttonchanger(false);
				}
				else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				// When online, the status text ends up empty.
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when no network is active, and the check on
				// the next line treats that case as offline.
				NetworkInfo ni = cm.getActiveNetworkInfo();
				// isConnectedOrConnecting also counts a network that is still connecting, so the
				// button is re-enabled before traffic may be able to flow.
				boolean isConnected = ni != null && ni.isConnectedOrConnecting();
				if (isConnected == false) {
					SongActivity.getInstace().buttonchanger(false);
					SongActivity.getInstace().buffertextchanger("No, Internet connection...!");
				}

				else
				{
					SongActivity.getInstace().buttonchanger(true);
					SongActivity.getInstace().buffertextchanger("");
				}
				}
	}
}
