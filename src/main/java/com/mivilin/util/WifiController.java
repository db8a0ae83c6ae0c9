package com.mivilin.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.mivilin.permission.PermissionGate;

public final class WifiController {
	private static boolean permitted = false;
	private static boolean privileged = false;
	private static boolean initialized = false;

	//*Permission*: android.permission.ACCESS_WIFI_STATE read Wifi configuration/state
	//*Permission*: android.permission.CHANGE_WIFI_STATE  change wifi config/enabled
	//*Permission*: android.permission.UPDATE_DEVICE_STATS
	public static final boolean checkWifiAccess() {
		String[] permissions = {
				"android.permission.UPDATE_DEVICE_STATS",
				Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.CHANGE_WIFI_STATE
		};
		
		if( initialized ) {
			return (permitted || privileged);
		} else {
			permitted = false;
			privileged = false;
			initialized = true;
			PackageManager pm;
			boolean hasPermission;

			pm = PermissionGate.appContext.getPackageManager();
			
			if( !pm.hasSystemFeature( PackageManager.FEATURE_WIFI ) ) {
				SecurityLogger.send( 0, "Wifi hardware feature not found - disabled WiFi config settings" );
				return false;
			}

			// all permissions must be granted
			hasPermission = true;
			// Stops at the first missing permission.
			for( int i = 0, count = permissions.length; (i < count) && hasPermission; i++ ) {
				if( !PermissionChecker.hasPermission( permissions[i] ) ) {
					hasPermission = false;
				}
			}

			permitted = hasPermission;
			
			if( !permitted )
				PermissionGate.isRestricted();

			if( !permitted && !privileged ) {
				return false;
			}

			return true;
		}
	}

	public static final boolean setWifiEnabled( boolean enabled ) {
		WifiManager wm;
		final int targetState;

		//short-circuit
		wm = (WifiManager) PermissionGate.appContext.getSystemService( Context.WIFI_SERVICE );
		// Already being in the requested state returns true without any permission check.
		if( enabled == wm.isWifiEnabled() ) {
			return true;
		}

		if( enabled )
			targetState = WifiManager.WIFI_STATE_ENABLED;
		else
			targetState = WifiManager.WIFI_STATE_DISABLED;

		if( !PermissionGate.appContext.getPackageManager().hasSystemFeature( PackageManager.FEATURE_WIFI ) ) {
			SecurityLogger.send( 0, "Wifi hardware feature not found - disabled WiFi config settings" );
		} else {
			// Fills permitted on first use; without Wi-Fi hardware both flags stay false, nothing
			// changes, and the method returns false.
			checkWifiAccess();
		}

		if( privileged ) {
			PermissionGate.isRestricted();
			PermissionGate.reportDenied( "enableWifi" );
			return false;
		} else if( permitted ) {
			if( wm.setWifiEnabled( enabled ) ) {
				// Polls every 100 ms for up to 10 s; true is returned only if the target state is
				// reached.
				long start = System.currentTimeMillis();

				// wait up to 10 seconds for the state change
				while( (wm.getWifiState() != targetState) && ((System.currentTimeMillis() - start) < 10000) ) {
					SystemClock.sleep( 100 );
				}
			}
		}

		return wm.getWifiState() == targetState;
	}
}
