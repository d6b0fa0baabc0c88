/*
 * Provides debug views of the race. When Config.isDebug() is true, the constructor puts a textured
 * marker on each waypoint and joins them with a white polyline, and updatePath keeps one line from
 * the player car to its current waypoint. draw, called from the race overlay, prints each NPC's
 * name, checkpoint and speed in a column near the bottom-right of the frame buffer. The
 * constructor caches score and move components per car, indexed like raceData.cars, and draw reads
 * those arrays.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.platform.PlatformAdapter;
import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.util.TextDrawer;
import com.belletra.jsbc.config.Config;
import com.belletra.jsbc.play.WayPointComponent;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.Primitives;
import com.threed.jpct.TextureManager;

public final class PathRenderer extends GameComponent {
    private NormalRaceData raceData;
    private ModelComponent carModel;
    private WayPointComponent waypoint;
    /** 各车道路走向 */
    private Polyline waypointLine, pathLine;

    private WayPointComponent[] waypoints;
    private CheckpointScore[] scores;
    private MoveComponent[] moves;
    private CheckpointScore score;
    private RaceRanking controller;

    public PathRenderer(NormalRace race, RaceRanking controller) {
        super(race.getContext());

        Debug2.checkNotNull(race);
        this.controller = controller;
        raceData = race.getNormalRaceData();
        Debug2.checkNotNull(raceData);

        carModel = (ModelComponent) raceData.player.getComponent(ComponentType.MODEL3D);
        waypoint = (WayPointComponent) raceData.player.getComponent(ComponentType.WAYPOINT);

        // The markers and the waypoint line exist only when debugging is on; otherwise
        // waypointLine stays null.
        if (Config.isDebug()) {
            // draw waypoints
            Debug2.startTimer("create waypoints");
            Object3D centroid = Primitives.a();
            // Each vertex is filled in waypoints order, so the polyline follows the waypoints array
            // rather than track order.
            SimpleVector[] verts = new SimpleVector[raceData.waypoints.length];
            for (int i = 0; i < raceData.waypoints.length; i++)
            {
                // Each marker is a clone of one shared object and is moved to its waypoint's
                // position before it is added to the world.
                Object3D marker = centroid.cloneObject();
                TextureManager.getInstance()
                        .getTexture("sky").setFiltering(false);
                TextureManager.getInstance()
                        .getTexture("sky").enable4bpp(false);
                marker.setTexture("sky");
                marker.setCulling(false);
                marker.setVisibility(true);

                marker.translate(raceData.waypoints[i].getPosition());

                getGameContext().getWorld().addObject(marker);
                verts[i] = raceData.waypoints[i].getPosition();

                Logger.log("way", "way: " + raceData.waypoints[i]);
                Logger.log("way", "obj: " + marker.getTransformedCenter());
            }
            waypointLine = new Polyline(verts, RGBColor.WHITE);
            waypointLine.getLength();
            waypointLine.getWidth();
            waypointLine.isVisible();
            getGameContext().getWorld().addPolyline(waypointLine);
            Debug2.stopTimer("create waypoints");
        }

        // The arrays are sized by getCarCount, so raceData.cars must hold at least that many
        // entries.
        waypoints = new WayPointComponent[race.getCarCount()];
        scores = new CheckpointScore[race.getCarCount()];
        moves = new MoveComponent[race.getCarCount()];
        score = (CheckpointScore) raceData.player.getComponent(ComponentType.SCORE);

        for (int i = 0; i < waypoints.length; i++) {
            waypoints[i] = (WayPointComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.WAYPOINT);
            scores[i] = (CheckpointScore) race.getNormalRaceData().cars[i].getComponent(ComponentType.SCORE);
            moves[i] = (MoveComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.MOVE);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    public void draw(FrameBuffer buffer) {
        final int w = buffer.getWidth();
        final int h = buffer.getHeight();

        PlatformAdapter adapter = PlatformAdapter.getInstance();
        float density = adapter.getDensity();
        // The row gap and the distance from the right edge scale with density. At density 1.5 they
        // are 20 and 150 pixels; at density 3 they are 40 and 300.
        int lineGapA = (int)(20f * adapter.getDensity() / 1.5f);

        int pixA = (int)(adapter.getDensity() * 150f / 1.5f);

        // The loop runs to npcCount but indexes scores and moves, which hold getCarCount entries,
        // so npcCount must not exceed the car count.
        for (int i = 0; i < raceData.npcCount; i++) {
            String name = raceData.cars[i].getName();
            // the last character of the car name is its slot number
            int rank = 6- Integer.parseInt(name.substring(name.length()-1));
            int lineAY = h - 5 -  rank * lineGapA;
            TextDrawer.getInstance().drawText(
                    name + ": " + scores[i].checkpoint + ", " + moves[i].speed,
                    w - pixA, lineAY, GameConfig.textColor);
        }
    }

    public void updatePath() {
        if (Config.isDebug()) {
            ModelComponent model = carModel;
            // The current waypoint is read on each call, so the line follows the player as the
            // waypoint advances.
            SimpleVector wp = waypoint.getCurrentWayPoint().getPosition();
            Logger.log("way","showPoline: "+wp);

            World world = model.getContext().getWorld();
            SimpleVector end = new SimpleVector(model.getModel().getTransformedCenter());

            SimpleVector[] verts = new SimpleVector[]{end, wp};
            // The old line is removed before the new one is added, so at most one
            // player-to-waypoint line is in the world.
            if (pathLine != null) {
                world.removePolyline(pathLine);
            }
            pathLine = new Polyline(verts, RGBColor.WHITE);
            world.addPolyline(pathLine);
        }
    }
}
