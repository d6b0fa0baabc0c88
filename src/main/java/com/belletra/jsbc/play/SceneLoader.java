/*
 * Base for race scene loaders: it holds the race config, and subclasses fill in the player, cars
 * and NPC count. loadResources loads textures from three XML files, applies the sky texture to the
 * scene's frame buffer through the SkyManager singleton, then loads the road model. It reports
 * progress 10, 25 and 38 before each stage.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.loading.LoadingTask;
import com.belletra.jsbc.scene.SkyManager;
import com.threed.jpct.Object3D;

/**
 * 加载路面数据
 * 
 */
public abstract class SceneLoader {

	public Entity player;
	public Entity[] cars;
	public RaceConfig config;
	public int npcCount;

	public SceneLoader(RaceConfig config) {
		this.config = config;
	}

	public abstract Object3D[] getBarModels();

	/**
	 * Drops only the car array; player and config are kept.
	 */
	public void release() {
		cars = null;
	}

	protected void loadResources(BaseScene scene) {
		// 加载纹理
		LoadingTask.updateProgress(10);
		Debug2.startTimer("create texture");
		// With texture "t1" and model "m1" the files are road/textures/xml/t1.xml, m1_share.xml
		// and share.xml.
		Res.sceneHandler.loadScene(scene, "road/textures/xml/" + config.texture
				+ ".xml");
		Res.sceneHandler.loadScene(scene, "road/textures/xml/" + config.model + "_share"
				+ ".xml");
		Res.sceneHandler.loadScene(scene, "road/textures/xml/share" + ".xml");
		Debug2.stopTimer("create texture");

		// 天空纹理
		LoadingTask.updateProgress(25);
		Debug2.startTimer("create sky");
		SkyManager.createSingleton();
		SkyManager.getInstance().applySkyTexture(config.sky,
				scene.getContext().getFrameBuffer());
		Debug2.stopTimer("create sky");

		// 加载模型
		LoadingTask.updateProgress(38);
		Debug2.startTimer("create model");
		Res.sceneHandler.loadScene(scene, "road/models/xml/" + config.model + ".xml");
		Debug2.stopTimer("create model");
	}
}
