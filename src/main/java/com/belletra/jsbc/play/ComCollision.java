/*
 * Holds one entity's collision data: bounding sizes taken from its model, plus hit state that
 * collision code writes. computeBounds fills either radius or halfExtents depending on the check
 * type and leaves the other field untouched.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public final class ComCollision extends Component {

	public boolean active, enabled;
	public float radius;
	public SimpleVector halfExtents = new SimpleVector();

	public SimpleVector hitPoint = new SimpleVector();

	public SimpleVector hitNormal = new SimpleVector();

	public boolean collided = false,
			grounded = false, 
			sliding = false,
			stuck = false;

	public final void computeBounds(Object3D model, CollisionCheckType type) {
		switch (type) {
		case SPHERICAL:
			float[] aabb = model.getMesh().getBoundingBox();// 模型包围盒
			float radiusX = aabb[1] - aabb[0];// 模型宽
			float radiusY = aabb[3] - aabb[2];// 模型高
			float radiusZ = aabb[5] - aabb[4];// 模型深
			// 取宽高深中最长的一半作为包围球半径
			float maxRadiusXY = radiusX > radiusY ? radiusX : radiusY;
			float maxRadius = maxRadiusXY > radiusZ ? maxRadiusXY : radiusZ;
			radius = maxRadius * (0.5f);
			break;
		case ELLIPSOID:
			float[] aabb2 = model.getMesh().getBoundingBox();// 模型包围盒
			float elRadiusX = aabb2[1] - aabb2[0];// 模型宽
			float elRadiusY = aabb2[3] - aabb2[2];// 模型高
			float elRadiusZ = aabb2[5] - aabb2[4];// 模型深

			// Each half-extent gets 1 extra unit of margin, so a width of 4 gives x = 3.
			halfExtents.x = elRadiusX / 2f + 1f;
			halfExtents.y = elRadiusY / 2f + 1f;
			halfExtents.z = elRadiusZ / 2f + 1f;
			break;
		}

	}

	@Override
	public ComponentType getComponentType() {
		return ComponentType.COLLISION;
	}
}
