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
    private CarLights roadCollider;
	private VibrationController barCollider;
	private ExhaustEffect itemPickup;
	private ScreenSpeedEffect itemEffect;
    private SparkEffect obstacleCollider;
	private ComCollision collision;
    private ExplosionEffect aiDriver;

	/**
	 * The player entity must carry COLLISION and MODEL3D components, since both are cast and used
	 * here.
	 */
	public RaceLogicSystem( Race paramRace, GameContext paramGameContext) {
		super(paramGameContext);
		World world = getGameContext().getWorld();
		Entity playerEntity = paramRace.getRaceData().sky;
		collision = (ComCollision) playerEntity.getComponent(Component.ComponentType.COLLISION);
		ModelComponent playerModel = (ModelComponent) playerEntity.getComponent(Component.ComponentType.MODEL3D);
		Object3D shotModel = playerModel.getModel();

		roadCollider = new CarLights( world, shotModel, collision);
		barCollider = new VibrationController(collision, getGameContext().getContext());
		obstacleCollider = new SparkEffect(world, collision);
        itemPickup = new ExhaustEffect(world, playerEntity) ;
		itemEffect = new ScreenSpeedEffect(playerEntity);
		// Only normal races create this effect; in other race types it stays null, which is why
		// update and onExit check it.
		if( paramRace.getRaceType() ==Race.RaceType.NORMAL ) {
			aiDriver = new ExplosionEffect( playerEntity, paramRace.getRaceData().cars) ;
		}
	}

	/**
	 * Runs the per-frame effects; the screen speed effect is only drawn in draw, never updated
	 * here.
	 */
	public final void update(long t) {
		barCollider.vibrate();
		roadCollider.update(t);
		obstacleCollider.update(t);
        itemPickup.update(t) ;
		if( aiDriver!=null ) {
			aiDriver.update(t) ;
		}
	}

	public final void draw(FrameBuffer fb, long t) {
		itemEffect.render(fb, t);
	}

	@Override
	public final void detach() {
		super.detach();
		roadCollider.detachLights();
		barCollider.shutdown();

	}

	/**
	 * Hides the lights and resets the effects so a later race starts without leftovers.
	 */
	@Override
	public final void onExit() {
		super.onExit();
		roadCollider.hideLights();
        itemPickup.reset() ;
		itemEffect.reset();
		if( aiDriver!=null ) {
			aiDriver.stop();
		}
	}

}
