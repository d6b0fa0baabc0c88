/*
 * Tears the game down on the GL thread, queued by GameRenderer.destroyInMainThread. The order is
 * the caller's callback, the scene manager, the world and the FrameBuffer, then the resource
 * caches, GlobalCache and TextDrawer, then Res.release and a GC hint. It ends by marking the
 * renderer destroyed and waking the main thread that is blocked on the renderer's monitor.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameDisposable;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.GlobalCache;
import com.belletra.f3d.util.TextDrawer;

/**
 * DestroyTask, which dispose all framebuffer related resources in game thread.
 */
final class DestroyTask implements Runnable {

    /**
     * Optional; when null, the callback step is skipped.
     */
    private final GameDisposable destroyCallback;

    final GameRenderer renderer;

    DestroyTask(GameRenderer renderer, GameDisposable callback) {
        this.renderer = renderer;
        this.destroyCallback = callback;
    }

    @Override
    public final void run() {
        Logger.log("Woo3d","--------------------------------------------");
        Logger.log("Woo3d", "destroy in GL thread");
        if (destroyCallback != null) {
            destroyCallback.dispose();
        }
        Logger.log("Woo3d","--------------------------------------------");
        Logger.log("Woo3d", "gamerender destroy!!!!");
        renderer.context.getSceneManager().destroy();
        
        Logger.log("Woo3d","--------------------------------------------");
        Logger.log("Woo3d", "dispose world!");
        renderer.context.getWorld().dispose();

        if (renderer.frameBuffer != null) {
        	Logger.log("Woo3d","--------------------------------------------");
        	Logger.log("Woo3d", "dispose framebuffer!");
            renderer.frameBuffer.dispose();
            Logger.log("Woo3d","--------------------------------------------");
        }

        Logger.log("Woo3d", "unload all textures form Res.texture!");
        Res.textureCache.clear();

        renderer.frameBuffer = null;
        Res.object3DCache.clear();
        Res.object3DGroupCache.clear();
        Res.animated3DCache.clear();
        GlobalCache.clear();
        TextDrawer.destroy();
        // Dropped only after the scene manager and world are disposed; onDrawFrame does not touch
        // it afterwards because destroyed is set below.
        renderer.context = null;

        Res.release();
        System.gc();

        // Set before notifyAll, so the waiting thread sees it once it takes the monitor again.
        renderer.destroyed = true;

        Logger.log("Woo3d", "norify the waiting MainThread of destroyInMainThread()");
        // Wakes destroyInMainThread, which waits on this renderer's monitor.
        synchronized (renderer) {
            renderer.notifyAll();
        }
    }
}
