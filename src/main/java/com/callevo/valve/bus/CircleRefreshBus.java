package com.callevo.valve.bus;

/**
 * Asks the circle lists to reload: type 1 = a new post (the whole list), 3 = the comments of post circleId.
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
