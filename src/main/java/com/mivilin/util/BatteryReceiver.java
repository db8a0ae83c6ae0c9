package com.mivilin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Copies each battery broadcast into the shared DeviceInfo.helper, then opens DeviceInfo.ready
 * last, after every field is written.
 */
final class BatteryReceiver extends BroadcastReceiver {
	@Override
	final public void onReceive( Context context, Intent intent ) {
	    final BatteryInfo helper = DeviceInfo.helper;
	    
		// A missing extra reads as 0, so plugged stays false unless a nonzero plug type arrives.
		helper.plugType = intent.getIntExtra( BatteryManager.EXTRA_PLUGGED, 0 );
		helper.plugged = ( helper.plugType > 0 );
		helper.level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 );
		helper.scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 0 );
		helper.voltage = intent.getIntExtra( BatteryManager.EXTRA_VOLTAGE, 0 );
		// The extra is in tenths of a degree Celsius; integer division truncates, e.g. 375 becomes
		// 37.
		helper.temperature = intent.getIntExtra( BatteryManager.EXTRA_TEMPERATURE, 0 ) / 10;
		
		if( helper.temperature < 0 )
			helper.temperature = 0;
		
		helper.technology =  intent.getStringExtra( BatteryManager.EXTRA_TECHNOLOGY );

		// Map the platform status onto the app's own status codes
		switch( intent.getIntExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN ) ) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				helper.status = 1;
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				helper.status = 3;
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				helper.status = 2;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				helper.status = 4;
				break;
			default:
				helper.status = 0;
				break;
		}

		// Map the platform health onto the app's own health codes
		switch( intent.getIntExtra( BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN ) ) {
			case BatteryManager.BATTERY_HEALTH_GOOD:
				helper.health = 1;
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				helper.health = 2;
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				helper.health = 3;
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				helper.health = 4;
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				helper.health = 5;
				break;
			default:
				helper.health = 0;
				break;
		}

		DeviceInfo.ready.open();
	}
}
