package com.belletra.jsbc.view2d.selectmap;

import android.view.View;
import android.widget.AdapterView;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;

/**
 * Updates the game state when the gallery selection changes. It plays the scroll sound, stores the
 * gallery position and the stage id that ResultDisplay maps it to, points the countdown thread at
 * that stage and redraws the map details.
 */
final class SelectMapItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SelectMap map;
	
	SelectMapItemSelectedListener(SelectMap map) {
		this.map = map;
	}
	
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		System.out.println("onItemSelected " + position);

		// Skipped once the screen is leaving, so no refresh or sound runs during exit.
		if (!map.finished) {
			final SoundPlayer soundfx = SoundPlayer.getInstance();
			soundfx.play(R.raw.scroller_2d);
			PlayerData.galleryIndex = position;
			System.out.println("GALLERY_ID: " + PlayerData.galleryIndex);
			PlayerData.mapIndex = ResultDisplay.stageIdAt(position);

			// The thread must get the new id before the redraw, so its next poll counts down the
			// stage now shown.
			map.goldTimeThread.setMapId(PlayerData.mapIndex);
			map.refreshMapView();
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		
	}
}
