/*
 * Owns the player car's effects: lights, vibration, sparks, exhaust, a screen speed overlay and,
 * in normal races only, explosions. These are built from the player's collision and model
 * components. Race.update calls update each frame to advance them, and Race.draw calls draw to
 * render the speed overlay. onExit returns the effects to their idle state for the next run.
 * detach removes the lights and shuts vibration down.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.play.effect.CarLights;
import com.belletra.jsbc.play.effect.ExhaustEffect;
import com.belletra.jsbc.play.effect.ExplosionEffect;
import com.belletra.jsbc.play.effect.ScreenSpeedEffect;
import com.belletra.jsbc.play.effect.SparkEffect;
import com.belletra.jsbc.play.effect.VibrationController;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 赛道游戏规则系统
 */
public final class RaceLogicSystem extends GameComponent {
    private CarLights carLights;
	private VibrationController vibration;
	private ExhaustEffect exhaust;
	private ScreenSpeedEffect speedEffect;
    private SparkEffect sparks;
	private ComCollision collision;
    private ExplosionEffect explosion;

	public RaceLogicSystem( Race race, GameContext gameContext) {
		super(gameContext);
		World world = getGameContext().getWorld();
		Entity playerEntity = race.getRaceData().player;
		collision = (ComCollision) playerEntity.getComponent(Component.ComponentType.COLLISION);
		ModelComponent playerModel = (ModelComponent) playerEntity.getComponent(Component.ComponentType.MODEL3D);
		Object3D carModel = playerModel.getModel();

		// Lights, vibration and sparks all react to the same collision component of the player.
		carLights = new CarLights( world, carModel, collision);
		vibration = new VibrationController(collision, getGameContext().getContext());
		sparks = new SparkEffect(world, collision);
        exhaust = new ExhaustEffect(world, playerEntity) ;
		speedEffect = new ScreenSpeedEffect(playerEntity);
		// Bonus races get no explosion effect, so explosion stays null and both update and onExit
		// skip it.
		if( race.getRaceType() ==Race.RaceType.NORMAL ) {
			explosion = new ExplosionEffect( playerEntity, race.getRaceData().cars) ;
		}
	}

	public final void update(long t) {
		vibration.vibrate();
		carLights.update(t);
		sparks.update(t);
        exhaust.update(t) ;
		if( explosion!=null ) {
			explosion.update(t) ;
		}
	}

	public final void draw(FrameBuffer fb, long t) {
		speedEffect.render(fb, t);
	}

	@Override
	public final void detach() {
		super.detach();
		carLights.detachLights();
		vibration.shutdown();

	}

	@Override
	public final void onExit() {
		super.onExit();
		carLights.hideLights();
        exhaust.reset() ;
		speedEffect.reset();
		if( explosion!=null ) {
			explosion.stop();
		}
	}

}
