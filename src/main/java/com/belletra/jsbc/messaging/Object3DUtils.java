package com.belletra.jsbc.messaging;

import android.content.Context;

import com.belletra.f3d.util.GameContext;
import com.threed.jpct.Object3D;

/**
 * 与渲染无关：创建拷贝，变换等
 * 
 */
public final class Object3DUtils {

	/**
	 * 创建 src 的一个拷贝.
	 * 
	 * @param src
	 *            被拷贝的对象
	 * @return 新的 3D 对象
	 */
	public static Object3D copyWithTransform(Object3D src) {
		Object3D dst = src.cloneObject();
		dst.a(src);
		dst.g(src);
		return dst;
	}

	/**
	 * 异步显示一个短时间的消息Toast,从任意线程都可以调用.
	 * 
	 * @param context
	 *            调用者提供的上下文
	 * @param msg
	 *            需要显示的消息
	 */
	public static void showToast(Context context, String msg) {
		// The context is held by the task until it runs on the handler thread.
		GameContext.handler.post(new ToastTask(context, msg));
	}

	public static float getScaledDepth(Object3D model) {
		float[] bounds = model.getMesh().getBoundingBox();
		// Bounds entries 4 and 5 are the depth limits. For example, depth from -2 to 3 with scale
		// 2 returns 10.
		float modelSize = bounds[5] - bounds[4]; // Depth

		// model.getScale()表示当前模型的Scaling 缩放系数
		float scaledSize = modelSize * model.getScale();

		return scaledSize;
	}
}
