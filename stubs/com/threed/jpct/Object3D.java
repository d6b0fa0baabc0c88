// Stand-in for jPCT-AE's Object3D (draws nothing). It keeps what the game reads back: mesh and
// bounding box, translation, origin, rotation, scale, parents, visibility, user object, collision
// mode and listeners, and runs the bounding-box collision check. Members are named as the project
// calls them; each one's meaning comes from its callers.
package com.threed.jpct;

import java.util.ArrayList;

public class Object3D {
	private static int count;

	Mesh mesh;
	private String name = "object" + (++count);
	final SimpleVector translation = new SimpleVector();
	private final SimpleVector origin = new SimpleVector();
	private final SimpleVector pivot = new SimpleVector();
	private final Matrix rotation = new Matrix();
	private float scale = 1;
	private final ArrayList<Object3D> parents = new ArrayList<Object3D>();
	private final ArrayList<CollisionListener> listeners = new ArrayList<CollisionListener>();
	World world;

	private boolean visible = true, culling = true, lazy;
	private int collisionMode, transparency = -1;
	private float sortOffset;
	private String texture;
	private Object userObject;
	private IRenderHook renderHook;
	private an animations;
	private OcTree ocTree;

	Object3D(Mesh mesh) {
		this.mesh = mesh;
	}

	/** A copy with the same mesh (own copy of it unless reuseMesh) and looks, but no transformation. */
	public Object3D(Object3D o, boolean reuseMesh) {
		mesh = reuseMesh ? o.mesh : o.mesh.copy();
		texture = o.texture;
		visible = o.visible;
		culling = o.culling;
		transparency = o.transparency;
		sortOffset = o.sortOffset;
		collisionMode = o.collisionMode;
		animations = o.animations;
	}

	/** An empty object, used as a parent to move others together. */
	public static Object3D createDummyObj() {
		return new Object3D(new Mesh());
	}

	/** A new object whose mesh holds both meshes (object space, as they are). */
	public static Object3D mergeObjects(Object3D first, Object3D second) {
		Object3D o = new Object3D(first, false);
		o.mesh.append(second.mesh);
		return o;
	}

	/** Copy sharing the mesh (see translateMesh()). */
	public final Object3D cloneObject() {
		return new Object3D(this, true);
	}

	public final Mesh getMesh() {
		return mesh;
	}

	public final Polygons getPolygonManager() {
		return new Polygons(this);
	}

	// ---- names, looks and bookkeeping ----

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public final boolean getVisibility() {
		return visible;
	}

	public final void setTexture(String textureName) {
		texture = textureName;
	}

	public final void setCulling(boolean culling) {
		this.culling = culling;
	}

	public final void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public final void setSortOffset(float sortOffset) {
		this.sortOffset = sortOffset;
	}

	/** Collision mode: bit 1 = others collide with this, bit 2 = this checks itself. */
	public final void setCollisionMode(int mode) {
		collisionMode = mode;
	}

	public final void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public final Object getUserObject() {
		return userObject;
	}

	public final void setRenderHook(IRenderHook hook) {
		renderHook = hook;
	}

	public final void a(an animations) {
		this.animations = animations;
	}

	public final void setOcTree(OcTree tree) {
		ocTree = tree;
	}

	public final OcTree getOcTree() {
		return ocTree;
	}

	/**
	 * Marks the object static (enableLazyTransformations) or moving (disableLazyTransformations);
	 * the transformation is worked out anew either way.
	 */
	public final void enableLazyTransformations() {
		lazy = true;
	}

	public final void disableLazyTransformations() {
		lazy = false;
	}

	// Steps that prepare drawing data (build, strip, normals, mesh rotation): none is kept here.
	public final void o() {
	}

	public final void g() {
	}

	public final void e() {
	}

	/**
	 * Empty in this stub, so the mesh's vertices never change. In jPCT-AE, rotateMesh applies the
	 * object's current rotation matrix to the vertices of the mesh.
	 */
	public final void rotateMesh() {
	}

	// ---- parents ----

	public final void addParent(Object3D parent) {
		if (!parents.contains(parent)) {
			parents.add(parent);
		}
	}

	public final void removeParent(Object3D parent) {
		parents.remove(parent);
	}

