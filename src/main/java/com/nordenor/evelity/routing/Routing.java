/*
 * Describes a routing engine's contract: set up a site, mark transition kinds to avoid, compute a
 * route between two positions (each a latitude, longitude and floor level), read the resulting
 * steps and points of interest, then release resources with dispose. The int constants, numbered 0
 * through 19, give names to transition kinds such as STAIRS or ELEVATOR.
 */
package com.nordenor.evelity.routing;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("ALL")
public interface Routing {
    int NORMAL = 0;
    int STAIRS = 1;
    int STEP = 2;
    int ESCALATOR = 3;
    int ELEVATOR = 4;
    int ELEVATOR_LOBBY = 5;
    int TRAVELATOR = 6;
    int RAMP = 7;
    int BUILDING = 8;
    int SUBWAY = 9;
    int PLATFORM = 10;
    int GATE = 11;
    int CROSSWALK = 12;
    int TRAM = 13;
    int DOOR = 14;
    int STAIRWELL = 15;
    int CENTER_PLATFORM = 16;
    int OUTDOOR_ACCESS = 17;
    int RAMP_TRANSITION = 18;
    int FOOTBRIDGE = 19;

    void initSite(String siteDb);

    void avoidTransition(int transitionType);

    int computeRoute(double startLatitude, double startLongitude, int startFloorLevel, double endLatitude, double endLongitude, int endFloorLevel);

    String getVersion();

    Poi[] poiList();

    Step[] route();

    void dispose();

    enum PointOfReferenceType {
        GUIDING_PATTERN,
        HANDRAIL,
        PLATFORM,
        BEV
    }

    /**
     * One point of a computed route: its position and floor level, the node's uuid and the points
     * of reference near it; shouldNotMergeNodeWhenInStraightLine is held as an int, not a boolean.
     */
    class Step {
        public int type;
        public double latitude;
        public double longitude;
        public int level;
        public String nodeUuid;
        public Por[] pors;
        public int shouldNotMergeNodeWhenInStraightLine;
    }

    @Keep
    @SuppressWarnings("ALL")
    class Por {
        public PointOfReferenceType type;
        public int count;
    }

    /**
     * A labelled position on a floor level.
     */
    class Poi {
        public double latitude;
        public double longitude;
        public int level;
        public String label;
    }

}
