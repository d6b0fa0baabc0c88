/*
 * Configures global engine and game settings by writing static fields when configure() is called,
 * so they apply to everything that runs afterwards, and reports the frame-rate cap taken from
 * DevConfig.
 */
package com.belletra.jsbc.config;

import android.os.Build;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.resource.LoadType;
import com.threed.jpct.Texture;
import com.threed.jpct.Config;

public final class EngineSetup implements ConfigComponent {

    @Override
    public final void configure() {
        Config.T = true;
        // Scales a 0–255 transparency value into 0–1, so 255 gives 1.0.
        Config.glTransparencyMul = 1.0f / 255.0f;
        Config.glTransparencyOffset = 0f;
        Config.farPlane = 7000.0f;
        Config.O = true;
        Config.x = true;

        Texture.b();
        Texture.a();

        GameConfig.debugEnabled = false;
        GameConfig.useVertexBuffer = true;
        GameConfig.showFps = false;
        GameConfig.drawWireframe = false;
        GameConfig.profileEnabled = false;

        // device specific setting for "mione" devices
        if (Build.DEVICE.startsWith("mione")) {
            GameConfig.renderQuality = 3;
        }

        // The same SD base path is hard-coded in ExtConfigLoader for config.xml, so the two must
        // change together.
        if (DevConfig.isLoadFromSd()) {
            GameConfig.defaultLoadType = LoadType.SD;
            GameConfig.sdPath = "sdcard/shjc/jsbc71/assets/";
        }
    }

    @Override
    public final int getMaxFps() {
        return DevConfig.maxFps;
    }

}
