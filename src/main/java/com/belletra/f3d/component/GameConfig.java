/*
 * Global engine settings held in static fields and read wherever the engine needs them. Nothing
 * here checks or resets them, so a value a game writes stays until it is written again.
 */
package com.belletra.f3d.component;

import com.belletra.f3d.resource.LoadType;
import com.threed.jpct.RGBColor;

/**
 * 引擎配置，游戏的配置组件（ConfigComponent.configure）在创建游戏时改写这些值；不改写时用缺省值
 */
public final class GameConfig
{
	/** 调试开关：打开日志和Debug2的检查 */
	public static boolean debugEnabled = false;

	/** 资源从哪里加载；SD时路径前加sdPath */
	public static LoadType defaultLoadType = LoadType.ASSETS;
	public static String sdPath = "";

	/** 每加载这么多纹理预热一次 */
	public static int batchSize = 8;

	public static boolean clearBuffer = true;
	public static boolean debugFrameTime = false;
	public static boolean drawWireframe = false;
	public static boolean profileEnabled = false;
	public static boolean showFps = false;
	public static boolean useVertexBuffer = false;
	public static boolean textureMode = true;
	public static int renderQuality = 0;

	/** 1和3为透明背景 */
	public static int surfaceFormat = 0;

	/** -1表示不固定大小 */
	public static int fixedWidth = -1;
	public static int fixedHeight = -1;

	public static float viewportScale = 1.0F;

	/**
	 * Opaque white by default; each channel is in the range 0 to 255.
	 */
	public static RGBColor textColor = new RGBColor(255, 255, 255, 255);
}
