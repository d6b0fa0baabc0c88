/*
 * Receives SceneLoader callbacks while loadScene runs and registers each resource with the current
 * BaseScene. Models are added to the scene's world, and the settings flags decide whether the
 * scene also tracks them as temporary or persistent. Texture callbacks are counted so that
 * TextureManager.preWarm runs after every GameConfig.batchSize textures.
 */
package com.belletra.f3d.resource;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.scene.BaseScene;
import com.threed.jpct.Object3D;
import com.threed.jpct.TextureManager;

import java.util.Map;

/**
 * 场景加载事件监听器。监听到事件之后直接调用BaseScene对象对其进行注册
 */
public final class SceneLoadListener implements LoadListener {
	/**
	 * Set only while loadScene runs. A callback outside that window would find it null.
	 */
	private BaseScene scene;
	
	private int loadedCount = 0;

	@Override
	@SuppressWarnings("unchecked")
	public void onLoaded(int sourceType, Object source, Map settings) {
		// The type codes match SceneLoader's calls: 1 texture, 2 object3d, 3 animated3d, 4
		// object3dGroup.
		switch (sourceType) {
			// Object3D group
			case 4 : {
				Object3D[] objects = (Object3D[]) source;
				Debug2.checkNotNull(objects);

				scene.getContext().getWorld().addObjects(objects);

				// Unboxing is safe because SceneLoader always puts autoRemove into the map. Its
				// default is false for models and true for textures.
				boolean autoRemove = (Boolean) settings.get("autoRemove");

				if (autoRemove) {
					for (Object3D o : objects) {
						scene.addPersistentModel(o);
					}
				}

				break;
			}
			// 纹理
			case 1 : {
				String name = (String) settings.get("name");
				boolean autoRemove = (Boolean) settings.get("autoRemove");
				if (autoRemove) {
					scene.addTexture(name);
				}

				loadedCount++;

				// Example: with batchSize 8, preWarm runs after the 8th and the 16th texture. A
				// remainder of 3 is discarded when loadScene resets the count. A batchSize of 0 or
				// less is never matched.
				if (loadedCount == GameConfig.batchSize) {
					loadedCount = 0;

					// 每加载一批纹理后预热一次
					TextureManager.getInstance().preWarm(scene.getContext().getFrameBuffer());
				}

				break;
			}
			// Object3D 和 Animated3D
			case 2 :
			case 3 : {
				Object3D o = (Object3D) source;

				scene.getContext().getWorld().addObject(o);

				// autoReset defaults to true and is checked separately from autoRemove, so an
				// object can be registered both ways.
				boolean autoReset = (Boolean) settings.get("autoReset");
				if (autoReset) {
					scene.addTemporaryModel(o);
				}
				
				boolean autoRemove = (Boolean) settings.get("autoRemove");
				if (autoRemove) {
					scene.addPersistentModel(o);
				}
				break;
			}
			default :
				break;
		}
	}

	/**
	 * 加载场景文件，并把加载到的资源注册到给定场景中
	 * 
	 * @param scene
	 *            接收资源的场景
	 * @param path
	 *            场景文件
	 */
	public void loadScene(BaseScene scene, String path) {
		Logger.log("Woo3d", "load scene: file: " + path);
		this.scene = scene;

		// The listener is installed only for this load. SceneLoader.load also nulls it when it
		// finishes.
		Res.sceneLoader.setListener(this);
		Res.sceneLoader.load(path);
		Res.sceneLoader.setListener(null);
		
		this.scene = null;
		loadedCount = 0;
	}
}
