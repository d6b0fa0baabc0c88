/*
 * Records collisions with the scene's bar models into the player's collision component. The
 * constructor registers this object as the collision listener on every bar model, and for the
 * "sea" model it also installs a BarModelToggle on the player's steering. detach undoes both. Each
 * collision callback overwrites the hit normal and hit point and sets collided, so later code sees
 * only the most recent hit.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.core.GameComponent;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class BarCollisionSystem extends GameComponent implements
		CollisionListener {
	private static final long serialVersionUID = 1L;
	private ComCollision mPlayerCollision;
	private SceneLoader mRaceData;
	private SteeringComponent mPlayerMovementSystem;

	public BarCollisionSystem(Race race, SteeringComponent playerMover) {
		super(race.getContext());
		mPlayerMovementSystem = playerMover;
		mRaceData = race.getRaceData();
		// The player collision data is taken from the race data's player entity, and hit results are
		// written into it.
		mPlayerCollision = (ComCollision) race.getRaceData().player
				.getComponent(ComponentType.COLLISION);
		Object3D[] barModel = mRaceData.getBarModels();
		for (int i = 0; i < barModel.length; i++) {

			barModel[i].addCollisionListener(this);
		}

		if (mRaceData.config.model.equals("sea")) {
			mPlayerMovementSystem.setListener(new BarModelToggle(this,
					barModel));

		}
	}

	@Override
	public void collision(CollisionEvent info) {
		// Only the first polygon ID and the first target are used. Polygon IDs are supplied
		// because requiresPolygonIDs returns true.
		int[] objIds = info.getPolygonIDs();
		int objId = objIds[0];
		Object3D obj = info.getTargets()[0];
		SimpleVector normal = obj.getPolygonManager().getTransformedNormal(objId);
		SimpleVector contact = info.getFirstContact();

		mPlayerCollision.hitNormal.set(normal);
		mPlayerCollision.hitPoint.set(contact);
		mPlayerCollision.collided = true;
	}

	@Override
	public boolean requiresPolygonIDs() {
		// The normal lookup in collision needs a polygon ID, and returning true asks jPCT to
		// report those IDs in the event.
		return true;
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	@Override
	public void detach() {
		super.detach();
		// The listener is cleared whether or not the sea toggle was installed.
		mPlayerMovementSystem.setListener((MoveListener) null);
		Object3D[] barModel = mRaceData.getBarModels();
		for (int i = 0; i < barModel.length; i++) {
			barModel[i].removeCollisionListener(this);
		}
	}
}
