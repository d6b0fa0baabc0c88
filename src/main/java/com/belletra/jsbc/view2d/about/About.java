/*
 * Static about screen. Its back and store actions set PlayerDataManager.suppressPause, so moving
 * to another screen keeps the music playing, while onPause pauses the music only when that flag is
 * unset. Regaining window focus clears the flag again.
 */
package com.belletra.jsbc.view2d.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.store.Store;

/**
 * About page.
 */
public class About extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

	@Override
	public void next(View view) {
	}

	@Override
	public void back(View view) {
		back();
	}

	private void back() {
		PlayerDataManager.suppressPause = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void store(View view) {
		PlayerDataManager.suppressPause = true;
		startActivity(new Intent(getApplicationContext(), Store.class));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Cleared on focus, so a later exit to the home screen does pause the music.
			PlayerDataManager.suppressPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		if (!PlayerDataManager.suppressPause) {
			MusicPlayer.getInstance().pause();
		}
		super.onPause();
	}
}
