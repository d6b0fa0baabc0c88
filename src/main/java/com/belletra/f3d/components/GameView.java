/*
 * A GLSurfaceView that picks its EGL setup from the device's GL ES major version and records
 * whether its surface exists. The constructor used from code also applies GameConfig's surface
 * format and fixed size, while the one taking an AttributeSet applies only the EGL setup.
 * surfaceReady becomes true after the base class has created the surface and false after the base
 * class has handled its destruction; the renderer's tasks read it on the GL thread.
 */
package com.belletra.f3d.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.gl.EglConfigChooser;
import com.belletra.f3d.gl.GlEsVersionDetector;

public class GameView extends GLSurfaceView {
    private boolean surfaceReady;

    public GameView(Context context) {
        super(context);
        configureEGL();

        // Formats 1 and 3 make the surface translucent; any other value keeps the default format.
        switch (GameConfig.surfaceFormat) {
        case 1:
        case 3:
            // 设置背景颜色为透明
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
            break;
        default:
            break;
        }

        // A value of -1 means no fixed size, so the surface follows the view's size.
        if (GameConfig.fixedWidth != -1) {
            getHolder().setFixedSize(GameConfig.fixedWidth, GameConfig.fixedHeight);
        }
        Logger.log("Woo3d", "new GameView3D");
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureEGL();
        Logger.log("Woo3d", "new GameView3D, with attributeset");
    }

    /**
     * Both constructors call this before any renderer is set, since GLSurfaceView requires the
     * config chooser and client version to be set first.
     */
    private void configureEGL() {
        boolean gles20Support = GlEsVersionDetector.getGlEsMajorVersion(this.getContext()) >= 2;

        setEGLConfigChooser(new EglConfigChooser(gles20Support));

        if (gles20Support) {
            setEGLContextClientVersion(2);
        }

    }

    public final boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        Logger.log("Woo3d", "GameView3D: surfaceChanged, format: " + format);
        Logger.log("Woo3d", "GameView3D: surfaceChanged, width and height: " + w + ", "
                + h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        Logger.log("Woo3d", "GameView3D: surfaceCreated, width and height: " + holder.getSurfaceFrame().width() + ", "
                        + holder.getSurfaceFrame().height());
        this.surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log("Woo3d", "GameView3D: surfaceDestroyed");
        super.surfaceDestroyed(holder);
        this.surfaceReady = false;
    }

}
