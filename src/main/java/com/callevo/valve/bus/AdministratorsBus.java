package com.callevo.valve.bus;

/**
 * Posted each time the mine tab is selected, so the administrator row is evaluated again.
 */
public class AdministratorsBus {
}
