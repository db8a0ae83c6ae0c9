package com.mivilin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Copies each battery broadcast into the shared DeviceInfo.batteryInfo, then opens
 * DeviceInfo.ready last, after every field is written.
 */
final class BatteryReceiver extends BroadcastReceiver {
	@Override
	final public void onReceive( Context context, Intent intent ) {
	    final BatteryInfo batteryInfo = DeviceInfo.batteryInfo;
	    
		// A missing extra reads as 0, so plugged stays false unless a nonzero plug type arrives.
		batteryInfo.plugType = intent.getIntExtra( BatteryManager.EXTRA_PLUGGED, 0 );
		batteryInfo.plugged = ( batteryInfo.plugType > 0 );
		batteryInfo.level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 );
		batteryInfo.scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 0 );
		batteryInfo.voltage = intent.getIntExtra( BatteryManager.EXTRA_VOLTAGE, 0 );
		// The extra is in tenths of a degree Celsius; integer division truncates, e.g. 375 becomes
		// 37.
		batteryInfo.temperature = intent.getIntExtra( BatteryManager.EXTRA_TEMPERATURE, 0 ) / 10;
		
		if( batteryInfo.temperature < 0 )
			batteryInfo.temperature = 0;
		
		batteryInfo.technology =  intent.getStringExtra( BatteryManager.EXTRA_TECHNOLOGY );

		// Map the platform status onto the app's own status codes
		switch( intent.getIntExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN ) ) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				batteryInfo.status = 1;
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				batteryInfo.status = 3;
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				batteryInfo.status = 2;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				batteryInfo.status = 4;
				break;
			default:
				batteryInfo.status = 0;
				break;
		}

		// Map the platform health onto the app's own health codes
		switch( intent.getIntExtra( BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN ) ) {
			case BatteryManager.BATTERY_HEALTH_GOOD:
				batteryInfo.health = 1;
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				batteryInfo.health = 2;
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				batteryInfo.health = 3;
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				batteryInfo.health = 4;
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				batteryInfo.health = 5;
				break;
			default:
				batteryInfo.health = 0;
				break;
		}

		DeviceInfo.ready.open();
	}
}
