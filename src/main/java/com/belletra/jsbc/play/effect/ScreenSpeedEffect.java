/*
 * Shows a GO overlay and widens the camera field of view while the car's effect component has
 * showGlow set and its buff component still reports a buff. On the first glow frame the current
 * FOV is saved in baseValue and the cap is recomputed. When the buff ends, fading narrows the FOV
 * back to the saved value and then clears it. reset restores the saved FOV at once and stops both
 * phases.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.resource.TextureCache;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.car.Buff.BuffType;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.EffectComponent;
import com.belletra.jsbc.screen.ScreenInfo;
import com.belletra.jsbc.view2d.game.GoldPositionConfig;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * 界面速度特效
 * 加速时显示GO贴图并增大视野
 * */
public final class ScreenSpeedEffect {

    // 'GO!' effect texture
    private Texture goTexture;

    // values used for screen "GO effect" slope
    private static float targetSlope = 2.53f;
    /**
     * Zero means no FOV is saved; any other value is the FOV from before the glow began.
     */
    private float baseValue = 0;

    private boolean fading;

    // the effect component for the car
    private EffectComponent effect;

    // buff component
    private BuffComponent buff;

    public ScreenSpeedEffect(Entity car) {

        TextureCache textures = Res.textureCache;
        goTexture = TextureManager.getInstance().getTexture("go");
        this.effect = (EffectComponent) car.getComponent(ComponentType.EFFECT);
        this.buff = (BuffComponent) car.getComponent(ComponentType.BUFF);
    }

    public final void reset() {
        if (baseValue != 0) {
            GameContext.camera.getCamera().setFOV(
                    baseValue);
        }
        effect.showGlow = false;
        fading = false;
        baseValue = 0;
    }

    public final void render(FrameBuffer buffer, long delta) {
        // set the GO texture be displayed and the Go light animation played
        // when the car boost
        if (effect.showGlow) {
            BuffType type = BuffType.SPEED;
            // Losing the buff switches from widening to fading within the same call.
            if (!buff.hasBuff()) {
                effect.showGlow = false;
                fading = true;
            }
        }
        if (effect.showGlow) {
            buffer.a(goTexture, ScreenInfo.screenWidth,
                    ScreenInfo.screenHeight);
            if (baseValue == 0) {
                baseValue = GameContext.camera.getCamera().getFOV();
                // targetSlope is static, so the cap computed here is shared by every instance and
                // stays after reset.
                targetSlope = (float) Math.tan(Math
                        .toRadians(GoldPositionConfig.getEndY() + 4.0f));
            }
            if (GameContext.camera.getCamera().getFOV() < targetSlope) {
                // Widening and fading both change the FOV by delta * 0.1 / 50, so a 50 ms frame
                // moves it by 0.1.
                GameContext.camera.getCamera().increaseFOV(
                        delta * 0.1f / 50f);
            }
        }
        if (fading) {
            GameContext.camera.getCamera().decreaseFOV(
                    delta * 0.1f / 50f);
            if (GameContext.camera.getCamera().getFOV() <= baseValue) {
                fading = false;
                GameContext.camera.getCamera().setFOV(
                        baseValue);
                baseValue = 0;
            }
        }
    }
}
