package com.mivilin.util;

/**
 * A simple container for battery information.
 */
public final class BatteryInfo {
	/**
	 * Last battery plug type.  Either disconnected or the current connection type.
	 */
	public int plugType = 0;
	/**
	 * True if a charger is plugged in.  Determined by plugType > 0.
	 */
	public boolean plugged = false;
	/**
	 * Current battery level, from 0-scale
	 */
	public int level = 0;
	/**
	 * Maximum battery level value.
	 */
	public int scale = 100;
	/**
	 * Current battery voltage as reported by the system
	 */
	public int voltage = 0;
	/**
	 * Current battery temperature in whole degrees celsius, never below 0.
	 */
	public int temperature = 0;
	/**
	 * String denoting battery technology.
	 */
	public String technology = "Unknown";
	/**
	 * Current battery status: 0 unknown, 1 charging, 2 not charging, 3 discharging, 4 full.
	 */
	public int status = 0;
	/**
	 * Current battery health state: 0 unknown, 1 good, 2 overheat, 3 dead, 4 over voltage, 5 unspecified failure.
	 */
	public int health = 0;
}
