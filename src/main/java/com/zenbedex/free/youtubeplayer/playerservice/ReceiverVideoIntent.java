/*
 * Receives the notification button broadcasts and media button presses, and turns each into a
 * start intent for FloatServiceVideo carrying the matching package-prefixed action. Media buttons
 * stop playback when the shared player has no tracks. Otherwise, only a press-down of the headset
 * hook or media stop key does so.
 */
package com.zenbedex.free.youtubeplayer.playerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;

import unnamed.StringUtils;
import unnamed.PlayerManager;
import unnamed.VideoItem;

public class ReceiverVideoIntent extends BroadcastReceiver {

	public static final String TAG = ReceiverVideoIntent.class.getSimpleName();

	/**
	 * Refreshed from PlayerManager on each broadcast that has an action.
	 */
	private ArrayList<VideoItem> playerList;

	@Override
	public void onReceive(Context context, Intent intent) {
        if (intent != null){
            String action = intent.getAction();

            if (!StringUtils.isEmpty(action)) {

                playerList = PlayerManager.getInstance().getTracks();

                String packageName = context.getPackageName();

                if (action.equals(packageName + ".action.STOP")) {
                    sendServiceAction(context, ".action.STOP");
                } else if (action.equals(packageName + ".action.ACTION_FULL_SCREEN")) {
                    sendServiceAction(context, ".action.ACTION_FULL_SCREEN");
                } else if (action.equals(packageName + ".action.ACTION_SHOW_DETAIL")) {
                    sendServiceAction(context, ".action.ACTION_SHOW_DETAIL");
                } else if (action.equals(packageName + ".action.ACTION_NEXT")) {
                    sendServiceAction(context, ".action.ACTION_NEXT");
                } else if (action.equals(packageName + ".action.ACTION_TOGGLE_PLAY")) {
                    sendServiceAction(context, ".action.ACTION_TOGGLE_PLAY");
                } else if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {
                    if (playerList == null || playerList.size() == 0) {
                        sendServiceAction(context, ".action.STOP");
                    } else {
                        KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                        // Only the down half of a key press acts, so one press does not send two
                        // stops.
                        if (event.getAction() != KeyEvent.ACTION_DOWN) return;

                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_HEADSETHOOK:
                            case KeyEvent.KEYCODE_MEDIA_STOP:
                                sendServiceAction(context, ".action.STOP");
                                break;
                        }
                    }
                }
            }
        }
	}

	/**
	 * Starting the service delivers the action to its onStartCommand and creates the service if it
	 * is not running.
	 */
	private void sendServiceAction(Context context, String action) {
		Intent intent = new Intent(context, FloatServiceVideo.class);
		intent.setAction(context.getPackageName() + action);
		context.startService(intent);
	}
}
