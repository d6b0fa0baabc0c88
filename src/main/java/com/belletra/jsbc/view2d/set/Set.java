/*
 * Settings screen where each switch writes its PlayerData flag and saves it at once, and the sound
 * switch also turns the music and sound players on or off. The back, store and focus handlers
 * share PlayerDataManager.suppressPause. It is set before leaving for another screen of the app
 * and cleared when this window regains focus, so onPause leaves the music playing while moving
 * between these screens.
 */
package com.belletra.jsbc.view2d.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.store.Store;

/**
 * Settings: the sound and vibration switches, saved at once.
 */
public class Set extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The switches start from the saved flags, so they match PlayerData before any click.
		setContentView(R.layout.set_activity);
		((CompoundButton) findViewById(R.id.set_voice)).setChecked(PlayerData.voiceEnabled);
		((CompoundButton) findViewById(R.id.set_vibrate)).setChecked(PlayerData.vibrateEnabled);
	}

	/**
	 * 声音开关: off stops the music and the sounds, on starts the menu music.
	 */
	public void voice(View view) {
		PlayerData.voiceEnabled = ((CompoundButton) view).isChecked();
		PlayerDataManager.savePlayerData(this);
		if (PlayerData.voiceEnabled) {
			MusicPlayer.getInstance().enable();
			SoundPlayer.getInstance().enable();
			MusicPlayer.getInstance().play(R.raw.game_2d);
		} else {
			MusicPlayer.getInstance().pause();
			MusicPlayer.getInstance().disable();
			SoundPlayer.getInstance().disable();
		}
	}

	/**
	 * 震动开关, read by the race.
	 */
	public void vibrate(View view) {
		PlayerData.vibrateEnabled = ((CompoundButton) view).isChecked();
		PlayerDataManager.savePlayerData(this);
	}

	@Override
	public void next(View view) {
	}

	@Override
	public void back(View view) {
		back();
	}

	private void back() {
		// Set before finish so this screen's own onPause does not pause the music on the way back.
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
			// Cleared only on gaining focus, so losing focus leaves the flag as the last
			// navigation set it.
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
