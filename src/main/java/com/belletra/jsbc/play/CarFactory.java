/*
 * Builds car entities for three roles: the normal-race player, a normal-race NPC and the gold-race
 * player. Each case first calls setupCarModel, which loads the model, adds the movement, shadow
 * and effect parts and puts the car into the world. Only then are the components added that read
 * that model, such as collision bounds. Normal-race cars get a CheckpointScore set up from the
 * race data, NPCs also get AI and waypoints, and the gold-race player gets a PrizeComponent. Both
 * player types are placed at one fixed spawn position.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.car.CarInfo;
import com.belletra.jsbc.play.normalrace.CheckpointScore;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 赛车游戏Entity工厂.<p>
 * 
 * 建造车辆实体.
 * 
 */
public final class CarFactory {
	
	public static enum CarType {
		PLAYER_OF_NORMAL_RACE, NPC_OF_NORMAL_RACE, PLAYER_OF_GOLD_RACE
	}
	
	/**
	 * Shared spawn point for both player types. NPCs keep whatever offset their CarInfo already
	 * holds.
	 */
	private static final SimpleVector spawnPosition = new SimpleVector(-2198.462f, 12.271f, -1565.639f);
	
	public static Entity create(CarType carType, CarInfo carInfo, SceneLoader sceneLoader, GameContext gameContext) 
	{
		Entity entity;
		switch(carType) 
		{
			case PLAYER_OF_NORMAL_RACE:
				// This is written into the caller's CarInfo, so setupCarModel places the car here.
				carInfo.offset = spawnPosition;
				// The cast throws ClassCastException if the loader is not a NormalRaceData.
				NormalRaceData normalRaceData = (NormalRaceData) sceneLoader;
				entity = Entity.create("player", gameContext);
				setupCarModel(entity, carInfo, gameContext.getWorld()); // 一定要在其他ComponentXXX添加之前，因为需要获得Model属性
				addCollisionComponent(entity);
				entity.addComponent(createRaceController(normalRaceData));
				BuffComponent buff = new BuffComponent();
				// Players get a fixed speed of 100, while NPCs use their handling value instead.
				buff.setSpeed(100);
				entity.addComponent(buff);
				entity.addComponent(new WayPointComponent());
				break;
			case NPC_OF_NORMAL_RACE:
				normalRaceData = (NormalRaceData) sceneLoader;
				entity = Entity.create("npc", gameContext);
				setupCarModel(entity, carInfo, gameContext.getWorld()); // 一定要在其他ComponentXXX添加之前，因为需要获得Model属性
				ModelComponent modelComponent = 
						(ModelComponent) entity.getComponent(ComponentType.MODEL3D);
				// NPC models switch from the collision mode 2 set in setupCarModel to mode 1.
				modelComponent.getModel().setCollisionMode(1);
				entity.addComponent(createRaceController(normalRaceData));
				buff = new BuffComponent();
				buff.setSpeed(carInfo.handling);
				entity.addComponent(buff);
				entity.addComponent(new AiComponent());
				WayPointComponent wp = new WayPointComponent();
				wp.setWayPoints(normalRaceData.getWaypoints());
				entity.addComponent(wp);
				break;
			case PLAYER_OF_GOLD_RACE:
				carInfo.offset = spawnPosition;
				entity = Entity.create("player", gameContext);
				setupCarModel(entity, carInfo, gameContext.getWorld()); // 一定要在其他ComponentXXX添加之前，因为需要获得Model属性
				addCollisionComponent(entity);
				entity.addComponent(new PrizeComponent());
				buff = new BuffComponent();
				buff.setSpeed(100);
				entity.addComponent(buff);
				break;
			default:
				throw new RuntimeException("错误的车辆类型："+carType);
		}
		Debug2.checkNotNull(entity);
		return entity;
	}
	
	private static CheckpointScore createRaceController(NormalRaceData normalRaceData) 
	{
		CheckpointScore raceController = new CheckpointScore();
		raceController.setup(normalRaceData.getTopPoint(),
				normalRaceData.getBottomPoint(),
				normalRaceData.isStartInLeft(),
				normalRaceData.laps);
		return raceController;
	}
	
