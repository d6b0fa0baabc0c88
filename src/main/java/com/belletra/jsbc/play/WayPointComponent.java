/*
 * Tracks a car's progress around a loop of waypoints. skipReached advances past every point within
 * 360 units of the model's centre. advance wraps the index and counts a lap each time it passes
 * the last point. setWayPoints must be called before reset or advance, since both read the array.
 * The model is taken from the entity's 3D model component on attach.
 */
package com.belletra.jsbc.play;

import android.util.Log;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 路径点信息，包括标准赛车路径、赛车的当前路径等
 */
public final class WayPointComponent extends Component {
	private static SimpleVector spareVector = new SimpleVector();
	private static SimpleVector scratchVector = new SimpleVector();
	/**
	 * 赛车所有配置的路径点
	 */
	protected Waypoint[] waypoints;
	/** 当前路径索引 */
    private int currentIndex ;
	/** 赛车到路径点的偏移量 */
	private SimpleVector offset = SimpleVector.create();
	private Object3D model;
	/**
	 * 前一个路径点索引
	 */

	private int previousIndex ;
	/** 圈数 */

	private int lap ;

	public final Waypoint getCurrentWayPoint() {
		return waypoints[currentIndex];
	}

	@Override
	protected final void attach(Entity entity) {
		super.attach(entity);
		model = ((ModelComponent)getComponent(ComponentType.MODEL3D)).getModel();
	}

	public final void setWayPoints(Waypoint[] waypoints) {
		Debug2.checkNotNull(waypoints);
		this.waypoints = waypoints;
		reset();
	}

	/**
	 * 跳过已经到达的点
	 */
	public final void skipReached() {
		SimpleVector position = model.getTransformedCenter();
		// Loops until the current point is 360 or more away; comparing squared distances avoids a
		// square root.
		for (;;) {
			Waypoint current = getCurrentWayPoint();
			offset.set(current.getPosition());
			offset.sub(position);
			float disSquare = offset.x * offset.x + offset.y * offset.y + offset.z * offset.z;
			// 距离点在360以内就认为到达
			float maxOffsetSquare = 360 * 360;
			if (disSquare < maxOffsetSquare) {
				advance();
			} else {
				break;
			}
		}
	}

	public final void advance() {
		Log.e("wayPoint", "increace nextWayIndex = " + currentIndex);
		int total = waypoints.length;
		// At least two points are required.
		Debug2.checkTrue(1 < total);
		// Example with 4 points at index 3: currentIndex becomes 4 and the lap count rises. The
		// index then wraps to 0, and previousIndex is 3.
		currentIndex++;
		previousIndex = currentIndex - 1;
		if (currentIndex >= total) {
			lap++;
		}
		currentIndex %= total;
		previousIndex %= total;
	}

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.WAYPOINT;
	}

	@Override
	public final void reset() {
		currentIndex = 0;
		previousIndex = waypoints.length - 1;
		lap = 0;
	}
}