	public final void addChild(Object3D child) {
		child.addParent(this);
	}

	// ---- transformation ----

	public final void translate(float x, float y, float z) {
		translation.set(translation.x + x, translation.y + y, translation.z + z);
	}

	public final void translate(SimpleVector v) {
		translation.add(v);
	}

	/** Clears the translation. */
	public final void clearTranslation() {
		translation.set(0, 0, 0);
	}

	/** The translation (a copy). */
	public final SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	public final void setOrigin(SimpleVector origin) {
		this.origin.set(origin);
	}

	public final SimpleVector getOrigin() {
		return new SimpleVector(origin);
	}

	public final void setRotationPivot(SimpleVector pivot) {
		this.pivot.set(pivot);
	}

	/** Clears the rotation. */
	public final void clearRotation() {
		rotation.setIdentity();
	}

	/** Rotates about the Y axis. */
	public final void rotateY(float angle) {
		rotation.mul(Matrix.rotation(1, angle));
	}

	/** Rotates about the Z axis. */
	public final void rotateZ(float angle) {
		rotation.mul(Matrix.rotation(2, angle));
	}

	public final void rotateAxis(SimpleVector axis, float angle) {
		rotation.mul(Matrix.rotation(axis.normalize(), angle));
	}

	public final void setRotationMatrix(Matrix m) {
		rotation.setTo(m);
	}

	/** The rotation matrix itself. */
	public final Matrix getRotationMatrix() {
		return rotation;
	}

	/** A matrix moving by origin + translation. */
	public final Matrix getTranslationMatrix() {
		Matrix m = new Matrix();
		m.setRow(3, position());
		return m;
	}

	/** Turns the object to look along dir, its Y axis as near to up as the two allow. */
	public final void setOrientation(SimpleVector dir, SimpleVector up) {
		SimpleVector zAxis = dir.normalize();
		SimpleVector xAxis = up.calcCross(zAxis).normalize();
		if (zAxis.length() == 0 || xAxis.length() == 0) {
			return;
		}
		rotation.setAxes(xAxis, zAxis);
	}

	/** Takes over the rotation of o. */
	public final void align(Object3D o) {
		rotation.setTo(o.rotation);
	}

	/** Takes over translation and origin of o. */
	public final void a(Object3D o) {
		translation.set(o.translation);
		origin.set(o.origin);
	}

	/** Takes over rotation and scale of o. */
	public final void g(Object3D o) {
		rotation.setTo(o.rotation);
		scale = o.scale;
	}

