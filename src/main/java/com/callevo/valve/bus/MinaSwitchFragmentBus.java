package com.callevo.valve.bus;

/**
 * Asks MainActivity to switch tabs: 1 = mine, 2 = demand, 3 = circle.
 */
public class MinaSwitchFragmentBus {
    private final int type;

    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
