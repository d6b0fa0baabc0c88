package com.prirelio.wildCarMain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.state.AppState;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.init2d.PlayerData;

/**
 * Base for the 2D screens. Every onCreate first checks whether MainActivity has run in this
 * process, and goes back to it if not.
 */
public abstract class BaseActivity extends Activity{
	
	public static boolean reportInitialized = false;

	public static Context context;
	
	//home---比赛
	public abstract void next(View view);
	//home---返回
	public abstract void back(View view);
	//home---商店
	public abstract void store(View view);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static reference to the most recently created activity, replaced on every onCreate.
		context = this;

		Logger.debug("Woo3d", "activity onCreate");
		
		AppState.captureActivityName(BaseActivity.this);

		// when process was killed last time, android will launch the activity
		// which still exists in the activities stack, this will cause problem.
		// so the process state is checked whenever an activity is created.
		if (isProcessKilled())
		{
			Logger.warn("Woo3d", "process was killed by system! jump to MainActivity!");
			
			startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
			finish();
			
			// Ends the process right after queuing MainActivity, so the relaunch starts from a
			// fresh process with all static flags reset.
			System.exit(0);
			
			Logger.debug("Woo3d", "after exit");
		} else {
			// start recording report
			if (!reportInitialized){
				// Runs once per process: the flag is static, so later activities skip Report and
				// Fee setup.
				Report.init(GameConfigFlags.reportSdkType);
				Fee.createSingleton(this);
				reportInitialized = true;
			}
			// Attached on every create: SelectCar and SelectMap may start a payment from onCreate
			// (the "from" and "state" extras), before onResume re-attaches Fee.
			Fee.getInstance().attachActivity(this);
		}
		
	}
	
	
	protected boolean isProcessKilled() {
		// mainLaunched is set only in MainActivity.onCreate and starts false in a new process. A
		// screen that Android restores after the process was killed therefore sees false here.
		if (!MainActivity.mainLaunched){
			return true;
		}
		return false;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("Woo3d", "activity onDestroy");
	}
	
	@Override
	protected void onPause() {
		super.onPause(); 
		Logger.debug("Woo3d", "activity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("Woo3d", "activity onResume");
		if(PlayerData.voiceEnabled){
			MusicPlayer.getInstance().enable();
			SoundPlayer.getInstance().enable();
			// Skipped when music is already playing, so the track does not restart when moving
			// between screens.
			if(!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().play(R.raw.game_2d);
			}
		}
		// Fee is re-attached to whichever activity is now in front.
		Fee.getInstance().attachActivity(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug("Woo3d", "activity onStop");
		
		boolean voiceEnabled = PlayerData.voiceEnabled;
	}
}
