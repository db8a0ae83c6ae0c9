package com.mivilin.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import com.mivilin.permission.PermissionGate;

/**
 * Battery values that BatteryReceiver fills from the sticky battery broadcast.
 */
public final class DeviceInfo {
	public static final BatteryInfo batteryInfo = new BatteryInfo();
	/**
	 * Opened by BatteryReceiver once batteryInfo holds values.
	 */
	public static final ConditionVariable ready = new ConditionVariable();
	private static BatteryReceiver receiver;

	/**
	 * Registers BatteryReceiver once, on its own thread so that a caller on the main thread can
	 * wait, and waits up to 5 seconds for its first values.
	 */
	public static final BatteryInfo getBatteryInfo() {
		synchronized( ready ) {
			if( receiver == null ) {
				final HandlerThread thread = new HandlerThread( "BatteryReceiver" );

				thread.start();
				receiver = new BatteryReceiver();
				PermissionGate.appContext.registerReceiver( receiver, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ), null, new Handler( thread.getLooper() ) );
			}
		}
		ready.block( 5000 );
		return batteryInfo;
	}
}