	private static void addCollisionComponent(Entity entity) 
	{
		//提供碰撞点服务
		ComCollision col = new ComCollision();
		// The ellipsoid bounds are computed from the model, so this must run after setupCarModel
		// has added the MODEL3D component.
		col.computeBounds(((ModelComponent)entity.getComponent(
				ComponentType.MODEL3D))
				.getModel(), CollisionCheckType.ELLIPSOID);
		
		entity.addComponent(col);
		// ControllerComponent is added only here, so only player cars get one.
		entity.addComponent(new ControllerComponent());
	}
	
	private static void setupCarModel(Entity carEntity, CarInfo carInfo, World world) 
	{
		String gameModelName = carInfo.name;
		// The description field is used as the texture name.
		String textureId = carInfo.description;
		SimpleVector playerOffset = carInfo.offset;
		
		// Each car works on a clone of the cached model, so setting its texture or origin leaves
		// the cache entry as it was.
		Object3D loadedModel = ((Object3D) Res.object3DCache.get(gameModelName)).cloneObject();
		loadedModel.setTexture(textureId);
		loadedModel.setCollisionMode(2);
		loadedModel.setCulling(false);
		
		ModelComponent modelComponent = new ModelComponent();
        modelComponent.setModel(loadedModel);
        Object3D model = modelComponent.getModel();
        Logger.log("road", "car src pos: "+model.getTransformedCenter());
        if (playerOffset != null) 
        {
        	// The origin is reset first, so the transformed center reflects the model alone before
        	// the translation is computed.
        	model.setOrigin(new SimpleVector());
        	//位置更新
        	SimpleVector translation = playerOffset.calcSub(model.getTransformedCenter());
			// y is set from the component height and not from the spawn point. For example, a
			// height of 4 gives y = 4 * 0.5 + 0.5 = 2.5. x is then shifted by +26.
			translation.y = modelComponent.height * (0.5f) + (0) + 0.5f;
			translation.x += 26;
			model.setOrigin(translation);
	        Logger.log("road", "car dst pos: "+model.getTransformedCenter());
        }
        carEntity.addComponent(modelComponent);
        
        float velocity = carInfo.maxSpeed;
        float acceleration = carInfo.acceleration;
        float turnAngle = carInfo.turnRate;
        // Example: with maxSpeed 80 and power 10, an unlocked car gets velocity 90. Locked cars
        // use the three base values.
        if (carInfo.unlocked) { // 已解锁的车子，有额外的能力提升
        	velocity += carInfo.power;
        	acceleration += carInfo.brake;
        	turnAngle += carInfo.grip;
        	Logger.log("Woo3d", "enchanced car!");
        }
        //提供移动组件服务
        MoveComponent moveComp = new MoveComponent();
        moveComp.setParams(velocity, acceleration, turnAngle);
        carEntity.addComponent(moveComp);
        
        //使car成为场景(world)的一部分
		world.addObject(modelComponent.getModel());
		
		//添加Shadow/Effect组件
		Object3D carObject = modelComponent.getModel();
    	// The shadow is a clone of the cached "car_shadow" model. It is moved to the car's center
    	// and parented to the car so that it follows the car, then offset by 0.8 on y and 3 on z
    	// and scaled by 1.3.
    	Object3D copyObject = ((Object3D) Res.object3DCache.get("car_shadow")).cloneObject();
    	Debug2.checkNotNull(copyObject);
    	Logger.log("Woo3d", "shadow center1: " + copyObject.getTransformedCenter());
    	copyObject.translate(carObject.getTransformedCenter());
    	copyObject.addParent(carObject);
        copyObject.setCulling(false);
        copyObject.translate(0.0f, 0.8f, 3.0f);
        copyObject.scale(1.3f);
        world.addObject(copyObject);
    	Logger.log("Woo3d", "shadow center2: "+copyObject.getTransformedCenter());
		Logger.log("Woo3d", "car center: "+carObject.getTransformedCenter());
		carEntity.addComponent(new EffectComponent());
	}
}
