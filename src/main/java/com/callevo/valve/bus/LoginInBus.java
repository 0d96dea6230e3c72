package com.callevo.valve.bus;

/**
 * Login state change: 1 = logged in (refresh everything), 2 = logged out, 3 = profile changed (fetch it again).
 */
public class LoginInBus {
    private final int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }
}
