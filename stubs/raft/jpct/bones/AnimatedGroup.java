// Stand-in for the Bones add-on's AnimatedGroup (draws nothing): the Animated3Ds of one file and
// a root object they can hang on.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimatedGroup implements Iterable<Animated3D> {
	private final ArrayList<Animated3D> members = new ArrayList<Animated3D>();
	private final Object3D root = Object3D.createDummyObj();

	final void add(Animated3D a) {
		members.add(a);
	}

	@Override
	public Iterator<Animated3D> iterator() {
		return members.iterator();
	}

	/** The root object. */
	public final Object3D getRoot() {
		return root;
	}

	/** The first member. */
	public final Animated3D b() {
		return members.get(0);
	}

	public final void animateSkin(float index, int sequence) {
		for (Animated3D a : members) {
			a.animateSkin(index, sequence);
		}
	}

	public final void animatePose(float index, int sequence) {
		for (Animated3D a : members) {
			a.animatePose(index, sequence);
		}
	}

	/** Applies the frames set to every member. */
	public final void applyAnimation() {
		for (Animated3D a : members) {
			a.applyAnimation();
		}
	}
}