	/**
	 * In this stub, scale sets the scale outright, just as setScale does. In jPCT-AE, scale
	 * multiplies the current scale by the factor, so repeated calls compound there but not here.
	 */
	public final void scale(float scale) {
		this.scale = scale;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final float getScale() {
		return scale;
	}

	/** Moves the mesh itself by the translation (the mesh may be shared with copies). */
	public final void translateMesh() {
		mesh.translate(translation);
	}

	// ---- read back in world space ----

	private SimpleVector position() {
		SimpleVector p = new SimpleVector(origin);
		p.add(translation);
		return p;
	}

	/** Object space to world space, parents included. */
	final Matrix worldMatrix() {
		Matrix m = new Matrix();
		m.setRow(3, new SimpleVector(-pivot.x, -pivot.y, -pivot.z));
		Matrix s = new Matrix();
		s.m[0] = s.m[5] = s.m[10] = scale;
		m.mul(s);
		m.mul(rotation);
		Matrix t = new Matrix();
		SimpleVector p = position();
		p.add(pivot);
		t.setRow(3, p);
		m.mul(t);
		if (!parents.isEmpty()) {
			m.mul(parents.get(0).worldMatrix());
		}
		return m;
	}

	/** Position: origin + translation, moved by the parents. */
	public final SimpleVector getTransformedCenter() {
		// This returns only origin plus translation moved by the parents, leaving out the pivot,
		// the rotation and the mesh's box centre. The one-argument overload below uses the box
		// centre and the full world matrix, so the two overloads can give different points here.
		// In jPCT-AE both overloads give the same world-space centre.
		SimpleVector p = position();
		if (!parents.isEmpty()) {
			p.matMul(parents.get(0).worldMatrix());
		}
		return p;
	}

	private SimpleVector axis(int i) {
		SimpleVector a = rotation.row(i);
		if (!parents.isEmpty()) {
			Matrix m = parents.get(0).worldMatrix();
			m.setRow(3, new SimpleVector());
			a.matMul(m);
		}
		return a.normalize();
	}

	public final SimpleVector getXAxis() {
		return axis(0);
	}

	public final SimpleVector getYAxis() {
		return axis(1);
	}

	public final SimpleVector getZAxis() {
		return axis(2);
	}

	public final SimpleVector getYAxis(SimpleVector dst) {
		dst.set(axis(1));
		return dst;
	}

	public final SimpleVector getZAxis(SimpleVector dst) {
		dst.set(axis(2));
		return dst;
	}

	/** World-space centre of the bounding box, written into dst. */
	public final SimpleVector getTransformedCenter(SimpleVector dst) {
		float[] b = mesh.getBoundingBox();
		dst.set((b[0] + b[1]) / 2, (b[2] + b[3]) / 2, (b[4] + b[5]) / 2);
		dst.matMul(worldMatrix());
		return dst;
	}

	/** World-space bounding box {minX, maxX, minY, maxY, minZ, maxZ}. */
	final float[] worldBox() {
		float[] b = mesh.getBoundingBox();
		Matrix m = worldMatrix();
		float[] r = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 8; i++) {
			SimpleVector c = new SimpleVector(b[i & 1], b[2 + ((i >> 1) & 1)], b[4 + ((i >> 2) & 1)]);
			c.matMul(m);
			float[] xyz = { c.x, c.y, c.z };
			for (int k = 0; k < 3; k++) {
				r[2 * k] = Math.min(r[2 * k], xyz[k]);
				r[2 * k + 1] = Math.max(r[2 * k + 1], xyz[k]);
			}
		}
		return r;
	}

	// ---- collision ----

	public final void addCollisionListener(CollisionListener l) {
		listeners.add(l);
	}

	public final void removeCollisionListener(CollisionListener l) {
		listeners.remove(l);
	}

	/**
	 * Moves a box of the given half extents, centred on this object's box, by move, against the
	 * boxes of the visible objects of its world whose collision mode has bit 1. Each one hit has
	 * its listeners called and pushes the box back out along the axis it entered least deep. Returns
	 * the move that remains (equal to move when nothing was hit).
	 */
	public final SimpleVector b(SimpleVector move, SimpleVector halfExtents) {
		SimpleVector result = new SimpleVector(move);
		if (world == null) {
			return result;
		}
		SimpleVector c = getTransformedCenter(new SimpleVector());
		for (Object3D o : new ArrayList<Object3D>(world.objects)) {
			if (o == this || !o.visible || (o.collisionMode & 1) == 0) {
				continue;
			}
			float[] me = { c.x + result.x, c.y + result.y, c.z + result.z };
			float[] ext = { halfExtents.x, halfExtents.y, halfExtents.z };
			float[] box = o.worldBox();
			float least = Float.MAX_VALUE, push = 0;
			int axis = -1;
			float[] contact = new float[3];
			for (int k = 0; k < 3; k++) {
				float lo = Math.max(me[k] - ext[k], box[2 * k]), hi = Math.min(me[k] + ext[k], box[2 * k + 1]);
				if (lo >= hi) {
					axis = -2;
					break;
				}
				contact[k] = (lo + hi) / 2;
				float depth = hi - lo;
				if (depth < least) {
					least = depth;
					axis = k;
					push = me[k] >= (box[2 * k] + box[2 * k + 1]) / 2 ? depth : -depth;
				}
			}
			if (axis < 0) {
				continue;
			}
			SimpleVector point = new SimpleVector(contact[0], contact[1], contact[2]);
			for (CollisionListener l : new ArrayList<CollisionListener>(o.listeners)) {
				int[] ids = l.requiresPolygonIDs() ? new int[] { o.mesh.nearestTriangle(o.worldMatrix(), point) } : null;
				l.collision(new CollisionEvent(o, new Object3D[] { o }, ids, point));
			}
			if (axis == 0) {
				result.x += push;
			} else if (axis == 1) {
				result.y += push;
			} else {
				result.z += push;
			}
		}
		return result;
	}
}
