// Stand-in for the Bones add-on's Animated3D (draws nothing): an Object3D that records the
// animation frame last set.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

public class Animated3D extends Object3D {
	private float skinFrame, poseFrame;
	private int skinSequence, poseSequence;
	private boolean applied;

	Animated3D(Object3D source) {
		super(source, true);
		a(source);
		setName(source.getName());
	}

	/** Skin animation: index 0..1 within sequence. */
	public final void animateSkin(float index, int sequence) {
		skinFrame = index;
		skinSequence = sequence;
		applied = false;
	}

	/** Pose animation: index 0..1 within sequence. */
	public final void animatePose(float index, int sequence) {
		poseFrame = index;
		poseSequence = sequence;
		applied = false;
	}

	/** Applies the frames set (nothing to deform here). */
	public final void applyAnimation() {
		applied = true;
	}
}
