// Stand-in for the Bones add-on's loader (draws nothing): reads the placeholder model format of
// com.threed.jpct.Loader (see the top of that file): one Animated3D per object, in one group.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;

public final class BonesIO {
	private BonesIO() {
	}

	public static AnimatedGroup loadGroup(InputStream is) throws IOException, ClassNotFoundException {
		Object3D[] objects;
		try {
			objects = com.threed.jpct.Loader.loadSerializedObjectArray(is);
		} catch (RuntimeException e) {
			throw new IOException(e.getMessage());
		}
		AnimatedGroup group = new AnimatedGroup();
		for (Object3D o : objects) {
			group.add(new Animated3D(o));
		}
		return group;
	}
}
