/*
 * Scene that hosts one race. initWorld creates the sky singleton, starts a normal or gold race
 * through RaceManager and keeps the current race. Once the race is set, the update, render, touch
 * and message callbacks forward to it. release destroys the race through RaceManager before the
 * base release runs, and onRelease releases the sky. reset reapplies the current sky texture to
 * the frame buffer.
 */
package com.belletra.jsbc.scene;

import android.opengl.ETC1Util;
import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

public final class RaceScene extends BaseScene {
	private Race race;

	public RaceScene(int id, GameContext ctx) {
		super(id, ctx);
	}

	@Override
	public void handleMessage(int id, Object[] params, World world,
			FrameBuffer fb) {
		super.handleMessage(id, params, world, fb);
		if (race != null) {
			race.handleMessage(id, params);
		}
	}

	@Override
	protected void setupLights(World world) {
		world.setAmbientLight(240, 230, 240);
	}

	@Override
	public void render(World world, FrameBuffer fb, long delta) {
		if (race != null) {
			race.draw(fb, delta);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		race.pause();
	}

	@Override
	protected void onUpdate(long step) {
		if (race != null) {
			race.update(getContext(), step);
		}
	}

	@Override
	protected boolean onTouch(MotionEvent event) {
		if (race != null) {
			return race.onTouch(event);
		}
		return false;
	}

	@Override
	public void onResume() {
		// The race resumes before the base scene does, which is the reverse of the order used in
		// onPause.
		race.resume();
		super.onResume();
	}

	@Override
	public void reset() {
		// Uses the sky name stored by the last applySkyTexture call.
		SkyManager.getInstance().applySkyTexture(SkyManager.getInstance().getSkyName(), getFrameBuffer());
	}

	@Override
	public void release() {
		if (race != null) {
			// RaceManager owns the race, so it is destroyed there and only the local reference is
			// cleared here.
			RaceManager.destroyCurrent();
			race = null;
		}
		super.release();
	}

	@Override
	protected void onRelease() {
		super.onRelease();
		SkyManager.getInstance().release();
	}

	@Override
	protected void initWorld() {
		Logger.log("Woo3d", "etc1 supported: " + ETC1Util.isETC1Supported());

		// init sky
		SkyManager.createSingleton();
		// The sky model is checked right after creation, because reset later applies textures to
		// it.
		Debug2.checkNotNull(SkyManager.getInstance().getSkyModel());

		// init scene
		int index = PlayerData.mapIndex;
		// For a bonus stage, 50 is subtracted from the index and the result plus one is passed on.
		// For example, 52 enters gold race 3. Normal races receive mapIndex unchanged.
		if (ResultDisplay.isBonusStage(index)) {
			index -= 50;
			RaceManager.enterGoldRace(this, index + 1);
		} else {
			RaceManager.enterNormalRace(this, index);
		}
		race = RaceManager.getCurrentRace();
	}
}
