/*
 * Keeps a fixed pool of coin items and one gold line for a stretch of track 2500 long, and lays
 * them out on each generateGoldLine call. Every item hangs under one dummy root object, so
 * translate shifts the whole region while position keeps the sum of those shifts. A model's
 * visibility serves as its in-use mark: spawning takes hidden items and shows them. At most one
 * big gold is out between reset calls, and whether one appears depends on the shared goldChance.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Random;

/**
 * region in which the gold items are placed and respawned
 */
public final class GoldRegion implements ContextAware {
    private SimpleVector position = new SimpleVector();
    private GoldItem[] bigGolds;
    private GoldItem[] smallGolds;
    /**
     * The big gold currently shown; while this is non-null, generateGoldLine does not roll for
     * another.
     */
    private GoldItem pickedGold = null;
    private float width;
    private float length;

    private Object3D rootObject;
    private Random random;
    private GameContext context;

    private GoldLine[] goldLines;

    private GoldCollisionSystem collisionSystem;

    private int coinValue;
    /**
     * Shared by all regions. It is compared with a roll of 1..100, so 0 or less never spawns the
     * big gold, 100 or more always does, and 50 gives 50%.
     */
    private static int goldChance;

    public static void setGoldChance(int c) {
        goldChance = c;
    }

    public GoldRegion(GameContext context, GoldCollisionSystem collisionSystem, float width) {
        Logger
                .log("Woo3d", "create gold region, width: " + width);
        Logger.log("Woo3d", "create gold region, len: " + 2500f);
        this.width = width;
        length = 2500f;
        rootObject = Object3D.createDummyObj();
        random = new Random();
        this.context = context;

        this.collisionSystem = collisionSystem;
        createGoldLine();
        createSmallGolds();
        createBigGolds();
    }

    private void createBigGolds() {
        // Ten big golds from GoldItem.create(1000) start hidden but are already in the world with
        // collision listeners, so placing one only means showing it.
        bigGolds = new GoldItem[10];
        for (int i = 0; i < bigGolds.length; i++) {
            bigGolds[i] = GoldItem.create(1000);
            bigGolds[i].getModel().setVisibility(false);
            context.getWorld().addObject(bigGolds[i].getModel());
            bigGolds[i].getModel().setCollisionMode(1);
            bigGolds[i].getModel().addCollisionListener(collisionSystem);
            bigGolds[i].getModel().addParent(rootObject);
        }
    }

    /**
     * create and add the small gold items to the world
     */
    private void createSmallGolds() {
        // Fifty small golds form the pool that spawnGolds draws from; each starts hidden and is
        // parented to rootObject, so it moves with the region.
        smallGolds = new GoldItem[50];
        for (int i = 0; i < smallGolds.length; i++) {
            smallGolds[i] = GoldItem.create(100);
            smallGolds[i].getModel().setVisibility(false);
            context.getWorld().addObject(smallGolds[i].getModel());
            smallGolds[i].getModel().setCollisionMode(1);
            smallGolds[i].getModel().addCollisionListener(collisionSystem);
            smallGolds[i].getModel().addParent(rootObject);
        }
    }

    /**
     * create and add gold lines to the world
     */
    private void createGoldLine() {
        goldLines = new GoldLine[1];
        for (int i = 0; i < 1; i++) {

            GoldLine gl = new GoldLine();

            gl.deactivateAll();
            gl.removeFrom(context.getWorld());
            gl.addListener(collisionSystem);
            gl.setCollisionMode();
            goldLines[i] = gl;
            goldLines[i].getRoot().addParent(rootObject);
        }
    }

