package com.callevo.valve.bus;

import com.callevo.valve.entity.circle.CircleBean;

/**
 * An action on a circle post of the list: 1 = share, 2 = collect, 4 = delete.
 */
public class CircleListBus {
    private final CircleBean circleBean;
    private final int type;

    public CircleListBus(CircleBean circleBean, int type) {
        this.circleBean = circleBean;
        this.type = type;
    }

    public CircleBean getCircleBean() {
        return circleBean;
    }

    public int getType() {
        return type;
    }
}
