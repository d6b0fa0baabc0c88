/*
 * Shows the help screen with a banner ad across its top, and keeps the background music playing
 * across screen changes. Leaving by the back button or by back(View) sets the shared
 * PlayerDataManager.suppressPause flag before finishing, so the onPause that follows leaves the
 * music playing. When the window gains focus again, the flag is cleared and stopped music resumes.
 */
package com.belletra.jsbc.view2d.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.store.Store;

public class Help extends BaseActivity {

	@Override
	public void back(View v) {
		back();
	}

	@Override
	public void next(View v) {
	}

	/**
	 * Opening the store does not set suppressPause, so this screen's onPause pauses the music; it
	 * resumes when this window gains focus again.
	 */
	@Override
	public void store(View v) {
		Intent intent = new Intent(this.getApplicationContext(), Store.class);
		startActivity(intent);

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
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!MusicPlayer.getInstance().isPlaying()) {
				MusicPlayer.getInstance().resume();
			}
			// Clearing the flag here means the next onPause pauses the music again, unless back()
			// sets the flag first.
			PlayerDataManager.suppressPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		
		AdView adView = new AdView(this);
		adView.setAdUnitId(MainActivity.adUnitId);
		adView.setAdSize(AdSize.BANNER);

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// addContentView lays the banner over the help layout instead of replacing it; the params
		// pin the banner to the top at full width.
		this.addContentView(adView, layoutParams);

		adView.loadAd(new AdRequest.Builder().addTestDevice("CE7DCE5945F79BBF863872D5026787EFbuild").build());
		
	}

	@Override
	protected void onResume() {
		Logger.log("Woo3d", "main activity on resume");
		Log.i("msg", "onResume()");

		super.onResume();

	}

	@Override
	protected void onPause() {
		Logger.log("Woo3d", "main activity on pause");
		Log.i("msg", "onPause()");
		if (!PlayerDataManager.suppressPause) {
			MusicPlayer.getInstance().pause();
		}
		super.onPause();
	}
}
