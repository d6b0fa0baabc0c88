/*
 * Tracks one car's lap count, its ordering score along the track and its lap times. checkLap
 * counts a new lap each time the car crosses a z threshold. updateProgress turns the current
 * position into a progress value that grows with the lap and the start/end pass state, so cars can
 * be ranked. setup must run first, because it fixes the start and end points, the lap length and
 * the lap-time array that the other methods use.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.threed.jpct.SimpleVector;

/**
 * 竞速比赛计算一下N-Car的积分情况
 */
public final class CheckpointScore extends Component {
	public int checkpoint;
	
	public final int getPassState() {
		return passState;
	}

	/**值越大，表示比赛进度越往前*/
	private float progress;
	
	/**
	 * Lets checkLap count only one lap per crossing: it is cleared when a lap is counted and set
	 * again once the car is back at or below the threshold z.
	 */
	private boolean armed = true;
	
	/**0-未越过起点 1-已越过起点 2-已越过终点*/
	private int passState = 0;
	
	private SimpleVector endPoint;
	
	private long[] lapTimes;
	/**
	 * Starts at -1, so the first crossing gives lap 0, and lap times are recorded only from lap 1
	 * onward.
	 */
	private int lap = -1;
	private boolean forward = true;
	private int checkpointCount;
	private float lapLength;
	private SimpleVector startPoint;
	private long totalTime;
	
	/**
	 * 记录圈时间
	 * @param test
	 */
	public final void recordLapTime(long test) {
		// lapTimes has checkpointCount entries, so only laps 1 to checkpointCount are stored, and
		// each lap is stored only once while its entry is still 0.
		if (lap > 0 && lap <= checkpointCount) {
			if (lapTimes[lap - 1] != 0) { // 已经记录过了
				return;
			}
			long sum = 0;
			for (int i=0; i<(lap-1); i++) {
				sum += lapTimes[i];
			}
			// test is the total elapsed time, so earlier laps are subtracted: with lap 1 taking
			// 30000 and test equal to 65000 at lap 2, lap 2 gets 35000.
			lapTimes[lap-1] = test - sum;
			totalTime += lapTimes[lap - 1];
			Logger.log("Woo3d", "circle " + lap + " time: " + lapTimes[lap - 1]);
		}
	}
	
	/**
	 * 更新当前的进度
	 * @param pos 质点
	 */
	public final void updateProgress(SimpleVector pos) {
		progress = pos.z;
		switch (passState) {
			case 0:
				if (forward) {
					if (pos.x < startPoint.x) {
						passState++;
						// Once the start line is crossed, progress becomes lapLength - z, so it
						// keeps rising as z falls in this half of the track.
						progress = passState * lapLength - progress;
					} else {
						progress = passState * lapLength + progress;
					}
				} else {
					if (pos.x > startPoint.x) {
						passState++;
						progress = passState * lapLength - progress;
					} else {
						progress = passState * lapLength + progress;
					}
				}
				break;
			case 1:
				if (forward) {
					if (pos.x > endPoint.x) {
						passState++;
						// After the end line, progress becomes 2 * lapLength + z. For example,
						// with lapLength 20500 and z 100 it is 41100, which is above any value
						// from the earlier pass states.
						progress = passState * lapLength + progress;
					} else {
						progress = passState * lapLength - progress;
					}
				} else {
					if (pos.x < endPoint.x) {
						passState++;
						progress = passState * lapLength + progress;
					} else {
						progress = passState * lapLength - progress;
					}
				}
				break;
			case 2:
				progress = passState * lapLength + progress;
				break;
		}
		
		// The lap term outweighs any pass-state value: at lap 1, pass state 1, lapLength 20500 and
		// z of -50, progress is 1000000 + 20550 = 1020550.
		progress = progress + lap * 1000000;
	}
	
	/**
	 * 组件的初始化
	 * @param startPoint 开始点
	 * @param endPoint 结束点
	 * @param direction 方向
	 */
	public final void setup(SimpleVector startPoint, SimpleVector endPoint, boolean direction, int checkpointCount) {
		this.startPoint = SimpleVector.create(startPoint);
		this.endPoint = SimpleVector.create(endPoint);
		// With start z 100 and end z -300, lapLength is 100 + 400 + 20000 = 20500.
		lapLength = this.startPoint.z + (this.startPoint.z - this.endPoint.z) + 20000;
		this.forward = direction;
		this.checkpointCount = checkpointCount;
		lapTimes = new long[this.checkpointCount];
	}
	
	/**
	 * 检测圈数
	 * @param cmpPos
	 * @param pos
	 */
	public final boolean checkLap(SimpleVector cmpPos, SimpleVector pos) {
		// Returns true only on the update in which the car first rises above cmpPos.z. That update
		// also resets passState to 0 for the new lap.
		if (pos.z > cmpPos.z) {
			if (armed) {
				lap++;
				armed = false;
				passState = 0;
				return true;
			}
		} else {
			armed = true;
		}
		return false;
	}
	
	/**
	 * 获取当前的积分
	 * @return 当前车的进度
	 */
	public final float getProgress() {
		return progress;
	}
	
	/**
	 * 获取当前是第几圈
	 * @return 第几圈
	 */
	public final int getLap() {
		return lap;
	}

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.SCORE;
	}
	
	@Override
	public final void reset() {
		super.reset();
		progress = 0;
		passState = 0;
		armed = true;
		lap = -1;
		totalTime = 0;
		for (int i=0; i<checkpointCount; i++) {
			lapTimes[i] = 0;
		}
	}
	
}
