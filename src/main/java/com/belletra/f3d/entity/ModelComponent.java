/*
 * Wraps a jPCT Object3D for an entity. setModel stores the model, measures its size from the mesh
 * bounding box and captures its transformed center; most other methods forward rotation,
 * translation and axis queries straight to the model. getWorldPosition rebuilds a world position
 * from that saved center and the model's current rotation and translation matrices. setModel must
 * run before the other methods, since they dereference the model.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;

/**
 * 3D模型组件
 * 
 */
public final class ModelComponent extends Component {
	/**
	 * 3D模型
	 */
	private Object3D model;
	/**
	 * 模型的当前位置
	 */
	public SimpleVector position = new SimpleVector();
	/**
	 * 模型在没有旋转变换前的位置
	 */
	private SimpleVector translation;
	/**
	 * 该模型的宽度、高度、长度
	 */
	public float width, height, depth;
	/**
	 * 执行了旋转变换后的位置
	 */
	private SimpleVector transformed;
	/**
	 * 用于存储该模型的一些自定义的数据
	 */
	private HashMap properties = new HashMap(4);
	
	public final SimpleVector getZAxis(SimpleVector destination) {
		return model.getZAxis(destination);
	}
	
	public final void clearRotation() {
		model.clearRotation();
	}
	
	public final void rotateY(float angle) {
		model.rotateY(angle);
	}
	
	/**
	 * 设置模型
	 * @param model 模型
	 */
	public final void setModel(Object3D model) {
		this.model = model;
		float[] bbox = model.getMesh().getBoundingBox();
		// The bounding box holds min/max pairs per axis ([0],[1] for x, [2],[3] for y, [4],[5] for
		// z), so x running from -1 to 3 gives width 4.
		this.width = bbox[1] - bbox[0];
		this.height = bbox[3] - bbox[2];
		this.depth = bbox[5] - bbox[4];
		Logger.log("Woo3d", "object3d " + model.getName() + ", width: " + width);
		Logger.log("Woo3d", "object3d " + model.getName() + ", height: " + height);
		Logger.log("Woo3d", "object3d " + model.getName() + ", length: " + depth);
		
		this.translation = model.getTransformedCenter();
		this.transformed = new SimpleVector();
	}
	
	public final void setOrientation(SimpleVector direction, SimpleVector up) {
		model.setOrientation(direction, up);
	}
	
	public final void clearTranslation() {
		model.clearTranslation();
	}
	
	public final void translate(SimpleVector vector) {
		model.translate(vector);
	}
	
	/**
	 * 返回模型
	 */
	public final Object3D getModel() {
		Debug2.checkNotNull(this.model);
		return this.model;
	}
	
	public final SimpleVector getYAxis(SimpleVector vector) {
		return model.getYAxis(vector);
	}
	
	@Override
	public final ComponentType getComponentType() {
		return ComponentType.MODEL3D;
	}
	
	/**
	 * 返回模型的Z轴方向
	 * @return Z轴方向
	 */
	public final SimpleVector getZAxis() {
		return model.getZAxis();
	}
	
	/**
	 * 获得模型的世界坐标
	 * @return　世界坐标
	 */
	public final SimpleVector getWorldPosition() {
		Debug2.checkNotNull(translation);
		Debug2.checkNotNull(transformed);
		
		// Every call writes into the same transformed vector and returns it, so the next call
		// overwrites the previous result; callers must copy it to keep it.
		transformed.set(translation);
		// Rotation is applied before translation, so the center turns about the model origin and
		// is then moved into place.
		transformed.matMul(model.getRotationMatrix());
		transformed.matMul(model.getTranslationMatrix());
		return transformed;
	}
	
	/**
	 * 重置模型的旋转和移动变换，模型恢复原始状态
	 */
	@Override
	public final void reset() {
		super.reset();
		
		model.clearRotation();
		model.clearTranslation();
		
		position.set(0, 0, 0);
	}
	
	/**
	 * 返回模型的Y轴方向
	 * @return Y轴方向
	 */
	public final SimpleVector getYAxis() {
		return model.getYAxis();
	}

}
