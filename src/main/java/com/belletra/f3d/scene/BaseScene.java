/*
 * Base for game scenes. init caches the frame buffer and builds the world; update hands each
 * queued message to handleMessage before calling onUpdate. release empties the world, unloads what
 * addPersistentModel and addTexture recorded, and then calls onRelease. Touch takes two paths:
 * handleTouch feeds the static camera controller of the util GameContext, while dispatchTouch asks
 * the scene's own onTouch.
 */
package com.belletra.f3d.scene;

import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.message.BlockingMessageQueue;
import com.belletra.f3d.message.MessageQueue;
import com.belletra.f3d.resource.Res;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 场景基类。DefaultSceneManager在GL线程中创建、更新、渲染和释放场景；消息可以从其他线程投递，
 * 在下一次update中交给handleMessage
 */
public abstract class BaseScene
{
	private final int sceneId;
	private final GameContext context;
	/**
	 * Taken from the context in init and replaced by setFrameBuffer; handleMessage and release use
	 * whichever is current.
	 */
	private FrameBuffer frameBuffer;

	private final MessageQueue messages = new BlockingMessageQueue();

	/** 场景释放时从缓存中卸载的模型名和释放的纹理 */
	private final ArrayList models = new ArrayList(32);
	/**
	 * Texture names are looked up in TextureManager only at release, so each name must still be
	 * registered at that point.
	 */
	private final ArrayList textures = new ArrayList(32);

	public BaseScene(int sceneId, GameContext context)
	{
		this.sceneId = sceneId;
		this.context = context;
	}

	/**
	 * 创建世界：先initWorld，再setupLights
	 */
	public void init()
	{
		// A scene built after the surface exists (restart, switch) gets the current buffer here.
		frameBuffer = context.getFrameBuffer();
		// initWorld always runs before setupLights, so light setup can rely on the world's objects
		// already being in place.
		initWorld();
		setupLights(context.getWorld());
	}

	protected abstract void initWorld();

	protected abstract void setupLights(World world);

	protected abstract void onUpdate(long delta);

	protected abstract boolean onTouch(MotionEvent event);

	public abstract void render(World world, FrameBuffer fb, long delta);

	public final int getSceneId()
	{
		return sceneId;
	}

	public final GameContext getContext()
	{
		return context;
	}

	public final void postMessage(int id)
	{
		messages.push(id, (Object) null);
	}

	public final void postMessage(int id, Object data)
	{
		messages.push(id, data);
	}

	/**
	 * 处理投递的消息，投递的对象在params[0]
	 */
	public void handleMessage(int id, Object[] params, World world, FrameBuffer fb)
	{
	}

	public final void update(long delta)
	{
		// hasMessages is checked on each pass, so a message posted during handleMessage is also
		// handled before onUpdate runs.
		while (messages.hasMessages())
		{
			int id = messages.peekType();
			Object[] params = messages.peekData();
			// The type and data are read before poll because poll drops the front entry.
			messages.poll();
			handleMessage(id, params, context.getWorld(), frameBuffer);
		}
		onUpdate(delta);
	}

	/**
	 * 相机控制器先处理触碰
	 */
	public final void handleTouch(MotionEvent event)
	{
		if (com.belletra.f3d.util.GameContext.camera != null)
		{
			com.belletra.f3d.util.GameContext.camera.onTouch(event, context.getTouchData());
		}
	}

	public final boolean dispatchTouch(MotionEvent event)
	{
		// Unlike handleTouch, this returns whether the scene consumed the event.
		return onTouch(event);
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void reset()
	{
	}

	public final void setFrameBuffer(FrameBuffer frameBuffer)
	{
		this.frameBuffer = frameBuffer;
	}

	public final FrameBuffer getFrameBuffer()
	{
		return frameBuffer;
	}

	/**
	 * autoReset的模型：随场景从世界中移除（release移除世界中的所有对象）
	 */
	public final void addTemporaryModel(Object3D o)
	{
	}

	/**
	 * autoRemove的模型：还从缓存中卸载，下一个场景重新加载同名模型
	 */
	public final void addPersistentModel(Object3D o)
	{
		// Only the name is kept, so a name added twice is unloaded twice at release.
		models.add(o.getName());
	}

	public final void addTexture(String name)
	{
		textures.add(name);
	}

	/**
	 * 从世界中移除所有对象（加载的模型和比赛自己加入的车、特效等），卸载autoRemove的模型，释放加入的纹理，最后调用onRelease
	 */
	public void release()
	{
		World world = context.getWorld();
		for (Enumeration e = world.getObjects(); e.hasMoreElements();)
		{
			world.removeObject((Object3D) e.nextElement());
		}
		for (int i = 0; i < models.size(); i++)
		{
			Res.object3DCache.unload((String) models.get(i));
		}
		for (int i = 0; i < textures.size(); i++)
		{
			TextureManager.unloadTexture(frameBuffer, TextureManager.getInstance().getTexture((String) textures.get(i)));
		}
		// Clearing the lists means a second release unloads nothing again; onRelease always runs
		// after the world has been emptied.
		models.clear();
		textures.clear();
		onRelease();
	}

	protected void onRelease()
	{
	}
}