    /**
     * spawn golds in the region
     */
    private void spawnGolds() {
        float boundX = width / 2F;

        // The grid has rows every 150 along the length, y = 0 to 2400, and columns every 50
        // across, from -width/2 + 50 to below width/2 - 30; a width of 400 gives x = -150 to 150,
        // which is seven columns.
        for (int y = 0; y < length; y += 150F) {
            for (int x = (int) (-boundX + 50F); x < boundX
                    - 30F; x += 50F) {

                // The roll is 1..100 and only 1..49 place a coin, so each cell is filled with a
                // chance of 49 in 100.
                int v = random.nextInt(100) + 1;
                if (v < 50) {
                    GoldItem gold = null;
                    for (int k = 0; k < smallGolds.length; ++k) {
                        if (!smallGolds[k].getModel().getVisibility()) {
                            gold = smallGolds[k];
                            break;
                        }
                    }
                    // Once no small gold with getVisibility() false is left, the whole spawn pass stops, not
                    // just this cell.
                    if (gold == null) {
                        return;
                    }
                    gold.getModel().setVisibility(true);
                    gold.moveBy(x, y);

                    // v / 7 is integer division and the result is raised to at least 4, so scale
                    // is 4..7 and the value 400..700. For example, v = 35 gives scale 5 and value
                    // 500, while v = 10 gives 1, which is raised to 4 for a value of 400.
                    float scale = v / 7;
                    if (scale < 4)
                        scale = 4;

                    gold.setScale(scale);
                    gold.setValue((int) (scale * 100));
                }
            }
        }
    }

    /**
     * Returns null when all 10 big golds have getVisibility() true.
     */
    private GoldItem findFreeBigGold() {
        for (int i = 0; i < bigGolds.length; i++) {
            if (!bigGolds[i].getModel().getVisibility()) {
                return bigGolds[i];
            }
        }
        return null;
    }

    /**
     * Removes the gold line and all 60 coins from the world and the collision system through their
     * detach methods, then clears rootObject.
     */
    public void addToScene() {
        for (int i = 0; i < 1; i++) {
            goldLines[i].detach(context.getWorld(), collisionSystem);
        }

        for (int i = 0; i < 50; ++i) {
            smallGolds[i].detach(context.getWorld(), collisionSystem);
        }

        for (int i = 0; i < bigGolds.length; ++i) {
            bigGolds[i].detach(context.getWorld(), collisionSystem);
        }
        rootObject = null;
    }

    /**
     * Moving the root carries every parented item along; position records the same offset, so
     * getPosition reports how far the region has been moved.
     */
    public void translate(float dx, float dy, float dz) {
        rootObject.translate(dx, dy, dz);
        position.set(position.x + dx, position.y + dy, position.z + dz);
    }

    @Override
    public void setContext(GameContext context) {
        this.context = context;
    }

    public void generateGoldLine() {
        Logger.log("Woo3d", "gen gold line 1");
        Logger.log("Woo3d", "gen gold line 2");
        // nextInt(1) always returns 0, so offset is either 50 or -50. dy picks 0, 625 or 1250
        // along the region: a quarter of its 2500 length times 0..2.
        int sign = random.nextBoolean() ? -1 : 1;
        int offset = 50 * sign * (1 + random.nextInt(1));
        float dy = (length / 4f) * random.nextInt(3);
        goldLines[0].resetRoot();
        goldLines[0].translate(offset, dy);
        goldLines[0].resetValues();
        goldLines[0].clearAll();
        goldLines[0].scaleAll();
        goldLines[0].activateAll();
        Logger.log("Woo3d", "gold line gold pos: "
                + goldLines[0].getItems()[0].getModel().getTransformedCenter());
        spawnGolds();
        // A big gold is tried only when none is already out; it is shown at scale 40 with the
        // value set through setCoinValue.
        if (pickedGold == null && random.nextInt(100) + 1 <= goldChance) {
            pickedGold = findFreeBigGold();
            pickedGold.getModel().setVisibility(true);
            pickedGold.setScale(40f);
            pickedGold.setValue(coinValue);
            pickedGold.getModel().translate(0, 0, 0);
        }
    }

    public void setCoinValue(int v) {
        coinValue = v;
    }

    public GoldItem getPickedGold() {
        return pickedGold;
    }

    public GoldLine getGoldLine() {
        return goldLines[0];
    }

    public GoldItem[] getSmallGolds() {
        return smallGolds;
    }

    public SimpleVector getPosition() {
        return position;
    }

    /**
     * Calls reset on all 50 small and 10 big golds and clears pickedGold, so the next
     * generateGoldLine may roll for a big gold again.
     */
    public void reset() {
        for (int i = 0; i < 50; ++i) {
            smallGolds[i].reset();
        }
        for (int i = 0; i < 10; ++i) {
            bigGolds[i].reset();
        }
        pickedGold = null;
    }
}
