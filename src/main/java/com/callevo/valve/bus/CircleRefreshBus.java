package com.callevo.valve.bus;

/**
 * Asks the circle list to reload one post; type 3 = its comments changed.
 */
public class CircleRefreshBus {
    private final int type;
    private final String circleId;

    public CircleRefreshBus(int type, String circleId) {
        this.type = type;
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public String getCircleId() {
        return circleId;
    }
}
