/*
 * Shows the game-over screen: it reads the room number and a leave-mode flag from the launching
 * intent, changes the dialog message when leave mode is set, and then starts a background worker
 * thread. The handler is built around a callback that receives this activity. Because it is
 * created when the instance is constructed, it exists before onCreate runs.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jm.android.jmav.AvConstants;

public class GameOverActivity extends AvBaseActivity {

    public static String TAG = "GameOverActivity";
	TextView scoreView;

	TextView nameView;

	Handler handler = new Handler(new GameOverHandlerCallback(this));

	Context context;

	int counter = 0;
	int total = 0;

	int roomNum;
	private boolean leaveMode = false;//离开Mode

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AvConstants.layout.game_over);
		context = this;
		scoreView = (TextView) findViewById(AvConstants.ViewIds.go_score);
		nameView = (TextView) findViewById(AvConstants.ViewIds.name);
		TextView av_game_over_dialog_message = (TextView) findViewById(AvConstants.ViewIds.av_game_over_dialog_message);
		// getExtras() returns null when the intent has no extras, so whoever launches this screen
		// must attach them.
		Bundle bundle = getIntent().getExtras();
		// A missing "roomnum" key reads as 0, and a missing "leave_mode" key reads as false.
		roomNum = bundle.getInt("roomnum");
		leaveMode = bundle.getBoolean("leave_mode");
		if (leaveMode) {
			av_game_over_dialog_message.setText("主播已离开");
		}
		startWorker();
	}

	/**
	 * Each call starts a new thread with a new worker, so calling it twice runs two workers.
	 */
	public void startWorker() {
		GameOverWorker worker = new GameOverWorker(this);
		new Thread(worker).start();
	}

}
