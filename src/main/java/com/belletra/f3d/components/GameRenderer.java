/*
 * Drives the game on the GL thread. onSurfaceChanged builds or rebuilds the jPCT FrameBuffer and
 * calls logic.init. onDrawFrame times each frame, calls logic.update, then clears the buffer,
 * renders the world and the logic, draws the FPS overlay and caps the frame rate. Main-thread
 * calls such as pauseAndWait, resumeAndWait, requestRender and destroyInMainThread queue task
 * objects on the view; those tasks change the package-private fields paused, renderRequested,
 * state, destroyed and frameBuffer on the GL thread. Pause and resume wait on the GameController
 * class monitor, while destroy waits on this renderer's own monitor.
 */
package com.belletra.f3d.components;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameDisposable;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.framework.GameCallback;
import com.belletra.f3d.gl.GlEsVersionDetector;
import com.belletra.f3d.util.FpsCounter;
import com.belletra.f3d.util.TextDrawer;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * <p>
 * 作用:完成游戏基础的渲染任务，逻辑代码在外层，在这里调用外层的逻辑进行渲染工作
 * </p>
 */
public final class GameRenderer implements GLSurfaceView.Renderer, GameController,
        ContextAware {
    /**
     * Package-private so DestroyTask can dispose and clear it; it is null until the first
     * onSurfaceChanged, and again after a GL context change or destroy.
     */
    FrameBuffer frameBuffer;
    private GL10 glContext;
    /**
     * Set by DestroyTask after teardown; once it is true, onDrawFrame returns at once.
     */
    boolean destroyed;
    /**
     * Elapsed milliseconds of the last frame, passed to logic.update, logic.render and the
     * profiler.
     */
    private long deltaTime;
    /**
     * Frame-rate cap; zero or a negative value turns off the sleep in onDrawFrame.
     */
    private int targetFps = 0;
    /**
     * paused stops logic.update, and a true renderRequested skips drawing; the pause tasks set
     * both, and ResumeTask and flushRenderRequest clear them.
     */
    boolean paused;
    boolean renderRequested;
    private int frameDelayMs;
    private FpsCounter profiler;
    /**
     * Fired once on the first unpaused frame, then cleared.
     */
    private GameCallback readyListener;
    /**
     * nanoTime taken after the frame-rate sleep; zero until the first capped frame.
     */
    private long lastFrameTime = 0;
    private boolean firstSurface = true;
    /**
     * Zero means timing restarts: the next frame takes the current time as its base.
     */
    private long lastNanoTime = 0;
    /**
     * Becomes RUNNING on the first surface change, then moves between RUNNING and PAUSE through
     * the tasks.
     */
    GameState state = GameState.STOP;
    GameLogic logic;
    GameContext context;
    private final GLSurfaceView glView;
    /**
     * Never cleared in this class, so the world is rendered and drawn on each drawn frame.
     */
    private boolean needsInit = true;

    /**
     * Holds GameMarker entries; processPendingEvents casts each one and skips nulls.
     */
    private ArrayList pendingEvents = new ArrayList(
            8);

    public GameRenderer(GLSurfaceView glView, GameLogic logic) {
        this.logic = logic;
        this.glView = glView;
    }

    /**
     * Runs on each drawn frame after the buffer clear; logic.reset is called before any pending
     * entry is looked at.
     */
    private void processPendingEvents() {
        logic.reset();
        int size = pendingEvents.size();
        for (int i = 0; i < size; i++) {
            GameMarker ev = (GameMarker) pendingEvents.get(i);
            if (ev == null)
                continue;
            context.getWorld();
        }
    }

    /**
     * Sends the deferred render request to the view once, then drops the flag so onDrawFrame draws
     * again; ResumeTask and RenderRequestTask call it on the GL thread.
     */
    final void flushRenderRequest() {
        if (renderRequested) {
            glView.requestRender();
            renderRequested = false;
        }
    }

    /**
     * 得到当前的fps状态
     * 
     * @return
     */
    @Override
    public final int getFps() {
        // profiler is created in onSurfaceChanged, so a surface change must have happened before
        // this is called.
        return profiler.getFps();
    }

    /**
     * 设置FPS的最大帧频
     * 
     * @param fps
     */
    public final void setFps(int fps) {
        // Example: fps 30 gives a 33 ms frame delay, because of integer division. Zero or a
        // negative value stores the cap but keeps the old delay, and onDrawFrame then skips the
        // limiter.
        targetFps = fps;
        if (targetFps > 0) {
            this.frameDelayMs = 1000 / fps;
        }
    }

    @Override
    public final void setContext(GameContext gameContext) {
        this.context = gameContext;
    }

    /**
     * Blocking call.
     */
    @Override
    public final void destroyInMainThread(GameDisposable callback) {
        Logger.log("Woo3d", "destroy in main thread");
        // The monitor is taken before the task is queued. DestroyTask also locks this renderer to
        // notify, so it can't signal until wait has released the lock, and the wake-up can't be
        // missed.
        synchronized (this) {
            DestroyTask destroyTask = new DestroyTask(this, callback);
            context.getGameView().queueEvent(destroyTask);
            boolean interrupted = false;
            while (true) {
                try {
                    /**
                     * Notified by DestroyTask
                     */
                    this.wait();
                    break;
                } catch (InterruptedException e) {
                    // Waits on; the interrupt is set again only after the task has run.
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        Logger.log("Woo3d", "return from destroyInMainThread()");
    }

    public final void setReadyListener(GameCallback listener) {
        Debug2.checkNotNull(listener);
        this.readyListener = listener;
    }

    @Override
    public final GameState getState() {
        return state;
    }

    public final void requestPause() {
        // Asynchronous: it queues a PauseTask and returns at once, and state turns PAUSE only once
        // the GL thread has run that task.
        if (state != GameState.RUNNING) {
            Logger.log("Woo3d", "The game isn't running, ignore pause");
            return;
        }
        context.getGameView().queueEvent(new PauseTask(this));
    }

    @Override
    public final void pauseAndWait() {
        Logger.log("Woo3d", "MainThread: pause game");
        if (state != GameState.RUNNING) {
            Logger.log("Woo3d", "The game isn't running, ignore pause");
            return;
        }
        // PauseSyncTask takes this same lock before it notifies, so its notifyAll lands only after
        // this thread is waiting. An interrupt ends the wait early: the trace is printed and the
        // method returns before the pause is confirmed.
        synchronized (GameController.class) {
            Debug2.checkNotNull(context);
            context.getGameView().queueEvent(new PauseSyncTask(this));

            try {
                GameController.class.wait();
                Logger.log("Woo3d", "after pause game");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void resetTimer() {
        // A zero lastNanoTime makes the next onDrawFrame restart its clock, so the paused time is
        // not counted as frame time.
        lastNanoTime = 0L;
        deltaTime = 0L;
    }

    @Override
    public final void resumeAndWait() {
        Logger.log("Woo3d", "MainThread: resume game");
        if (state != GameState.PAUSE) {
            Logger.log("Woo3d", "The game isn't pause, ignore resume");
            return;
        }
        // ResumeTask notifies under this lock when it unpauses the renderer or finds the surface
        // gone. An interrupt ends the wait early.
        synchronized (GameController.class) {
            context.getGameView().queueEvent(new ResumeTask(this));

            try {
                GameController.class.wait();
                Logger.log("Woo3d", "after resume game");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the touch in progress: a release goes down the view's touch path, so the scene stops
     * acting on a finger still held down until the next touch down.
     */
    @Override
    public final void stopInput() {
        // The release carries zero times and the point 0,0; the event is recycled right after
        // dispatch.
        MotionEvent up = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0F, 0F, 0);
        glView.dispatchTouchEvent(up);
        up.recycle();
    }

    @Override
    public final void requestRender() {
        // Queues a RenderRequestTask only while a request is pending, as after a pause; otherwise
        // it does nothing.
        if (renderRequested) {
            context.getGameView().queueEvent(new RenderRequestTask(this));
        }
    }

    /**
     * 渲染事件
     */
    @Override
    public final void onDrawFrame(GL10 gl) {
        // After DestroyTask has run, context and frameBuffer are gone, so none of the steps below
        // may run.
        if (destroyed) {
            return;
        }

        if (!paused) {
            // First frame after start or after resetTimer: the base is the current time, so delta
            // is near zero.
            if (0 == lastNanoTime) {
                lastNanoTime = System.nanoTime();
            }

            long now = System.nanoTime();

            final long delta = now - lastNanoTime;
            lastNanoTime = now;

            if ((delta < 0) && GameConfig.debugFrameTime) {
                Logger.log("Woo3d", "current time: " + now);
                Logger.log("Woo3d", "mLastTime: " + lastNanoTime);
                throw new RuntimeException("delta < 0: " + delta);
            }

            // Converts nanoseconds to whole milliseconds by truncation; for example, 16,666,667 ns
            // gives 16.
            this.deltaTime = (long) ((double) delta * 1E-6);

            // A zero result, as on a first frame where delta is only the gap between two nanoTime
            // calls, is replaced by 100 ms.
            if (deltaTime <= 0) {
                deltaTime = 100;
            }

            logic.update(deltaTime);

        }

        // Drawing runs only while no render request is pending; the pause tasks set the flag and
        // flushRenderRequest clears it.
        if (!renderRequested) {
            if (GameConfig.clearBuffer) {
                frameBuffer.clear();
            } else {
                frameBuffer.clearZBufferOnly();
            }
            processPendingEvents();

            if (needsInit) {
                context.getWorld().renderScene(frameBuffer);

                context.getWorld().draw(frameBuffer);
            }
            // 03.调用game的渲染方法
            logic.render(context.getWorld(), frameBuffer, deltaTime);
            
            if (GameConfig.showFps) {
                // Draw stats
                profiler.draw(frameBuffer);
            }

            // 04.显示canvas内容
            frameBuffer.display();

            // Frame limiter: delay is the time since the previous frame finished. Example: with
            // frameDelayMs 33 and 20 ms elapsed, the thread sleeps 13 ms. lastFrameTime is taken
            // after the sleep, so the next measurement does not include the sleep.
            if (targetFps > 0) {
                if (lastFrameTime != 0) {
                    long delay = (long) ((System.nanoTime() - lastFrameTime) * 1.0E-6);

                    Debug2.checkTrue(delay > 0);
                    if (delay < frameDelayMs) {
                        long sleepTime = frameDelayMs - delay;
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException ignored) {
                        }

                    }
                }
                lastFrameTime = System.nanoTime();
            }

            // The profiler is fed the logic delta, not the wall time spent drawing this frame.
            profiler.tick(deltaTime);
        }

        // Skipped while paused, so the callback waits for the first frame after a resume.
        if (this.readyListener != null && !paused) {
            android.util.Log.d("game", "on draw first frame");

            readyListener.onCreated();
            readyListener = null;
        }

        // Keeps asking the view for frames, except when paused with a pending request; in that
        // case no new frame is requested until flushRenderRequest runs.
        if ((!renderRequested) || (!paused)) {
            glView.requestRender();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.log("Woo3d", "3d Renderer Surface Changed: " + width + ", "
                + height);
        // Scales the surface size; for example, 1080x1920 at a scale of 0.5 gives 540x960. The
        // FrameBuffer and the size check below use the scaled values.
        width =(int) (width *GameConfig.viewportScale);
        height =(int) (height * GameConfig.viewportScale);
        Logger.log("Woo3d", "view port: " + width + ", " + height);

        // 初始化FrameBuffer
        if (glContext != gl) {
            this.glContext = gl;
            if (frameBuffer != null) {
                Logger.log("Woo3d", "GLContext changed, dispose framebuffer!");
                frameBuffer.dispose();
                frameBuffer = null;
            }
        }

        if (frameBuffer == null) {
            Logger.log("Woo3d", "initFrameBuffer: width: " + width
                    + ", height: " + height);
            // A small scale can truncate a side to zero (1 * 0.5 gives 0), and this check rejects
            // that.
            if (width <= 0 || height <= 0) {
                throw new RuntimeException("非法的viewPort参数：width: "
                        + width + ", height: " + height);
            }

            // GL ES 2 and above uses the constructor without a GL10; below that, the GL10 instance
            // is passed in.
            if (GlEsVersionDetector.getGlEsMajorVersion(context.getContext()) >= 2) {
                frameBuffer = new FrameBuffer(width, height);
            } else {
                frameBuffer = new FrameBuffer(gl, width, height);
            }

            if (GlEsVersionDetector.getGlEsMajorVersion(context.getContext()) >= 2) {
                Logger.log("Woo3d", "GL vendor:" + GLES20.glGetString(GLES20.GL_VENDOR));
                Logger.log("Woo3d", "GL version:" + GLES20.glGetString(GLES20.GL_VERSION));
                Logger.log("Woo3d", "GL renderer:" + GLES20.glGetString(GLES20.GL_RENDERER));
                Logger.log("Woo3d", "GLSL version:" + GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION));
                Logger.log("Woo3d", "GL extensions:" + GLES20.glGetString(GLES20.GL_EXTENSIONS).replace(" ",
                                        "\n"));
            }

            if (GlEsVersionDetector.getGlEsMajorVersion(context.getContext()) >= 2) {
                Logger.log("Woo3d", "GL_BLEND is: " + GLES20.glIsEnabled(GLES20.GL_BLEND));
                Logger.log("Woo3d", "GL_CULL_FACE is: " + GLES20.glIsEnabled(GLES20.GL_CULL_FACE));
                Logger.log("Woo3d", "GL_DEPTH_TEST is: " + GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST));
                Logger.log("Woo3d", "GL_DITHER is: " + GLES20.glIsEnabled(GLES20.GL_DITHER));
                Logger.log("Woo3d", "GL_POLYGON_OFFSET_FILL is: " + GLES20.glIsEnabled(GLES20.GL_POLYGON_OFFSET_FILL));
                Logger.log("Woo3d", "GL_SAMPLE_ALPHA_TO_COVERAGE is: " + GLES20.glIsEnabled(GLES20.GL_SAMPLE_ALPHA_TO_COVERAGE));
                Logger.log("Woo3d", "GL_SAMPLE_COVERAGE is: " + GLES20.glIsEnabled(GLES20.GL_SAMPLE_COVERAGE));
                Logger.log("Woo3d", "GL_SCISSOR_TEST is: " + GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST));
                Logger.log("Woo3d", "GL_STENCIL_TEST is: " + GLES20.glIsEnabled(GLES20.GL_STENCIL_TEST));
            }

            // TextDrawer is set up on the new buffer only when the FPS overlay is on.
            if (GameConfig.showFps) {
                TextDrawer.initialize(frameBuffer);
            }
            profiler = new FpsCounter();

            // The buffer goes to the context before logic.init, and init runs for each new
            // FrameBuffer, including after every GL context change.
            context.setFrameBuffer(frameBuffer);
            Logger.log("Woo3d", "first entry, GameWLogic.onCreate");
            logic.init();
        }

        Debug2.checkNotNull(frameBuffer);

        Logger.log("Woo3d", "gameState: " + state);

        Logger.log("Woo3d", "resize frameBuffer, width: " + width + ", height: " + height);
        // Runs on every surface change, whether or not a new buffer was built, and is followed by
        // the logic's resize hook.
        frameBuffer.resize(width, height); // Resize the frameBuffer
        logic.onSurfaceResized();

        // Only the very first surface change sets RUNNING; later ones, including after a context
        // change, leave state as the tasks set it.
        if (firstSurface) {
            state = GameState.RUNNING;
            firstSurface = false;
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.log("Woo3d", "3d Renderer Surface Created");
    }
}
