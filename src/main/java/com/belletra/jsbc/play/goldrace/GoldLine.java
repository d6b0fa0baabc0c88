/*
 * Builds a line of fifteen coins spaced 80 units apart along z, each parented to one dummy root,
 * so translating or clearing the root moves the whole line. The other methods apply one change to
 * every coin: listeners, collision mode, scale, value and visibility. detach releases the coins
 * and nulls both arrays, after which the line cannot be used.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.Res;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 可移动金币线
 */
public final class GoldLine {
    private GoldItem[] items;
    private Object3D root;

    public GoldLine() {
        items = new GoldItem[15];

        Object3D rawgold = (Object3D) Res.object3DCache.get("gold");
        // rawgold is only read for this log line; each coin takes its own copy in GoldItem.create.
        Logger.log("Woo3d", "gold position: " + rawgold.getTransformedCenter());
        root = Object3D.createDummyObj();

        int i = 0;
        while (i < items.length) {
            items[i] = GoldItem.create(100);
            // Coin i sits 80 * i past the root, so the line spans 0 to 1120 in z before any root
            // translation.
            items[i].moveBy(0, 80.0f * i);
            items[i].setParent(root);
            i++;
        }
    }

    public final void clearAll() {
        for (GoldItem item : items) {
            item.getModel().clearRotation();
        }
    }

    public final void addListener(CollisionListener listener) {
        for (GoldItem item : items) {
            item.getModel().addCollisionListener(listener);
        }
    }

    public final void removeFrom(World world) {
        for (GoldItem item : items) {
            world.addObject(item.getModel());
        }
    }

    /**
     * 分离所有金币并将引用置null
     */
    public final void detach(World _world, CollisionListener listener) {
        Debug2.checkNotNull(items);
        for (GoldItem item : items) {
            Debug2.checkNotNull(item);
            item.detach(_world, listener);
        }
        // Once these are null, every later call that walks items or uses root fails with
        // NullPointerException.
        items = null;
        root = null;
    }

    public final void translate(float dx, float dz) {
        root.translate(dx, 0, dz);
    }

    public final void resetRoot() {
        root.clearTranslation();
    }

    public final GoldItem[] getItems() {
        return items;
    }

    public final Object3D getRoot() {
        return root;
    }

    public final void scaleAll() {
        for (GoldItem item : items) {
            item.setScale(7.0f);
        }
    }

    /**
     * 设置碰撞检测模式
     */
    public final void setCollisionMode() {
        for (GoldItem item : items) {
            item.getModel().setCollisionMode(1);
        }
    }

    public final void resetValues() {
        for (GoldItem item : items) {
            item.setValue(1000);
        }
    }

    public final void activateAll() {
        int i = 0;
        // Shows at most 15 coins; with the array of 15 built in the constructor, that is every
        // coin.
        int count = 15;
        if (count >= items.length) {
            count = items.length;
        }
        while (i < count) {
            items[i].getModel().setVisibility(true);
            i++;
        }
    }

    public final void deactivateAll() {
        for (GoldItem item : items) {
            item.getModel().setVisibility(false);
        }
    }
}
