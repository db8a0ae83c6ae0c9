package com.mivilin.util;

import java.lang.reflect.Method;

import android.app.ActivityManager;
import android.content.Context;

import com.mivilin.permission.PermissionGate;

public final class ProcessKiller {
	private static boolean permitted = false;
	private static boolean privileged = false;
	private static boolean initialized = false;

	public static final void killProcess( Context context, String packageName ) {
		if( canKill() ) {
			if( privileged ) {
				PermissionGate.isRestricted();
				PermissionGate.reportDenied( "killProcess" );
			} else {
				final ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );

				try {
					// Looked up reflectively; any lookup or invoke failure is only logged.
					Method forceStopPackage = ActivityManager.class.getDeclaredMethod( "forceStopPackage", String.class );

					forceStopPackage.invoke( activityManager, packageName );
				} catch( Exception e ) {
					SecurityLogger.send( 0, "Error calling ActivityManager.forceStopPackage()" );
				}
			}
		}
	}
	
	/**
	 * Runs once and caches the result; privileged is never set here, so FORCE_STOP_PACKAGES alone
	 * decides.
	 */
	public static final boolean canKill() {
		if( initialized ) {
			return (permitted | privileged);
		} else {
			permitted = false;
			privileged = false;
			initialized = true;
			
			if( !PermissionChecker.hasPermission( "android.permission.FORCE_STOP_PACKAGES" ) ) {
				PermissionGate.isRestricted();
				PermissionGate.reportDenied( "killProcess" );
			} else {
				permitted = true;
			}
			
			if( !permitted && !privileged ) {
				SecurityLogger.send( 0, "killProcess not available" );
				return false;
			}
			
			return true;
		}
	}
}
